/*
 * Read-only record of one activity message: nine String fields, each with a getter, and no setters
 * or value constructor, so every field stays null unless filled by reflection, for example by a
 * JSON mapper.
 */
package com.ralverix.app.bean;

public class ActivityBean {

    private String msgId;
    private String type;
    private String title;
    private String description;
    private String source;
    private String pageCode;
    private String params;
    /**
     * Both times are kept as raw text; nothing here parses or checks their format.
     */
    private String createTime;
    private String updateTime;

    public String getMsgId() {
        return msgId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getParams() {
        return params;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
