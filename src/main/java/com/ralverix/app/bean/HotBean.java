/*
 * Serializable record pairing a read-only id with a title and a selected flag, both of which
 * callers can change through setters.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class HotBean implements Serializable {
    private String activityId;
    private String title;
    /**
     * Primitive boolean, so every new instance starts unselected.
     */
    private boolean selected;

    public String getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
