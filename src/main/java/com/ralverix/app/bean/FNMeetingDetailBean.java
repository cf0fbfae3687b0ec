/*
 * Read-only serializable record with many String fields and several int counters and flags; no
 * setters exist, so every value comes from reflection or Java deserialization and this class
 * offers no way to change it afterwards.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class FNMeetingDetailBean implements Serializable {
    private String activityId;
    private String activityNo;
    private String name;
    private String status;
    private String scale;
    private String source;
    private String extendSource;
    private String address;
    private String city;
    /**
     * Stored as a single String; the class does no parsing or range checking of it.
     */
    private String coordinate;
    private String content;
    private String startTime;
    /**
     * Start, end and enroll times are plain Strings, so nothing here checks their format or that
     * one comes before another.
     */
    private String endTime;
    private String enrollTime;
    private String inviteCode;
    private String teamName;
    private String userId;
    private String userName;
    private String userAvatar;
    /**
     * The limit and enroll counts are independent ints; nothing here keeps enrollNumber at or
     * below limitNumber, so a caller computing remaining places as limitNumber - enrollNumber can
     * get a negative result, for example 10 - 12 = -2.
     */
    private int limitNumber;
    private int enrollNumber;
    /**
     * The is* fields are primitive ints, so an absent value reads as 0 and any integer is kept as
     * given.
     */
    private int isApply;
    private int isAttend;
    private int isInvite;
    private int isGnosis;
    private int isFollow;
    private int isSubscribe;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityNo() {
        return activityNo;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getScale() {
        return scale;
    }

    public String getSource() {
        return source;
    }

    public String getExtendSource() {
        return extendSource;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getContent() {
        return content;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEnrollTime() {
        return enrollTime;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public int getEnrollNumber() {
        return enrollNumber;
    }

    public int getIsApply() {
        return isApply;
    }

    public int getIsAttend() {
        return isAttend;
    }

    public int getIsInvite() {
        return isInvite;
    }

    public int getIsGnosis() {
        return isGnosis;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }
}
