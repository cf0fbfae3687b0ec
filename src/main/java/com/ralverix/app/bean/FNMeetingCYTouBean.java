/*
 * Holds three meeting counts, each with a getter and a setter and each starting at 0, so an unset
 * count reads as 0 rather than being marked as missing.
 */
package com.ralverix.app.bean;

public class FNMeetingCYTouBean {


    // 报名人数
    private int enrollNumber = 0;

    // 入场人数
    private int attendNumber = 0;

    // 文章数
    private int articleNumber = 0;

    public int getEnrollNumber() {
        return enrollNumber;
    }

    public void setEnrollNumber(int enrollNumber) {
        this.enrollNumber = enrollNumber;
    }

    public int getAttendNumber() {
        return attendNumber;
    }

    public void setAttendNumber(int attendNumber) {
        this.attendNumber = attendNumber;
    }

    public int getArticleNumber() {
        return articleNumber;
    }

    public void setArticleNumber(int articleNumber) {
        this.articleNumber = articleNumber;
    }

}
