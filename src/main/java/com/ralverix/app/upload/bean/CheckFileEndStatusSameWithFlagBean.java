/*
 * Serializable response holder carrying a single public string field, result.
 */
package com.ralverix.app.upload.bean;

import java.io.Serializable;

public class CheckFileEndStatusSameWithFlagBean implements Serializable {

    public String result;
}
