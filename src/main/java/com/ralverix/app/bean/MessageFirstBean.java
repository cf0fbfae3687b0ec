/*
 * Pairs a list of NewsListBean messages with four int counts: unread, comment, mark and subscribe.
 * The counts default to 0, while msgList stays null until it is set.
 */
package com.ralverix.app.bean;

import java.util.List;

public class MessageFirstBean {

    /**
     * The counts are stored apart from msgList, so unreadCount need not match the list size.
     */
    private int unreadCount;
    private int commentCount;
    private int markCount;
    private int subscribeCount;
    private List<NewsListBean> msgList;

    /**
     * Returns the stored list itself, so changes made to it are visible through this bean.
     */
    public List<NewsListBean> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<NewsListBean> msgList) {
        this.msgList = msgList;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getMarkCount() {
        return markCount;
    }

    public void setMarkCount(int markCount) {
        this.markCount = markCount;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

}
