/*
 * Serializable pair of a customer name and a mobile number.
 */
package com.ralverix.app.poi.bean;

import java.io.Serializable;

public class HistoryDetailBean implements Serializable {
    public String customerName;
    public String mobile;
}
