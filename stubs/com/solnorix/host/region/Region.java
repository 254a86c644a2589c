/*
 * Stand-in for the host app's Region: one entry of the host's region table (country, province,
 * city or district/county).
 */
package com.solnorix.host.region;

public class Region {

    private long id;
    private String name;
    private long parent;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getParent() {
        return parent;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }
}
