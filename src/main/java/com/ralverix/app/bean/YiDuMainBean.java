/*
 * Holds one period, given as periodVal and periodYear strings, with a synopsisImgUrl and a list of
 * ArticleList entries. Each article has an id, name, author, showCover and its own list of
 * LableList names.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class YiDuMainBean implements Serializable {
    private String periodVal;
    private String periodYear;
    private String synopsisImgUrl;
    private List<ArticleList> articleList;

    public String getPeriodVal() {
        return periodVal;
    }

    public String getPeriodYear() {
        return periodYear;
    }

    public String getSynopsisImgUrl() {
        return synopsisImgUrl;
    }

    /**
     * Returns the stored list reference, which is null if never assigned.
     */
    public List<ArticleList> getArticleList() {
        return articleList;
    }

    public static class ArticleList implements Serializable {
        private String articleId;
        private String articleName;
        private String author;
        private String showCover;
        /**
         * Labels nest one level below each article, so a loop over labels runs inside the loop
         * over articles.
         */
        private List<LableList> lableList;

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

        public List<LableList> getLableList() {
            return lableList;
        }
    }

    public static class LableList implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
