/*
 * Serializable article detail with text, labels, picture and video sources, status, like and
 * collection states as ints and counters as longs.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class VsExclusiveDetailBean implements Serializable {

    public String articleId;
    public String content;
    public List<EnRollTagBean> lableList;
    public int isCollection;
    public int isLike;
    public long likeTimes;
    public long collectionTimes;

    public String picSource;
    public String status;
    public String title;
    public long commentTimes;
    public String createTime;
    public String videoSource;

}
