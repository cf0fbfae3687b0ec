/*
 * Read-only serializable record: every field has a getter and none has a setter, so values arrive
 * only through reflection or Java deserialization.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class CreditExchangeBean implements Serializable {
    private String goodsId;
    private String title;
    private String source;
    private String levels;
    /**
     * The numeric fields are primitive ints, so any value missing at fill time reads back as 0.
     */
    private int integral;
    private int userIntegral;
    private int stock;
    private int isAudit;

    public String getGoodsId() {
        return goodsId;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getLevels() {
        return levels;
    }

    public int getIntegral() {
        return integral;
    }

    public int getUserIntegral() {
        return userIntegral;
    }

    public int getStock() {
        return stock;
    }

    public int getIsAudit() {
        return isAudit;
    }
}
