/*
 * Holds a picture-post draft as a Sugar ORM record, one column per field. Values are read and
 * written through plain getters and setters that store exactly what they are given, with no checks
 * or conversions.
 */
package com.ralverix.app.entity;

import com.orm.SugarRecord;

/**
 * Draft of a picture post for an activity, kept until it is published.
 */
public class PerceptionPicEntity extends SugarRecord {
    private String titleName;
    private String content;
    /**
     * Kept as one string; this class never splits or parses it.
     */
    private String lables;
    /**
     * Only the path string is stored; the file it names is neither opened nor checked here.
     */
    private String picPath;
    private String topicId;
    private String activityContent;
    /**
     * A new object starts at 0, the int default; the class gives no meaning to any value.
     */
    private int status;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLables() {
        return lables;
    }

    public void setLables(String lables) {
        this.lables = lables;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
