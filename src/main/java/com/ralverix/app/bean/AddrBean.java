/*
 * Read-only serializable address record: a contact name and phone, an area code with its readable
 * area text, the street address, and an isDefault flag stored as an int.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class AddrBean implements Serializable {
    private String addressId;
    private String realName;
    private String phone;
    private String areaCode;
    private String areaStr;
    private String address;
    private int isDefault;

    public String getAddressId() {
        return addressId;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaStr() {
        return areaStr;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
