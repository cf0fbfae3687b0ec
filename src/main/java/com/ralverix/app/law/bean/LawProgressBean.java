/*
 * Serializable holder for one progress entry: date, title, content, source, notice id and a
 * view-side expand flag.
 */
package com.ralverix.app.law.bean;

import java.io.Serializable;

public class LawProgressBean implements Serializable {

    public String  detailDate;
    public String  title;
    public String showSource;
    public String  content;
    public String  noticeId;
    public boolean contentIsExpand;//内容是否展开
}
