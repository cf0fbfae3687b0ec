/*
 * Serializable book entry: id, author, name, cover source and showCover strings plus an
 * EnRollTagBean label list, all null until set.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class BookBean implements Serializable {
    public String articleId;
    public String author;
    public String articleName;
    public String coverSource;
    public String showCover;
    public List<EnRollTagBean> labelList;
}
