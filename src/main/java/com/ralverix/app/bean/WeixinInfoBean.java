/*
 * Mutable profile record with a getter and setter for every field: openId, nickname, face, sex,
 * city, province, country and a userId.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class WeixinInfoBean implements Serializable {
    /**
     * Every field starts null and changes only through its own setter.
     */
    private String openId;
    private String nickname;
    private String face;
    /**
     * Held as a String, not a number or enum, so any value passes through unchanged.
     */
    private String sex;
    private String city;
    private String province;
    private String country;
    /**
     * userId is separate from openId; setting one never updates the other.
     */
    private String userId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
