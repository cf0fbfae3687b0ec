/*
 * Read-only result of two int values and a boolean, with getters only.
 */
package com.ralverix.app.bean;

public class CourseResult {

    private int integral;
    private int viewTimes;
    private boolean questionStatus;

    public int getIntegral() {
        return integral;
    }

    public int getViewTimes() {
        return viewTimes;
    }

    /**
     * Returns questionStatus; the getter's name does not follow the field's.
     */
    public boolean isQuestionEnabled() {
        return questionStatus;
    }
}
