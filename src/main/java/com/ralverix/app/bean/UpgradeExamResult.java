/*
 * Mutable record of one exam attempt, read and written through getters and setters: type,
 * duration, rightTotal, topicTotal and time as strings, plus make, isPass and number as ints.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class UpgradeExamResult implements Serializable {
    private String type;
    private String duration;
    /**
     * rightTotal and topicTotal are strings, so any score ratio needs both converted first; for
     * example "18" and "20" give 0.9 only after parsing.
     */
    private String rightTotal;
    private String topicTotal;
    private String time;
    /**
     * The three int fields default to 0 until set.
     */
    private int make;
    private int isPass;
    private int number;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRightTotal() {
        return rightTotal;
    }

    public void setRightTotal(String rightTotal) {
        this.rightTotal = rightTotal;
    }

    public String getTopicTotal() {
        return topicTotal;
    }

    public void setTopicTotal(String topicTotal) {
        this.topicTotal = topicTotal;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getMake() {
        return make;
    }

    public void setMake(int make) {
        this.make = make;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
