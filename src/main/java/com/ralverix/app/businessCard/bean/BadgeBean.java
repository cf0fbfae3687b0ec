/*
 * Badge record. The show* fields are what BadgeAdapter loads, and isGet == 0 selects the gray
 * image.
 */
package com.ralverix.app.businessCard.bean;

import java.io.Serializable;

public class BadgeBean implements Serializable {
    public int configId;
    public String title;
    public String businessName;
    public String icoSource;
    public String graySource;
    public String showIcoSource;
    public String showGraySource;
    public int isGet;
}
