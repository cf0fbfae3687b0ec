/*
 * Comment with replies, filled by Gson from either of two key sets through alternate names.
 */
package com.ralverix.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * vs精选里面的评论和comment
 *
 */
public class VSchoolExclusiveCommentBean implements Serializable {
    public String commentId;
    public String articleId;
    /**
     * Gson reads this from parentId or parentCommentId and writes it as parentId; the same pattern
     * maps commenter, commenterAvatar, receiver and childrenCommentList below.
     */
    @SerializedName(value = "parentId", alternate = {"parentCommentId"})
    public String parentId;
    public String userId;
    @SerializedName(value = "userName", alternate = {"commenter"})
    public String userName;

    @SerializedName(value = "userAvatar", alternate = {"commenterAvatar"})
    public String userAvatar;

    //被回复人的userId
    public String toUserId;

    //被回复人的name
    @SerializedName(value = "toUserName", alternate = {"receiver"})
    public String toUserName;

    //被回复人的头像
    public String receiverAvatar;


    public String content;
    public String createTime;
    /**
     * Kept apart from the long isLike field; nothing here keeps the two in step.
     */
    public boolean isUserClickLike;
    public long isLike;
    public long likeTimes;
    /**
     * Has no SerializedName, so Gson fills it only from a realShowCommentList key.
     */
    public List<ExclusiveSubCommentBean> realShowCommentList;
    /**
     * 这个字段全是subComment
     */
    @SerializedName(value= "comments", alternate = {"childrenCommentList"})
    public List<ExclusiveSubCommentBean> comments;

}
