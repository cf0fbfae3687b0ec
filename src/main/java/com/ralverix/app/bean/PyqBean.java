/*
 * Holds one Pyq article with author, text, type, source, counters and a nested list of its
 * comments.
 */
package com.ralverix.app.bean;

import java.util.List;

public class PyqBean {
    public String articleId;
    public String userId;
    public String nickName;
    public String title;
    public String avatar;
    public String content;
    public String type;
    public String source;
    public String createTime;
    public String commentTimes;
    /**
     * Liked and collected states are stored as ints and start at zero.
     */
    public int isLiked;
    public int isCollected;
    public List<Comment> articleComments;
    public String showSource;

    /**
     * Static nested comment type, so instances need no enclosing PyqBean.
     */
    public static class Comment {

        public String articleId;
        public String commentId;
        public String content;
        public String parentCommentId;
        public String receiver;
        public String commenter;
        public String toUserId;
        public String toUserName;
        public String userId;
        public String userName;
        public String createTime;
    }
}
