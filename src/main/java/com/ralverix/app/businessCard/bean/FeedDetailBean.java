/*
 * Image reference, title and description for a detail page.
 */
package com.ralverix.app.businessCard.bean;

import java.io.Serializable;

public class FeedDetailBean implements Serializable {
    public String bgUrl;
    public String title;
    public String des;
}
