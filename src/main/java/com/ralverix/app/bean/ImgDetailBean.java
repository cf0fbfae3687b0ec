/*
 * Holds a number, one ArticleBean and a comment list. Its two object getters never return null, so
 * callers can chain calls on them.
 */
package com.ralverix.app.bean;

import java.util.ArrayList;
import java.util.List;

public class ImgDetailBean {
    private int number;
    private ArticleBean article;
    private List<CommentsBean> comments;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * Returns a fresh empty ArticleBean when none is stored, but does not save it, so each call
     * with a null field gives a different instance and edits to it are lost.
     */
    public ArticleBean getArticle() {
        if(article != null)
            return article;
        return new ArticleBean();
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
    }

    /**
     * A null list yields a new empty ArrayList that is not stored, so adding to it does not change
     * this bean; use setComments instead.
     */
    public List<CommentsBean> getComments() {
        if(comments == null)
            return new ArrayList<>();
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    /**
     * Prints the raw fields, so a missing article shows as null even though getArticle would
     * return an empty one.
     */
    @Override
    public String toString() {
        return "ImgDetailBean{" +
                "number=" + number +
                ", article=" + article +
                ", comments=" + comments +
                '}';
    }
}
