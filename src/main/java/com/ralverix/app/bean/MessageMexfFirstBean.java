/*
 * Has the same four counts as MessageFirstBean but carries NewsCommonBean items in a field named
 * markList.
 */
package com.ralverix.app.bean;

import java.util.List;

public class MessageMexfFirstBean {
    private int unreadCount;
    private int commentCount;
    private int markCount;
    private int subscribeCount;
    /**
     * Exposed as getMsgList and setMsgList, so code that uses the accessors sees msgList while
     * code that maps by field name sees markList.
     */
    private List<NewsCommonBean> markList;

    /**
     * Returns markList unchanged, which is null until it is set.
     */
    public List<NewsCommonBean> getMsgList() {
        return markList;
    }

    public void setMsgList(List<NewsCommonBean> markList) {
        this.markList = markList;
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
