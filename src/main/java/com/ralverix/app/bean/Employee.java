/*
 * Employee record extending ShareContactsBean with its own identity, audit, sign, address and
 * parent fields. Only employeeId, mobile, idcard, countryCode and maxTimes have setters; every
 * other field has a getter only, so it stays at null or 0 unless filled by reflection, for example
 * by a JSON mapper.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public  class Employee extends ShareContactsBean implements Serializable{
    private String employeeId;
    private String mobile;
    private String idcard;
    private String countryCode;
    private int isAudit;
    /**
     * randTimes has a getter but no setter, while maxTimes has both; nothing here compares the two
     * or caps one by the other.
     */
    private int randTimes;
    private int maxTimes;
    private String signStatus;
    private String signTime;
    private String createTime;
    private String signSource;
    private String showSignSource;
    /**
     * The parent-prefixed fields and address are read-only, and their getters appear in a
     * different order from the declarations.
     */
    private String parentIdCard;
    private String parentAddress;
    private String parentUserType;
    private String parentNickname;
    private String parentName;
    private String address;
    private String parentFrName;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public int getRandTimes() {
        return randTimes;
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSignSource() {
        return signSource;
    }

    public String getShowSignSource() {
        return showSignSource;
    }

    /**
     * Stores any int, including negative values; no check against randTimes is made.
     */
    public void setMaxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
    }

    public String getAddress() {
        return address;
    }

    public String getParentName() {
        return parentName;
    }

    public String getParentIdCard() {
        return parentIdCard;
    }

    public String getParentNickname() {
        return parentNickname;
    }

    public String getParentAddress() {
        return parentAddress;
    }

    public String getParentUserType() {
        return parentUserType;
    }

    public String getParentFrName() {
        return parentFrName;
    }
}
