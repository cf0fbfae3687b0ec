/*
 * Holds a NewsListBean message list named msgs along with comment, mark and subscribe counts.
 * Unlike MessageFirstBean it has no unread count.
 */
package com.ralverix.app.bean;

import java.util.List;

public class NewsBean {
    private int commentCount;
    private int markCount;
    /**
     * The getter returns the stored reference, which is null until it is set.
     */
    private List<NewsListBean> msgs;
    private int subscribeCount;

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

    public List<NewsListBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<NewsListBean> msgs) {
        this.msgs = msgs;
    }
}
