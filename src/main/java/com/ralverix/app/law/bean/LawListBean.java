/*
 * Serializable holder for one notice list item whose id is a string, plus its text fields, source
 * fields, integer type and creation time.
 */
package com.ralverix.app.law.bean;

import java.io.Serializable;

public class LawListBean implements Serializable {

    public String noticeId;

    public String title;

    public String content;

    public String showSource;

    public String source;

    public int type;

    public String createTime;
}
