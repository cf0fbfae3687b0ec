/*
 * Holds one child comment under an article as public fields that callers read and write directly;
 * the last three fields hold display state rather than comment content.
 */
package com.ralverix.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExclusiveSubCommentBean implements Serializable {

    public String commentId;

    /**
     * 文章ID
     */
    public String articleId;

    /**
     * 父评论Id
     */
    @SerializedName(value = "parentId", alternate = "parentCommentId")
    public String parentId;

    /**
     * 评论者ID
     */
    public String userId;

    /**
     * 评论者头像
     */
    @SerializedName(value = "userAvatar", alternate = "commenterAvatar")
    public String userAvatar;

    /**
     * 评论者姓名
     */
    @SerializedName(value = "userName", alternate = "commenter")
    public String userName;

    /**
     * 评论内容
     */
    public String content;

    /**
     * 评论时间
     */
    public String createTime;

    /**
     * 被评论者ID
     */
    public String toUserId;

    /**
     * 被评论者姓名
     */
    @SerializedName(value = "toUserName", alternate = "receiver")
    public String toUserName;

    /**
     * 被评论者头像
     */
    public String receiverAvatar;

    /**
     * 点赞总数
     */
    public long likeTimes;

    /**
     * 是否显示全部子评论View
     */
    public boolean isViewAllComment;

    /**
     * 是否隐藏状态
     */
    public boolean isHideState;

    /**
     * 查看更多评论文字
     */
    public String readMoreText;
}
