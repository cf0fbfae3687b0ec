/*
 * Serializable holder of an exam outcome: int counts and flags, a code string, and the questions
 * listed in errorList.
 */
package com.ralverix.app.reversion.school.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class XrczExamResultBean implements Serializable {
    public int rightTotal;
    public int topicTotal;
    public int hasCredential;
    public int type;
    public int duration;
    public int examType;
    public String businessCode;
    public ArrayList<XrczQuestion> errorList;
}
