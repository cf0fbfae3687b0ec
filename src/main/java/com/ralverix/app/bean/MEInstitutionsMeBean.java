/*
 * Serializable record with read-only descriptive Strings and a label list, plus four mutable int
 * fields for like and collection state.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class MEInstitutionsMeBean implements Serializable {
    private String articleId;
    private String title;
    private String coverSource;
    private String sourceType;
    private String status;
    private String userName;
    private String userAvatar;
    /**
     * Counts and flags here are all ints, unlike EventBean, where isLike is a String, so code
     * shared between the two cannot compare them the same way.
     */
    private int likeTimes;
    private int collectionTimes;
    private int isLike;
    private int isCollection;
    private List<LableList> lableList;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverSource() {
        return coverSource;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getLikeTimes() {
        return likeTimes;
    }

    /**
     * Setters only store the value; after setIsLike(1), getLikeTimes() still returns whatever was
     * stored before, such as 4, until setLikeTimes is called as well.
     */
    public void setLikeTimes(int likeTimes) {
        this.likeTimes = likeTimes;
    }

    public int getCollectionTimes() {
        return collectionTimes;
    }

    public void setCollectionTimes(int collectionTimes) {
        this.collectionTimes = collectionTimes;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    /**
     * Returns the stored list itself, or null; each LableList entry holds only a name String.
     */
    public List<LableList> getLableList() {
        return lableList;
    }

    public static class LableList implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
