/*
 * Serializable holder of three counts named in, out and total.
 */
package com.ralverix.app.poi.bean;

import java.io.Serializable;

public class PoiInitBean implements Serializable {
    public int in;
    public int out;
    public int total;
}
