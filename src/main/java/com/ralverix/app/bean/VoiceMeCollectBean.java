/*
 * Read-only list entry for a collected article: articleId and businessCode, a title, nickname and
 * teamName, and a showCover string.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class VoiceMeCollectBean implements Serializable {
    private String articleId;
    private String businessCode;
    private String title;
    private String nickname;
    private String teamName;
    /**
     * showCover is a plain string; nothing here loads or checks it.
     */
    private String showCover;

    public String getArticleId() {
        return articleId;
    }

    public String getBusinessCode() {
        return businessCode;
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
}
