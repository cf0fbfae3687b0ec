/*
 * Serializable answer option: its text, an int answer flag, and whether it is selected.
 */
package com.ralverix.app.certificate.bean;

import java.io.Serializable;

public class ExamTopic implements Serializable {
    public String content;
    public int isAnswer;
    public boolean isSelected;
}
