package com.ralverix.app.wmpd.bean;

/**
 * Every field is a String, including money and status, so parse them before comparing or summing.
 */
public class BankGetMoneyList {

    /**
     * withdrawId : 42
     * bankNumber : 7861
     * createTime : 2021-04-15 14:38:58
     * status : 4
     * money : 2.0
     * operator : -1
     * channel : 0
     * thirdNo :
     * thirdRemark :
     * userId : null
     */

    public String withdrawId;
    public String bankNumber;
    public String createTime;
    public String status;
    public String money;
    public String operator;
    public String channel;
    public String thirdNo;
    public String thirdRemark;
    public String userId;
}
