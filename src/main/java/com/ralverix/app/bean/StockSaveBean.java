/*
 * Serializable pair of a user id and a save time stored as a long.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class StockSaveBean implements Serializable {
    public String userId;
    public long saveTime;
}
