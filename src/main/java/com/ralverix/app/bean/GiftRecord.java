/*
 * Serializable record holding a prize name, contact and logistics strings, card details and an int
 * status; addressInfo is the only field a caller can replace, all others being read-only.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class GiftRecord implements Serializable {
    private String fafangId;
    private String businessCode;
    private String type;
    private String prizeName;
    private String source;
    private String createTime;
    /**
     * The contact fields and addressInfo are separate Strings; setting addressInfo does not alter
     * contactName, contactPhone or contactAddress.
     */
    private String contactName;
    private String contactPhone;
    private String contactAddress;
    private String addressInfo;
    private String logisticsNo;
    private String logisticsCode;
    private String logisticsName;
    private String cardNo;
    /**
     * Card values are plain Strings held in this object, returned as stored and included whenever
     * the object is serialized.
     */
    private String cardPwd;
    private String cardStartDate;
    private String cardEndDate;
    /**
     * Status is a primitive int, unlike type, which is a String, so an absent status reads as 0
     * while an absent type reads as null.
     */
    private int status;

    public String getFafangId() {
        return fafangId;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public String getType() {
        return type;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getSource() {
        return source;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public String getLogisticsName() {
        return logisticsName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public String getCardStartDate() {
        return cardStartDate;
    }

    public String getCardEndDate() {
        return cardEndDate;
    }

    public int getStatus() {
        return status;
    }
}
