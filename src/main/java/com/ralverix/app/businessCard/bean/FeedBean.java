/*
 * Article summary whose title and showCover are displayed by FeedAdapter.
 */
package com.ralverix.app.businessCard.bean;

import java.io.Serializable;

public class FeedBean implements Serializable {
    public int articleId;
    public String title;
    public String source;
    public String showCover;
}
