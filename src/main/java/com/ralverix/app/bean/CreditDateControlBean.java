/*
 * Carries one serializable entry with read-only data fields plus a selected flag that callers
 * toggle through the only setter.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.HashMap;

public class CreditDateControlBean implements Serializable {
    private String createDate;
    private String content;
    private int number;
    private HashMap<String, String> extra;
    private boolean selected;

    public String getCreateDate() {
        return createDate;
    }

    public String getContent() {
        return content;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Returns the bean's own map, not a copy, so changes made by the caller show up in this
     * object; it is null if never filled.
     */
    public HashMap<String, String> getExtra() {
        return extra;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
