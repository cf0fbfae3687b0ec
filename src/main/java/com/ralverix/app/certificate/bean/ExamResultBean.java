/*
 * Serializable exam outcome: right and total counts, exam type, make, duration, video type, a pass
 * flag, the business code, and the list of questions answered wrongly.
 */
package com.ralverix.app.certificate.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamResultBean implements Serializable {
    public int rightTotal;
    public int topicTotal;
    public int examType;
    public int make;
    public int duration;
    public int videoType;
    public boolean isPass;
    public String businessCode;
    public ArrayList<ExamBean> errorList;
}
