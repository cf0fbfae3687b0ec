/*
 * Holds the parent fields of a JSON reply as six strings, exposed only through read-only getters.
 */
package com.ralverix.app.bean;

/**
 * 返回json中parent字段包含的数据
 */

public class ParentData {

    /**
     * All six fields stay null until filled from outside, since the class has no setters or
     * constructor that takes values.
     */
    private String parentName;
    private String parentNickname;
    private String parentIdcard;
    private String parentAddress;
    private String parentUserType;
    private String parentFrName;

    public String getParentName() {
        return parentName;
    }

    public String getParentNickname() {
        return parentNickname;
    }

    public String getParentIdcard() {
        return parentIdcard;
    }

    public String getParentAddress() {
        return parentAddress;
    }

    public String getParentUserType() {
        return parentUserType;
    }

    public String getParentFrName() {
        return parentFrName;
    }
}
