/*
 * Groups an int flag with three lists of nested serializable records, namely AdList, ArticleList
 * and ColumnList entries, where only the article entries have mutable like and collection state;
 * the outer class has getters only.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class MEVoiceFinalsBean implements Serializable {
    /**
     * Primitive int, so an absent value reads as 0.
     */
    private int isOpen;
    private List<AdList> adList;
    private List<ArticleList> articleList;
    private List<ColumnList> columnList;

    public int getIsOpen() {
        return isOpen;
    }

    /**
     * Each list getter returns the stored list itself, null when absent, so changes made through
     * it alter this bean.
     */
    public List<AdList> getAdList() {
        return adList;
    }

    public List<ArticleList> getArticleList() {
        return articleList;
    }

    public List<ColumnList> getColumnList() {
        return columnList;
    }

    /**
     * Has the same fields as MEVoiceMainBean.AdList but is a separate type, so an instance of one
     * cannot be assigned to the other without copying.
     */
    public static class AdList implements Serializable {
        private String source;
        private String pageCode;
        /**
         * params is kept as one String; this class does not parse or split it.
         */
        private String params;

        public String getSource() {
            return source;
        }

        public String getPageCode() {
            return pageCode;
        }

        public String getParams() {
            return params;
        }
    }

    public static class ArticleList implements Serializable {
        private String articleId;
        private String title;
        private String nickname;
        private String teamName;
        private String showCover;
        private int likeTimes;
        private int collectionTimes;
        private int isLike;
        private int isCollection;
        /**
         * commentTimes has no setter, unlike the like and collection fields, so it keeps its
         * filled value.
         */
        private int commentTimes;

        public String getArticleId() {
            return articleId;
        }

        public String getTitle() {
            return title;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getShowCover() {
            return showCover;
        }

        public int getLikeTimes() {
            return likeTimes;
        }

        /**
         * Setters store values independently; updating isLike leaves likeTimes unchanged until
         * setLikeTimes is also called.
         */
        public void setLikeTimes(int likeTimes) {
            this.likeTimes = likeTimes;
        }

        public int getCollectionTimes() {
            return collectionTimes;
        }

        public void setCollectionTimes(int collectionTimes) {
            this.collectionTimes = collectionTimes;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public int getCommentTimes() {
            return commentTimes;
        }
    }

    /**
     * Read-only pair of an id and a name, both Strings.
     */
    public static class ColumnList implements Serializable {
        private String columnId;
        private String name;

        public String getColumnId() {
            return columnId;
        }

        public String getName() {
            return name;
        }
    }
}
