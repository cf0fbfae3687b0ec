/*
 * Serializable carrier of three public String fields that callers set directly.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class AddArticleBean implements Serializable {

    public String articleId;
    public String number;
    public String isActivity;

}
