/*
 * Top of the province, city, county hierarchy: a name plus its CitysBean list in t, both
 * unassigned by any code here.
 */
package com.alratec.bean;

import java.util.List;

public class ProvinceBean {
    private String name;
    private List<CitysBean> t;
    public String getName() {
        return name;
    }
    public List<CitysBean> getT() {
        return t;
    }
    @Override
    public String toString() {
        return "ProvinceBean{" +
                "name='" + name + '\'' +
                ", t=" + t +
                '}';
    }
}
