/*
 * Read-only holder of randCode, level, parentId and tobeId on top of ParentData; RegisterBean
 * declares the same four fields with setters.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class RandCodeBean extends ParentData implements Serializable {
    private String randCode;
    private String level;
    private String parentId;
    private String tobeId;

    public String getRandCode() {
        return randCode;
    }

    public String getLevel() {
        return level;
    }

    public String getParentId() {
        return parentId;
    }

    public String getTobeId() {
        return tobeId;
    }
}
