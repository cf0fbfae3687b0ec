/*
 * Read-only serializable record of an int id, an int flag and three Strings, all with getters only
 * and no setters.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class FNMeetingRankBean implements Serializable {
    private int pingxuanId;
    /**
     * Primitive int, so an absent value reads as 0.
     */
    private int isShowRule;
    private String title;
    private String description;
    private String source;

    public int getPingxuanId() {
        return pingxuanId;
    }

    public int getIsShowRule() {
        return isShowRule;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }
}
