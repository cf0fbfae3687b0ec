/*
 * Serializable reply under a BestVoiceCommentBean, with the same author, target and content fields
 * but no isLike.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class BestVoiceSubCommentBean implements Serializable {
    public String commentId;
    public String userId;
    public String userName;
    public String userAvatar;
    public String articleId;
    public String parentId;
    public String toUserId;
    public String toUserName;
    public String content;
    public long likeTimes;
    public String createTime;

    /**
     * These three fields sit apart from the others and default to false, false and null.
     */
    public boolean isHideState;
    public boolean isViewAllComment;
    public String readMoreText;
}
