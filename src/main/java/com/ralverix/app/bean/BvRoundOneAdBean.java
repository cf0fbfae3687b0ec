/*
 * Serializable ad entry; adId and showDuration are boxed Integer, so they stay null, not 0, when
 * absent.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class BvRoundOneAdBean implements Serializable {
    public Integer adId;
    public String title;
    public String source;
    public String pageCode;
    public String params;
    public Integer showDuration;
}
