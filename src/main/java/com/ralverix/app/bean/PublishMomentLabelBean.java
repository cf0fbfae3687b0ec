/*
 * Serializable label entry with id, name, remark, create time, int sort order and int inside
 * marker.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class PublishMomentLabelBean implements Serializable {

    public int isInside;
    /**
     * labelId
     */
    public String labelId;
    /**
     * createTime
     */
    public String createTime;
    /**
     * remark
     */
    public String remark;
    /**
     * name
     */
    public String name;

    public int sort;

    /**
     * Selection state, false by default.
     */
    public boolean isSelected;
}
