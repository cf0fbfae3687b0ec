/*
 * Holds five int counters, agentCount, biCount, meCount, appCount and storeCount, each with a
 * getter and setter. Each counter is 0 until set. Nothing here sums the counters or rejects
 * negative values.
 */
package com.ralverix.app.bean;

public class MessageCenterBean {
    private int agentCount;
    private int biCount;
    private int meCount;
    private int appCount;
    private int storeCount;

    public int getAgentCount() {
        return agentCount;
    }

    public void setAgentCount(int agentCount) {
        this.agentCount = agentCount;
    }

    public int getMeCount() {
        return meCount;
    }

    public void setMeCount(int meCount) {
        this.meCount = meCount;
    }

    public int getAppCount() {
        return appCount;
    }

    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }

    public int getBiCount() {
        return biCount;
    }

    public void setBiCount(int biCount) {
        this.biCount = biCount;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }
}
