/*
 * Five string fields of summary counts and a total, with no behavior.
 */
package com.ralverix.app.wmpd.bean;

public class ExpectProfitBaseMsgBean {
    public String totalMoney;
    public String waitScoreNumber;
    public String processingNumber;
    public String successNumber;
    public String failNumber;
}
