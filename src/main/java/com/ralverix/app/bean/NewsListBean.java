/*
 * Read-only holder for one message in a list: id, title, description, content, source and creation
 * time, plus a pageCode and params string kept beside it.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class NewsListBean implements Serializable {
    private String msgId;
    private String title;
    private String description;
    private String content;
    private String source;
    private String createTime;
    private String pageCode;
    private String params;
    private int isRead;

    public String getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getParams() {
        return params;
    }

    public int getIsRead() {
        return isRead;
    }

    /**
     * isRead is the one mutable field, so a caller can mark this message as read in place; it is 0
     * until set.
     */
    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
