/*
 * Serializable article with author details, title, content, source, creation time, a linked
 * activity, and counters. Identity and content fields are read-only. The comment, like and
 * collection counts and the subscribe flag have setters, so shown values can change after an
 * action without a new bean. isLike and isCollection have no setters.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class ArticleBean implements Serializable {
    private String articleId;
    private String userId;
    private String userName;
    private String userAvatar;
    private String title;
    private String content;
    private String source;
    private String createTime;
    private String activityId;
    private String activityName;
    private int duration;
    /**
     * isActivity, like the other is-fields, is stored as an int rather than a boolean.
     */
    private int isActivity;
    private int commentTimes;
    private int likeTimes;
    private int collectionTimes;
    private int isSubscribe;
    private int isLike;
    private int isCollection;

    public String getArticleId() {
        return articleId;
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

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getDuration() {
        return duration;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public int getCommentTimes() {
        return commentTimes;
    }

    /**
     * These setters change only this object; any list or view that shows it has to be refreshed
     * separately.
     */
    public void setCommentTimes(int commentTimes) {
        this.commentTimes = commentTimes;
    }

    public int getLikeTimes() {
        return likeTimes;
    }

    public void setLikeTimes(int likeTimes) {
        this.likeTimes = likeTimes;
    }

    public int getCollectionTimes() {
        return collectionTimes;
    }

    public void setCollectionTimes(int collectionTimes) {
        this.collectionTimes = collectionTimes;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    /**
     * Of the four is-flags, only isSubscribe can be changed after the bean is filled.
     */
    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsCollection() {
        return isCollection;
    }
}
