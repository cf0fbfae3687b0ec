/*
 * Serializable bean for the common chat-message fields. The user id, content and creation time can
 * be set, while the author's name and avatar have only getters.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

/**
 * Common part of a chat message (e.g. a course Exchange): who wrote what, and when.
 */
public class BaseMsg implements Serializable {
    private String userId;
    private String content;
    /**
     * createTime is stored as a string, so any ordering or formatting is left to callers.
     */
    private String createTime;
    private String userName;
    private String userAvatar;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
