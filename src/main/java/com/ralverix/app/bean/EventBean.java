/*
 * Serializable record with read-only author and content fields plus mutable like and collection
 * state that callers update through the setters.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class EventBean implements Serializable {
    private String articleId;
    private String userId;
    private String userName;
    private String userAvatar;
    private String userLogo;
    private String type;
    private String title;
    private String source;
    private String colorVal;
    private String createTime;
    /**
     * This flag is a String while the collection flag below is an int, so the two must be compared
     * differently: equals for this one, == for the other.
     */
    private String isLike;
    private int likeTimes;
    private int collectionTimes;
    private int isCollection;
    /**
     * Has no setter, unlike the like and collection fields, so it keeps the value it was filled
     * with.
     */
    private int isDeploy;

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

    public String getUserLogo() {
        return userLogo;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getColorVal() {
        return colorVal;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsLike() {
        return isLike;
    }

    /**
     * The setters change only the one field; no count is adjusted automatically, so changing the
     * flag and updating likeTimes are separate calls the caller must keep in step.
     */
    public void setIsLike(String isLike) {
        this.isLike = isLike;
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

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public int getIsDeploy() {
        return isDeploy;
    }
}
