/*
 * Carries one item of a news or comment feed: the article and comment ids, the acting user's names
 * and two avatar fields, the content with the parent comment's text, and int flags for delete,
 * subscribe and read state. Most fields have only getters, so they keep the values the object was
 * filled with. isSubscribe, isRead and msg also have setters and can be changed afterwards.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class NewsCommonBean implements Serializable {
    /**
     * Public and without accessors, unlike every other field here, so callers read and write it
     * directly.
     */
    public String articleType;
    private String businessCode;
    private String articleId;
    private String commentId;
    private String userId;
    private String userName;
    private String nickname;
    private String avatar;
    private String userAvatar;
    private String createTime;
    private String content;
    private String parentCommentContent;
    private String subscribeId;
    private String toUserName;
    private String source;
    private String sourceType;
    private String type;
    private String level;
    /**
     * The four int fields default to 0 when no value is set, so 0 cannot be told apart from an
     * absent value.
     */
    private int parentCommentId;
    private int isDelete;
    private int isSubscribe;
    private int isRead;
    private String msg;

    public String getBusinessCode() {
        return businessCode;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getParentCommentContent() {
        return parentCommentContent;
    }

    public String getSubscribeId() {
        return subscribeId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getSource() {
        return source;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getType() {
        return type;
    }

    public String getLevel() {
        return level;
    }

    public int getParentCommentId() {
        return parentCommentId;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    /**
     * isSubscribe, isRead and msg are the only fields with setters; changing one alters this
     * instance for every holder of the reference.
     */
    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
