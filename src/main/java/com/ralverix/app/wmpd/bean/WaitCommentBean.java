/*
 * Serializable order row for a list. Identity, contact, address, logistics and score fields are
 * strings, while the five number counters are ints that default to 0.
 */
package com.ralverix.app.wmpd.bean;

import java.io.Serializable;

public class WaitCommentBean implements Serializable {
    public String key;
    public String weixinhao;
    public String customerName;
    public String mobile;
    public String province;
    public String city;
    public String area;
    public String orderId;

    public String orderNo;
    public String orderStatus;
    public String tobeType;
    public String orderType;
    public String source; // 0实单 1实单 3空单
    public String createTime;

    public String money;
    public String type;
    public String isSuccess;
    public String logisticsNo;
    public String logisticsStatus;
    public String logisticsCode;

    public String fwScore;
    public String zhScore;
    public String zyScore;

    /**
     * RewardOrderList keeps these same counters as strings, so copying between the two types needs
     * a conversion.
     */
    public int number1;
    public int number2;
    public int number3;
    public int number3qcb;
    public int number3s;

}
