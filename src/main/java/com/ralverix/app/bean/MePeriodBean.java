/*
 * Serializable record of a period: id, alias, rule image string and an int deliverCount.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class MePeriodBean implements Serializable {

    public String periodId;
    public String periodAlias;
    public String ruleImg;
    public int deliverCount;
}
