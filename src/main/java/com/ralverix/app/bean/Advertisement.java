/*
 * Read-only advertisement record of five String fields with getters only; with no setters or value
 * constructor, the fields stay null unless filled by reflection, such as by a JSON mapper.
 */
package com.ralverix.app.bean;

public class Advertisement {

    private String adId;

    private String source;

    private String title;

    private String pageCode;

    private String params;

    public String getAdId() {
        return adId;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getParams() {
        return params;
    }
}
