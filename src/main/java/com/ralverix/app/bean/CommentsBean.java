/*
 * Serializable article comment that can carry its own replies as a nested list of the same type,
 * forming a tree. It links to its article, its parent comment and the user it answers, and keeps a
 * top flag and two counters. The author, content, time and reply-target name can be set.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class CommentsBean implements Serializable {
    private String commentId;
    private String articleId;
    private String parentCommentId;
    private String toUserId;
    private String userId;
    private String userName;
    private String userAvatar;
    private String content;
    private String createTime;
    private String toUserName;
    private int isTop;
    /**
     * num and number are two separate int counters, and neither has a setter.
     */
    private int num;
    private int number;
    /**
     * The reply list stays null unless it is filled in, and because the type nests, each reply can
     * hold replies of its own.
     */
    private List<CommentsBean> comments;
    /**
     * How many of the replies the comment list shows; mirrored from the reply adapter.
     */
    private int itemCount;

    public String getCommentId() {
        return commentId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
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

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getNum() {
        return num;
    }

    public int getNumber() {
        return number;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    /**
     * itemCount has only a setter; nothing in this class reads it.
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
