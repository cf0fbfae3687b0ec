/*
 * Serializable top-level comment with author, target user, content, like data and two
 * BestVoiceSubCommentBean lists.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class BestVoiceCommentBean implements Serializable {
    public String commentId;
    public String userId;
    public String userName;
    public String userAvatar;
    public String articleId;
    public String parentId;
    public String toUserId;
    public String toUserName;
    public String content;
    public long isLike;
    public long likeTimes;
    public String createTime;

    /**
     * realShowCommentList holds the same sub-comment type as comments; nothing in this class keeps
     * the two lists in step.
     */
    public boolean isUserClickLike;
    public List<BestVoiceSubCommentBean> comments;
    public List<BestVoiceSubCommentBean> realShowCommentList;
}
