/*
 * Serializable, read-only popup record: fourteen String fields and one int sort, each with a
 * getter and no setter, so values arrive only through reflection such as a JSON mapper.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class DialogInfo implements Serializable{

    private String popupId;
    private String type;
    private String source;
    private String position;
    private String title;
    private String remark;
    /**
     * sort is the only int field; nothing here orders records by it.
     */
    private int sort;
    private String limitMode;
    private String levels;
    /**
     * startTime, endTime and updateTime are unparsed Strings, so any time-window check must parse
     * them first.
     */
    private String startTime;
    private String endTime;
    private String updateTime;

    /**
     * button, pageCode and params sit apart from the others; pageCode and params also appear in
     * Advertisement and ActivityBean.
     */
    private String button;
    private String pageCode;
    private String params;

    public String getPopupId() {
        return popupId;
    }

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public String getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public int getSort() {
        return sort;
    }

    public String getLimitMode() {
        return limitMode;
    }

    public String getLevels() {
        return levels;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getButton() {
        return button;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getParams() {
        return params;
    }
}
