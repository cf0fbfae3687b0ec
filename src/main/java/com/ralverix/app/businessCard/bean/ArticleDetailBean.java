/*
 * An article's id, title, raw source file, display-ready source and content.
 */
package com.ralverix.app.businessCard.bean;

import java.io.Serializable;

public class ArticleDetailBean implements Serializable {
    public int articleId;
    public String title;
    public String source;//源文件
    public String showSource;//可访问源文件
    public String content;
}
