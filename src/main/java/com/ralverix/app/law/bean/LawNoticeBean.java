/*
 * Serializable holder for a notice whose id is an int, with day, month and year kept as separate
 * strings alongside its text, source and type fields.
 */
package com.ralverix.app.law.bean;

import java.io.Serializable;

public class LawNoticeBean implements Serializable {

    public int noticeId;

    public String title;

    public String content;

    public String showSource;

    public String day;

    public String month;

    public String year;

    public String source;

    public int type;

    public String createTime;
}
