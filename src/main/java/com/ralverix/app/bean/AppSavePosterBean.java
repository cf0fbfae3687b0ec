/*
 * Serializable wrapper around one public String, data, with no checks on its content.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class AppSavePosterBean implements Serializable {

    public String data;
}
