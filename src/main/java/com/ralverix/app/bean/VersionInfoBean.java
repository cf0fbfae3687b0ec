/*
 * Read-only version record: a no string, a url, a content text and an int isUpdate that defaults
 * to 0.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class VersionInfoBean implements Serializable {
    private String no;
    private String url;
    private String content;
    private int isUpdate;

    public String getNo() {
        return no;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public int getIsUpdate() {
        return isUpdate;
    }
}
