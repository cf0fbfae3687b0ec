/*
 * Serializable id-and-name item with an alias and a selection flag. The id, name and selected
 * fields can be set, alias is read-only, and selected starts false.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private String id;
    private String name;
    private String alias;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
