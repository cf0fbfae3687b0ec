/*
 * Serializable detail of one article: text fields, like and collection state with counts,
 * EnRollTagBean labels and BvStepBean videos.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class BestVoiceDetailBean implements Serializable {
    public String articleId;
    public String title;
    public String teamName;
    public String nickname;
    public String picSource;
    public String videoSource;
    public String status;
    public String businessCode;
    /**
     * isLike and isCollection are int markers beside long counts; nothing here keeps a marker and
     * its count consistent.
     */
    public int isLike;
    public long likeTimes;
    public int isCollection;
    public long collectionTimes;
    public List<EnRollTagBean> lableList;
    public String content;
    public List<BvStepBean> videoList;
    public long commentTimes;
    public String createTime;
}
