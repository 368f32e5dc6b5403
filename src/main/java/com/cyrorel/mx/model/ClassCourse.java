/*
 * Plain holder for one offered course, keeping the ids id, coursePid and courseTypeId beside the
 * names courseClassName and courseName, with a getter and setter for each; it is Serializable
 * through Entity.
 */
package com.cyrorel.mx.model;

/**
 * A course the teacher offers: grade, course and price (tg).
 */
public class ClassCourse extends Entity {
    private int id;
    private int coursePid;
    private String courseClassName;
    private int courseTypeId;
    private String courseName;
    /**
     * An int, so the price holds whole units only; nothing here bounds it.
     */
    private int tg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCoursePid() {
        return coursePid;
    }

    public void setCoursePid(int coursePid) {
        this.coursePid = coursePid;
    }

    public String getCourseClassName() {
        return courseClassName;
    }

    public void setCourseClassName(String courseClassName) {
        this.courseClassName = courseClassName;
    }

    public int getCourseTypeId() {
        return courseTypeId;
    }

    public void setCourseTypeId(int courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getTg() {
        return tg;
    }

    public void setTg(int tg) {
        this.tg = tg;
    }
}
