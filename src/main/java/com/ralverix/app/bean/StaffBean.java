/*
 * Mutable record of one employee: employeeId, name, mobile with its countryCode, and idCard, each
 * with a getter and a setter. RegisterBean holds a list of these in employeeList.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class StaffBean implements Serializable {
    private String employeeId;
    private String name;
    private String mobile;
    /**
     * countryCode is kept apart from mobile; nothing here joins the two into one number.
     */
    private String countryCode;
    private String idCard;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
