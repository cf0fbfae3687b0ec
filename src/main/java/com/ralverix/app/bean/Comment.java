/*
 * Serializable comment on a video, holding its id, the video id, text, author details, creation
 * time and an int score. The id, video id, content and score can be set; the author and time
 * fields are read-only.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class Comment implements Serializable {
    private String commentId;
    private String videoId;
    private String content;
    private String userId;
    private String userName;
    private String userAvatar;
    private String createTime;
    /**
     * score stays 0 until it is set or filled in.
     */
    private int score;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getCreateTime() {
        return createTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
