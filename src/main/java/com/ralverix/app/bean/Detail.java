/*
 * Read-only record of fourteen String fields, each with a getter and no setter, so values arrive
 * only through reflection such as a JSON mapper. Duration, integral, score, viewTimes,
 * commentTimes and examNumber are Strings as well, so callers needing numbers must parse them and
 * handle null or non-numeric text.
 */
package com.ralverix.app.bean;

public class Detail {

    private String videoId;
    private String title;
    private String type;
    private String status;
    private String coverSource;
    private String conSource;
    private String source;
    private String duration;
    private String integral;
    private String score;
    private String viewTimes;
    private String commentTimes;
    private String examNumber;
    /**
     * Kept as raw text; nothing here parses it.
     */
    private String createTime;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getCoverSource() {
        return coverSource;
    }

    public String getConSource() {
        return conSource;
    }

    public String getSource() {
        return source;
    }

    public String getDuration() {
        return duration;
    }

    public String getIntegral() {
        return integral;
    }

    public String getScore() {
        return score;
    }

    public String getViewTimes() {
        return viewTimes;
    }

    public String getCommentTimes() {
        return commentTimes;
    }

    public String getExamNumber() {
        return examNumber;
    }

    public String getCreateTime() {
        return createTime;
    }
}
