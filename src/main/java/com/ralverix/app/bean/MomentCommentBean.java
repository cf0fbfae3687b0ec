/*
 * Serializable comment record with ids, text, commenter and receiver names and avatars, int flags
 * and a childrenCommentList of the same type, so comments form a tree.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class MomentCommentBean implements Serializable {

    public String commentId; // 评论id
    public String articleId; // 文章id
    public String parentCommentId; // 父评论id
    public String content; // 评论详情
    public String commenter, receiver;
    public String commenterAvatar, receiverAvatar;
    public int isTop; // 是否置顶
    public int isDelete; // 是否删除
    public String userId;
    public String userName;
    public String userAvatar;
    public String createTime; // 创建时间

    public String toUserId;
    public String toUserName;

    /**
     * Self-typed list, so replies can nest to any depth; it is null until assigned.
     */
    public List<MomentCommentBean> childrenCommentList;

}
