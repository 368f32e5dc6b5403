/*
 * Plain holder for one order as listed by OrderFragment and passed whole, through Entity's
 * Serializable, to the detail screen as the "order" extra. It holds text fields, a price pair, a
 * status code, a count and a position as lat and lng, each with a plain getter and setter.
 */
package com.cyrorel.mx.model;

/**
 * A parent's request for a tutor; price and price1 are 0 when negotiable.
 */
public class Order extends Entity {
    private int id;
    private String name;
    private String area;
    private String custom;
    private String grade;
    /**
     * 0 here and in price1 marks a negotiable price, so display code must test for 0 before
     * showing a number.
     */
    private int price;
    private int price1;
    private int status;
    /**
     * Kept as the text received; nothing here parses it into a time.
     */
    private String createTime;
    private int employCount;
    /**
     * lat and lng are doubles, so a missing position reads as 0.0, not null.
     */
    private double lat;
    private double lng;
    private String detail;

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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice1() {
        return price1;
    }

    public void setPrice1(int price1) {
        this.price1 = price1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getEmployCount() {
        return employCount;
    }

    public void setEmployCount(int employCount) {
        this.employCount = employCount;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
