/*
 * Carries one viewing-history entry: video id, title, cover and source strings, duration and
 * viewing counters, a create time and a cached flag. Most fields have only getters, so outside
 * reflection they cannot be set after construction. videoId, lastLocation and cached also have
 * setters, so code can update an entry in place.
 */
package com.ralverix.app.bean;

public class History {
    private String videoId;
    private String title;
    private int duration;
    private String coverSource;
    private String source;
    private int viewDuration;
    /**
     * Stored as an int, not a boolean, so getIsEnd returns the raw number.
     */
    private int isEnd;
    private String createTime;
    private int lastLocation;
    /**
     * The only boolean here, and one of the few fields with a setter.
     */
    private boolean cached;

    public int getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(int lastLocation) {
        this.lastLocation = lastLocation;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public String getCoverSource() {
        return coverSource;
    }

    public String getSource() {
        return source;
    }

    public int getViewDuration() {
        return viewDuration;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }
}
