/*
 * Read-only holder for one main-page item: source, pageCode with its params string, and an int
 * showDuration that stays 0 unless assigned.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class MainPageWeigetBean implements Serializable {
    private String source;
    private String pageCode;
    private String params;
    private int showDuration;

    public String getSource() {
        return source;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getParams() {
        return params;
    }

    public int getShowDuration() {
        return showDuration;
    }
}
