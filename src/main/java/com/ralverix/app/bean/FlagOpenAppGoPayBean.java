/*
 * Holds payment fields as public Strings with no parsing, so amounts and statuses stay as text.
 */
package com.ralverix.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlagOpenAppGoPayBean implements Serializable {

    public String parentOrderNo;

    /**
     * Gson maps this field to the key token and also reads the key accessToken into it.
     */
    @SerializedName(value = "token", alternate = "accessToken")
    public String flagToken;

    public String accessMode;

    public String payType;

    public String type;

    public String payTotalAmount;

    public String payStatus;

    // 余额
    @SerializedName(value = "purseBalance", alternate = "amount")
    public String purseBalance;
}
