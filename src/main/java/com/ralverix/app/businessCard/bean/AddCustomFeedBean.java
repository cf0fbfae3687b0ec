/*
 * An image URL and its text content for one custom feed row.
 */
package com.ralverix.app.businessCard.bean;

import java.io.Serializable;

public class AddCustomFeedBean implements Serializable {
    public String url; //图片的可访问路径
    public String content; //FEED的內容
}
