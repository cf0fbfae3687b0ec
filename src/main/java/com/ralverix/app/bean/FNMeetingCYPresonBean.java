/*
 * Read-only serializable record of four String fields with getters only; every field stays null
 * unless filled by reflection or Java deserialization.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class FNMeetingCYPresonBean implements Serializable {
    private String userId;
    private String userName;
    private String userAvatar;
    private String createTime;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getCreateTime() {
        return createTime;
    }
}
