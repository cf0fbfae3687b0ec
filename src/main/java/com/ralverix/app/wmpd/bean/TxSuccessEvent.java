package com.ralverix.app.wmpd.bean;

import java.io.Serializable;

/*
    提现成功后刷新账户金额
 */
public class TxSuccessEvent implements Serializable{
    public double money;

    /**
     * The amount is fixed at construction, but the field stays public and mutable.
     */
    public TxSuccessEvent(double money) {
        this.money = money;
    }
}
