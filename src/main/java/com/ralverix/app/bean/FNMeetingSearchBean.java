/*
 * Read-only serializable record with eleven String fields and seven int fields, all exposed
 * through getters only.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class FNMeetingSearchBean implements Serializable {
    private String activityId;
    private String name;
    /**
     * The label id is a single String, so a record carries at most one label reference.
     */
    private String lableId;
    private String scale;
    private String status;
    /**
     * Times are kept as Strings with no parsing or ordering check between the start and enroll
     * values.
     */
    private String startTime;
    private String enrollTime;
    private String address;
    private String source;
    private String userId;
    private String userName;
    /**
     * Counts are independent ints; nothing relates enrollNumber to limitNumber, so a caller
     * deriving a remaining count must handle results below zero itself, e.g. 5 - 8 = -3.
     */
    private int enrollNumber;
    private int limitNumber;
    private int followNumber;
    private int likeNumber;
    private int attendNumber;
    /**
     * Flags are ints defaulting to 0 when absent, not booleans.
     */
    private int isGnosis;
    private int isAttend;

    public String getActivityId() {
        return activityId;
    }

    public String getName() {
        return name;
    }

    public String getLableId() {
        return lableId;
    }

    public String getScale() {
        return scale;
    }

    public String getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEnrollTime() {
        return enrollTime;
    }

    public String getAddress() {
        return address;
    }

    public String getSource() {
        return source;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getEnrollNumber() {
        return enrollNumber;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public int getFollowNumber() {
        return followNumber;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public int getAttendNumber() {
        return attendNumber;
    }

    public int getIsGnosis() {
        return isGnosis;
    }

    public int getIsAttend() {
        return isAttend;
    }
}
