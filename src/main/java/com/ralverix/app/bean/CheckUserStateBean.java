/*
 * Serializable trio of int status values, each 0 until set.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class CheckUserStateBean implements Serializable {
    public int taskStatus;
    public int tipsStatus;
    public int secondVal;
}
