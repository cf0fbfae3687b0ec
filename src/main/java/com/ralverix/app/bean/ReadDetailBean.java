/*
 * Article detail for reading: author, title, body, like and collection states as ints, and
 * counters as longs.
 */
package com.ralverix.app.bean;

import java.util.List;

public class ReadDetailBean {

    public int periodId;
    public String articleName;
    public String author;

    public String title;
    public int isLike;
    public long collectionTimes;
    public String createTime;
    public String content;
    public int isCollection;
    public long commentTimes;
    public String articleId;
    public String showPic;
    public long likeTimes;
    public String picSource;
    /**
     * Label tags for the article; null when never assigned.
     */
    public List<EnRollTagBean> labelList;
}
