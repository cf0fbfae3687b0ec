/*
 * Three public int register prices, one per level in their names; each is 0 until set.
 */
package com.ralverix.app.bean;

public class BcPriceBean {
    public int level900RegisterPrice;
    public int level1000RegisterPrice;
    public int level1100RegisterPrice;
}
