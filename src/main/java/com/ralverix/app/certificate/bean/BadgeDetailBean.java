/*
 * Serializable record of one badge's details: its identifiers, issue date, image sources, the
 * holder's name, and the right-answer, topic and video counts.
 */
package com.ralverix.app.certificate.bean;

import java.io.Serializable;

public class BadgeDetailBean implements Serializable {
    public String certificateId;
    public String certificateNo;
    public String businessCode;
    public String title;
    public String issueDate;
    public String showPhotoSource;
    public String content;
    public String examMake;
    public String fromChannel;
    public String icoSource;
    public String realName;
    public int rightTotal;
    public int topicTotal;
    public int videoCount;
}
