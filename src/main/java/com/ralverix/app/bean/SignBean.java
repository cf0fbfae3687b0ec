/*
 * Mutable sign-in record: status, earlier count, date string and total count, each with a getter
 * and setter.
 */
package com.ralverix.app.bean;

public class SignBean {

    /**
     * Int fields start at zero and signDate at null until set.
     */
    private int signStatus;
    private int beforeTimes;
    private String signDate;
    private int signCount;

    public int getSignStatus() {
        return signStatus;
    }

    /**
     * Setters store values as given, with no range checks.
     */
    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getBeforeTimes() {
        return beforeTimes;
    }

    public void setBeforeTimes(int beforeTimes) {
        this.beforeTimes = beforeTimes;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }
}
