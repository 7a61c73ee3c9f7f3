/*
 * Leaf of the province, city, county hierarchy, holding only a name that no code here assigns.
 */
package com.alratec.bean;

public class CountyBean {
    private String name;
    public String getName() {
        return name;
    }
    @Override
    public String toString() {
        return "CountyBean{" +
                "name='" + name + '\'' +'}';
    }
}
