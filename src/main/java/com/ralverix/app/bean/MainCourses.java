/*
 * Holds two Course lists, unlockVideoList and lockVideoList, each with a getter and setter.
 * Neither getter substitutes an empty list, so callers must handle null.
 */
package com.ralverix.app.bean;

import java.util.List;

public class MainCourses {
    private List<Course> unlockVideoList;
    private List<Course> lockVideoList;

    public List<Course> getUnlockVideoList() {
        return unlockVideoList;
    }

    public void setUnlockVideoList(List<Course> unlockVideoList) {
        this.unlockVideoList = unlockVideoList;
    }

    public List<Course> getLockVideoList() {
        return lockVideoList;
    }

    public void setLockVideoList(List<Course> lockVideoList) {
        this.lockVideoList = lockVideoList;
    }
}
