/*
 * Plain holder for one applicant to an order, with a getter and setter per field; through Entity
 * it is Serializable and can travel in an Intent.
 */
package com.cyrorel.mx.model;

/**
 * A teacher who applied for an order.
 */
public class ApplyOrder extends Entity {
    private int uid;
    private String realName;
    private String school;
    private String major;
    /**
     * sex and status are bare int codes; no range or meaning is checked here.
     */
    private int sex;
    private int status;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
