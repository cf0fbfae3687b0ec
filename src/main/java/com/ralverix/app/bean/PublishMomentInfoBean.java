/*
 * Serializable set of publish inputs held in public fields: text, labels, topic, source, duration,
 * picture flag and attached file totals.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class PublishMomentInfoBean implements Serializable {
    /**
     * labels
     */
    public String labels;
    /**
     * content
     */
    public String content;
    public boolean isSync;
    /**
     * articleType
     */
    public String articleType;

    /**
     * duration
     */
    public int duration;
    /**
     * topicId
     */
    public String topicId;
    /**
     * source
     */
    public String source;
    /**
     * title
     */
    public String title;

    /**
     * 判断是否是图片
     */
    public boolean isPic;

    /**
     * Total byte size and count of attached files; both stay zero until assigned.
     */
    public long totalFileLength;
    public int totalFileCount;
}
