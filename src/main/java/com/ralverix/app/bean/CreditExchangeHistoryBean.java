/*
 * Read-only serializable record whose fields have getters only, so they are filled only through
 * reflection or Java deserialization.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class CreditExchangeHistoryBean implements Serializable {
    private String orderId;
    private String goodsTitle;
    private String goodsSource;
    private String customerInfo;
    private String createTime;
    /**
     * The status is kept as a String rather than a number, so comparisons against it must be
     * string comparisons, and it defaults to null.
     */
    private String status;
    private int integral;

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getGoodsSource() {
        return goodsSource;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public int getIntegral() {
        return integral;
    }
}
