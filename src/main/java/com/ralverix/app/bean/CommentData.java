/*
 * Read-only count plus list of Comment; commentSize is stored on its own and is not derived from
 * the list's size.
 */
package com.ralverix.app.bean;

import java.util.List;

public class CommentData {


    private int commentSize;
    private List<Comment> comments;

    public int getCommentSize() {
        return commentSize;
    }

    public List<Comment> getComments() {
        return comments;
    }
}
