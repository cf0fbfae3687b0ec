package com.ralverix.app.entity;

import com.orm.SugarRecord;

/**
 * Profile change (avatar picture and nickname) waiting for the upload service.
 */
public class SettingUpdateProEntity extends SugarRecord {
    private String picPath;
    private String nickname;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
