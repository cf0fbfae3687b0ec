/*
 * Serializable place record with region fields, name, coordinates, address, phone, and a type flag
 * where 0 is local and 1 is online.
 */
package com.ralverix.app.poi.bean;

import java.io.Serializable;

public class PoiBean implements Serializable {
    public String province;
    public String city;
    public String xian;
    public String name;
    public double latitude;
    public double longitude;
    public String address;
    public String phone;
    public int type;//0.本地，1,线上
}
