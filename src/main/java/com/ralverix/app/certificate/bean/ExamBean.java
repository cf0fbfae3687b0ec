/*
 * Serializable exam question: a title, a title ending, an int index, a single-choice flag and its
 * options.
 */
package com.ralverix.app.certificate.bean;

import java.io.Serializable;
import java.util.List;

public class ExamBean implements Serializable {
    public String title;
    public String titleEnd;
    public int titlePreIndex;
    public int isSingle;
    public List<ExamTopic> optionList;
}
