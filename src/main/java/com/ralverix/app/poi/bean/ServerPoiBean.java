/*
 * Serializable server record with source, customer name, mobile, id and the phone number as cipher
 * text.
 */
package com.ralverix.app.poi.bean;

import java.io.Serializable;

public class ServerPoiBean implements Serializable {
    public String source;
    public String customerName;
    public String mobile;
    public String id;
    public String ciphertext;//手机号密文
}
