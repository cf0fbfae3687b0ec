/*
 * Serializable exam paper with separate single-choice and multiple-choice question lists, each
 * with its own score.
 */
package com.ralverix.app.certificate.bean;

import java.io.Serializable;
import java.util.List;

public class ExamApiResultBean implements Serializable {
    public List<ExamBean> singleList;
    public List<ExamBean> manyList;
    public int singleScore;
    public int manyScore;
}
