/*
 * Serializable record of an activity with its id, name, int publish and validity flags and an int
 * role, all read-only. Its name doubles as its display text.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class ActivityLatelyBean implements Serializable {
    private String activityId;
    private String name;
    private int isPublish;
    private int isValid;
    private int role;

    public String getActivityId() {
        return activityId;
    }

    public String getName() {
        return name;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public int getIsValid() {
        return isValid;
    }

    public int getRole() {
        return role;
    }

    /**
     * The activity picker lists these beans in an ArrayAdapter, which shows toString().
     */
    @Override
    public String toString() {
        return name;
    }
}
