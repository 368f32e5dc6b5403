/*
 * Plain holder for a grade's id, name and courses.
 */
package com.cyrorel.mx.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A grade with the courses taught in it.
 */
public class Category extends Entity {
    private int id;
    private String name;
    /**
     * Starts empty and has no setter, so getCourseList is not null on a new object and callers
     * fill the returned list itself.
     */
    private List<Course> courseList = new ArrayList<Course>();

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

    public List<Course> getCourseList() {
        return courseList;
    }
}
