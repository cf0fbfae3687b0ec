/*
 * Read-only serializable record of six String fields with getters only, each null until filled.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class Invitation implements Serializable {
    private String name;
    private String mobile;
    /**
     * The country code is stored apart from the mobile number and is not joined to it here.
     */
    private String countryCode;
    private String company;
    private String randCode;
    private String tp;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCompany() {
        return company;
    }

    public String getRandCode() {
        return randCode;
    }

    public String getTp() {
        return tp;
    }
}
