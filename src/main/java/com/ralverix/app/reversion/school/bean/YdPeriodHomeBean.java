/*
 * Serializable data holder with only public fields and no logic. historyList is an ArrayList of
 * HistoryList, the exact type YdBookAdapter.setArrayList takes, so it can be handed over directly.
 */
package com.ralverix.app.reversion.school.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YdPeriodHomeBean implements Serializable {
    public String periodVal;
    public String periodYear;
    public ArrayList<ArticleList> articleList;
    public ArrayList<CommentList> commentList;
    public ArrayList<HistoryList> historyList;
    /**
     * Typed as List, unlike the three ArrayList fields above.
     */
    public List<PeriodList> periodList;

    public static class ArticleList implements Serializable {
        public String articleId;
        public String articleName;
        public String author;
        public String showCover;
        public String coverSource;
    }

    public static class CommentList implements Serializable {
        public String articleId;
        public String articleName;
        public String author;
        public String content;
        public String showCover;
        public String userAvatar;
        public String userName;
    }

    /**
     * Holds only an article id; YdBookAdapter stores this id as each cell's view tag.
     */
    public static class HistoryList implements Serializable {
        public String articleId;
    }

    public static class PeriodList implements Serializable {
        public String id;
        public String name;
    }
}
