/*
 * A logistics park: its numeric id, its name and the name of its city, read through getters only.
 */
package com.solnorix.hcbuserinfomanage.consignor.register.bean;

/**
 * A logistics park of a city.
 */
public class LogisticPark {

    private long id;
    private String name;
    private String cityName;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCityName() {
        return cityName;
    }
}
