/*
 * Summary holder that mixes double money fields, which default to 0.0, with string counts and
 * amounts that callers must parse.
 */
package com.ralverix.app.wmpd.bean;

public class RewardOrderBaseMsgBean {

    public double totalPredictMoney;
    public String waitScoreNumber;
    public String shippedNumber;
    public String successNumber;
    public String failNumber;

    public String totalEshopMoney;
    public String isBank;
    public double totalProfitMoney;
    public double surplusMoney;
    public double orderRewardMoney;
    public String withdrawMoney;
    public String eshopMoney;
}
