/*
 * Read-only comment entry carrying the commentId and content, the commenter's userName and
 * userAvatar, and the commented article's id, articleName, author and showCover.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class YiDuCommentBean implements Serializable {
    private String commentId;
    private String articleId;
    private String articleName;
    private String author;
    private String showCover;
    private String content;
    /**
     * userName and userAvatar belong to the comment, while author above belongs to the article.
     */
    private String userName;
    private String userAvatar;

    public String getCommentId() {
        return commentId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleName() {
        return articleName;
    }

    public String getAuthor() {
        return author;
    }

    public String getShowCover() {
        return showCover;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
