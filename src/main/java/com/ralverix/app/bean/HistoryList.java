/*
 * Splits history entries into todayList and earlierList, each with its own getter and setter. Both
 * getters return the stored reference, which is null until it is set.
 */
package com.ralverix.app.bean;

import java.util.List;

public class HistoryList {
    private List<History> todayList;
    private List<History> earlierList;

    public List<History> getTodayList() {
        return todayList;
    }

    public List<History> getEarlierList() {
        return earlierList;
    }

    public void setTodayList(List<History> todayList) {
        this.todayList = todayList;
    }

    public void setEarlierList(List<History> earlierList) {
        this.earlierList = earlierList;
    }
}
