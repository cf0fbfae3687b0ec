/*
 * Persists a video post as a Sugar ORM record whose fields are filled one by one through setters.
 * The class stores each value exactly as given and does no checks or conversions of its own.
 */
package com.ralverix.app.entity;

import com.orm.SugarRecord;

/**
 * A video post being written or uploaded; status tells the publish service where it is.
 */
public class PublishVideoEntity extends SugarRecord {
    private String titleName;
    private String content;
    private String lables;
    /**
     * Only the path string is stored; the file it names is not read here.
     */
    private String videoPath;
    private String activityId;
    private String activityContent;
    /**
     * A new object starts at 0, the int default; whoever saves the record decides what each value
     * means.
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

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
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
