/*
 * Holds a MyMedalBean medal list plus today and month durations stored as strings. The getters
 * return the fields as stored, so the durations must be parsed before any arithmetic.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class MyKnowledgeStarBean implements Serializable {
    private List<MyMedalBean> medalList;
    private String todayDuration;
    private String monthDuration;

    public String getTodayDuration() {
        return todayDuration;
    }

    public void setTodayDuration(String todayDuration) {
        this.todayDuration = todayDuration;
    }

    public String getMonthDuration() {
        return monthDuration;
    }

    public void setMonthDuration(String monthDuration) {
        this.monthDuration = monthDuration;
    }

    public List<MyMedalBean> getMedalList() {
        return medalList;
    }

    public void setMedalList(List<MyMedalBean> medalList) {
        this.medalList = medalList;
    }

}
