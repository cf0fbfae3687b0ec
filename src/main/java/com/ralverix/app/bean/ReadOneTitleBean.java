/*
 * Serializable article title entry with cover fields, name, id and author, plus a selection flag
 * that defaults to false.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class ReadOneTitleBean implements Serializable {
    public boolean isSelected;
    public String coverSource;
    public String showCover;
    public String articleName;
    public String articleId;
    public String author;
}
