package com.ralverix.app.bean;

import java.io.Serializable;

/**
 * Read-only summary of one ranking: a rankingId with its title, description and source strings,
 * all null until assigned.
 */
public class RankingListBean implements Serializable {
    private String rankingId;
    private String title;
    private String description;
    private String source;

    public String getRankingId() {
        return rankingId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }
}
