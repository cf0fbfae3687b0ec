/*
 * Viewing progress fields held as Integer, so each can be null when absent.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class ViewInfoBean implements Serializable {

    public Integer duration;
    public Integer percentage;
    public Integer isEnd;
    public Integer lastLocation;
}
