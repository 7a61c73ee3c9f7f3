/*
 * Holds a city name and its list of CountyBean entries in t; no code here assigns either field, so
 * both stay null until set from outside this class.
 */
package com.alratec.bean;

import java.util.List;

public class CitysBean {
    private String name;
    private List<CountyBean> t;
    public String getName() {
        return name;
    }
    public List<CountyBean> getT() { return t; }
    @Override
    public String toString() {
        return "CitysBean{" +
                "name='" + name + '\'' +
                ", t=" + t +
                '}';
    }
}
