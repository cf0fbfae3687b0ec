/*
 * Serializable order row whose server fields are all strings, plus two client-side fields.
 * orderTypeLocal holds one of the three int constants, and isAllOrder defaults to false.
 */
package com.ralverix.app.wmpd.bean;

import java.io.Serializable;

public class RewardOrderList implements Serializable {
    public boolean isAllOrder = false; //用于区分全部订单还是单独的一类订单
    public static final int orderType_eshop = 0; //贸易单
    public static final int orderType_tobe = 1; //实单
    public static final int orderType_mcn = 2; //空单

    /**
     * The default of 0 equals orderType_eshop, so a row that is never assigned a type reads as
     * that kind. Nothing here checks the value against the constants.
     */
    public int orderTypeLocal = 0; //自加orderType类型 用于辨别订单类型 0:贸易单 1：实单 2：空单

    public String key;

    public String orderId;
    public String orderNo;
    public String orderStatus;
    public String tobeType;
    public String orderType;
    public String source;
    public String money;
    public String createTime;
    public String customerName;
    public String mobile;
    public String number1;
    public String number2;
    public String number3;
    public String number3qcb;
    public String number3s;
    public String fwScore;
    public String zhScore;
    public String zyScore;

    public String logisticsNo;
    public String logisticsStatus;
    public String logisticsCode;
}
