/*
 * Serializable holder of three ints, version, price and num, all zero by default.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class RegisterBcBean implements Serializable {

    public int version;
    public int price;
    public int num;
}
