/*
 * Read-only serializable record with two int stage values, two Strings and a list of nested AdList
 * entries.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class MEVoiceMainBean implements Serializable {
    /**
     * Both stage values are independent ints defaulting to 0; nothing here ties jumpStage to
     * currentStage.
     */
    private int currentStage;
    private int jumpStage;
    private String ruleImg;
    private String columnName;
    private List<AdList> adList;

    public int getCurrentStage() {
        return currentStage;
    }

    public int getJumpStage() {
        return jumpStage;
    }

    public String getRuleImg() {
        return ruleImg;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<AdList> getAdList() {
        return adList;
    }

    /**
     * A separate type from MEVoiceFinalsBean.AdList despite identical fields, so lists of one
     * cannot hold the other.
     */
    public static class AdList implements Serializable {
        private String source;
        private String pageCode;
        private String params;

        public String getSource() {
            return source;
        }

        public String getPageCode() {
            return pageCode;
        }

        public String getParams() {
            return params;
        }
    }
}
