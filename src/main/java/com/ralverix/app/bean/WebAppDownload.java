/*
 * Serializable wrapper holding one data string in a public field.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class WebAppDownload implements Serializable {

    public String data;
}
