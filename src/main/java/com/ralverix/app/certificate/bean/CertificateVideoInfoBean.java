/*
 * Serializable course video summary: an exam permission flag, study and video counts, and the
 * chapters.
 */
package com.ralverix.app.certificate.bean;

import java.io.Serializable;
import java.util.List;

public class CertificateVideoInfoBean implements Serializable {
    public int isAllowExam;
    public int studyNumber;
    public int videoTotal;
    public List<ChapterBean> chapterList;
}
