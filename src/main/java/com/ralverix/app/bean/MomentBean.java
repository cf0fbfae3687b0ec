/*
 * Models one moment post: its author, topic, cover, counters, like and collect flags, and a list
 * of comments. Several fields accept two JSON keys through Gson alternate names, so one class can
 * parse payloads that use either spelling.
 */
package com.ralverix.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 动态项目
 */
public class MomentBean implements Serializable {

    public String articleId; // 文章id
    public String content; // 内容
    public String userId;
    @SerializedName(value = "nickName", alternate = "userName")
    public String nickName; // 昵称
    public String userLogo;
    public String topicId; // 话题id
    public String topicName;// 话题名
    public String showCover; // 封面
    public String userColorVal; // rgb
    @SerializedName(value = "avatar", alternate = "userAvatar")
    public String avatar; // 头像
    public String type; // 类型
    public int fwType;
    public String source; // 来源
    public String showSource; // 显示来源
    /**
     * Boxed Long, so it is null rather than 0 when no value is given.
     */
    public Long timestamp; // 创建时间
    public int collectionTimes; // 被收藏次数
    /**
     * A String, while the collection and like counts are ints.
     */
    public String commentTimes; // 评论次数
    public int likeTimes; // 被点赞次数
    public int txNum;

    @SerializedName(value = "isLiked", alternate = "isLike")
    public int isLiked; // 是否已经点赞
    @SerializedName(value = "isCollected", alternate = "isCollection")
    public int isCollected; // 是否已经收藏
    public String title; // 标题
    public String createTime;
    public String status; // 状态
    public int isTop;
    public int isDeploy;

    public boolean contentIsExpand; // 默认false
    /**
     * Accepts articleComments or commentList. Each item is a MomentCommentBean that can nest its
     * own replies.
     */
    @SerializedName(value = "articleComments", alternate = "commentList")
    public List<MomentCommentBean> articleComments;

}
