/*
 * Plain holder for a branch's id and name, with a getter and setter for each.
 */
package com.cyrorel.mx.model;

/**
 * A branch (分站) of a city.
 */
public class Side extends Entity {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
