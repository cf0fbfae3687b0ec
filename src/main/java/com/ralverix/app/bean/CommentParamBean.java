/*
 * Serializable holder of comment-request Strings with two int positions and a boolean
 * isReplayToOther, defaulting to null, 0 and false.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class CommentParamBean implements Serializable {
    //文章id
    public String articleId;
    //评论内容
    public String content;
    //父评论id
    public String parentCommentId;
    //回复的人id
    public String toUserId;
    public int position;
    public int subCommentPosition; //子评论要用
    public boolean isReplayToOther;
}
