/*
 * Holds an agent summary as ten public fields with no behavior. Counts are ints and money amounts
 * are doubles, so values such as 0.23 are stored as binary floating point.
 */
package com.ralverix.app.wmpd.bean;

import java.io.Serializable;

public class AgentCentreBean implements Serializable{

    /**
     * levelName : 初级代理
     * waitScoreOrderNumber : 2
     * score : 15
     * totalTobeMoney : 0.23
     * monthTobeMoney : 0.23
     * withdrawMoney : 0.17
     * totalEshopMoney : 0.23
     * monthEshopMoney : 0.23
     * monthDispatchNumber : 2
     * totalDispatchNumber : 2
     */

    public String levelName;
    public int waitScoreOrderNumber;
    /**
     * score is a double even though the sample shows a whole number, so fractional scores also
     * fit.
     */
    public double score;
    public double totalTobeMoney;
    public double monthTobeMoney;
    public double withdrawMoney;
    public double totalEshopMoney;
    public double monthEshopMoney;
    public int monthDispatchNumber;
    public int totalDispatchNumber;


}
