/*
 * Holds a userId, a hetong1Url with its int isHetong1 flag, and a nickname and avatar; only the
 * nickname and avatar can be changed after creation.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class SignHtBean implements Serializable {
    private String userId;
    private String hetong1Url;
    private String nickname;
    private String avatar;
    /**
     * Defaults to 0 when not assigned, and has no setter.
     */
    private int isHetong1;

    public String getUserId() {
        return userId;
    }

    public String getHetong1Url() {
        return hetong1Url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsHetong1() {
        return isHetong1;
    }
}
