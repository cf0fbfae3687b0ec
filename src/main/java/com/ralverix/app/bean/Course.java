/*
 * Holds one course item as a serializable value object whose fields are read and written only
 * through plain accessors, with no validation or derived values.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class Course implements Serializable {
    private String videoId;
    private String coverSource;
    private String source;
    private String title;
    /**
     * The flag and counter fields here are primitive ints, so an unset value reads as 0 rather
     * than null, and any integer is stored exactly as given.
     */
    private int isEnd;
    private int percentage;
    private int duration;
    private int integral;
    private int isUnlock;
    /**
     * Kept as a String rather than an int, so it defaults to null and is returned exactly as
     * stored.
     */
    private String viewTimes;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCoverSource() {
        return coverSource;
    }

    public void setCoverSource(String coverSource) {
        this.coverSource = coverSource;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * From here down the getters have no matching setter in this class, so these fields change
     * only through reflection or Java deserialization.
     */
    public int getIntegral() {
        return integral;
    }

    public int getIsUnlock() {
        return isUnlock;
    }

    public String getViewTimes() {
        return viewTimes;
    }
}
