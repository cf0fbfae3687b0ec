/*
 * Read-only dictionary entry with id, parent id, name in two forms, a boolean value and a string
 * sort key.
 */
package com.ralverix.app.bean;

public class SystemBean {

    private String dictionaryId;
    private String parentId;
    private String name;
    private String nameEn;
    private boolean val;
    private String sort;

    public String getDictionaryId() {
        return dictionaryId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public boolean getVal() {
        return val;
    }

    /**
     * Returns the sort key as text, not as a number.
     */
    public String getSort() {
        return sort;
    }
}
