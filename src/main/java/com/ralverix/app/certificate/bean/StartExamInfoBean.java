/*
 * Serializable settings read before an exam: allow flags, pass scores, durations and question
 * counts for both the exam and its analog variant, plus the level, video type, a count text, the
 * rule page URL and the cover.
 */
package com.ralverix.app.certificate.bean;

import java.io.Serializable;

public class StartExamInfoBean implements Serializable {
    public int examDuration;
    public int isAllowExam;
    public int isAllowAnalog;
    public int analogPassScore;
    public int examPassScore;
    public int level;
    public int analogDuration;
    public int analogQuestionNumber;
    public int examQuestionNumber;
    public int videoType;
    public String examCountContent;
    public String examRuleUrl;
    public String showCoverSource;
}
