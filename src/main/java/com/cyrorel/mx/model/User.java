/*
 * Plain holder for a teacher's account and profile as one flat set of fields: contact, location,
 * schooling, personal details and identity documents, each with a getter and setter. Through
 * Entity it is Serializable, and LoginUser extends it with a password. AppConfig.user keeps the
 * current one, from which MeFragment shows the icon, nickname and phone on every resume.
 */
package com.cyrorel.mx.model;

/**
 * A teacher as the backend sends it (register/login "info").
 */
public class User extends Entity {
    private int id;
    private int sid;
    private String phone;
    private String nickname;
    /**
     * sex is an int code; its values are not checked here.
     */
    private int sex;
    private String qq;
    private String city;
    private String area;
    private String detail;
    /**
     * lat and lng are doubles, so an unset position reads as 0.0 rather than null.
     */
    private double lat;
    private double lng;
    private String school;
    private String major;
    /**
     * An int code, unlike the other schooling fields, which are strings; no range is checked.
     */
    private int degree;
    /**
     * startYear and birthday are kept as strings; nothing here parses or checks them.
     */
    private String startYear;
    private String custom;
    private String hometown;
    private String birthday;
    /**
     * A string that MeFragment passes through Tool.getImgThumb before loading it into the avatar
     * view.
     */
    private String icon;
    /**
     * card, realName, cardPic and degreePic are strings that stay null until a reply or setter
     * fills them; realName also appears on ApplyOrder.
     */
    private String card;
    private String realName;
    private String cardPic;
    private String degreePic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public String getStartYear() {
        return startYear;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCardPic() {
        return cardPic;
    }

    public void setCardPic(String cardPic) {
        this.cardPic = cardPic;
    }

    public String getDegreePic() {
        return degreePic;
    }

    public void setDegreePic(String degreePic) {
        this.degreePic = degreePic;
    }
}
