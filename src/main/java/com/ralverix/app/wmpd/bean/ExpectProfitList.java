/*
 * One list row with no behavior. Every field is a String, including amounts and scores, so callers
 * must parse them and handle null or non-numeric text themselves.
 */
package com.ralverix.app.wmpd.bean;

public class ExpectProfitList {
    public String key;
    public String orderId;
    public String orderNo;
    public String orderStatus;
    public String type;
    public String mobile;
    public String customerName;
    public String createTime;
    public String fwScore;
    public String zhScore;
    public String zyScore;

    public String money;

    public String number1;
    public String number2;
    public String number3;
    public String number3qcb;
    public String number3s;
    public String remark;
    public String weixinhao;
    public String tobeType;
}
