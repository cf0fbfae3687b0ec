/*
 * Serializable record of a read-only id and name plus a check flag that callers flip through
 * setCheck.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class MEInsTabBean implements Serializable {
    private String lableId;
    private String name;
    /**
     * Starts false on every new instance, since primitive booleans default to false.
     */
    private boolean check;

    public String getLableId() {
        return lableId;
    }

    public String getName() {
        return name;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
