/*
 * Serializable item with a title, description, numeric id and pass flag.
 */
package com.ralverix.app.reversion.bean;

import java.io.Serializable;

public class PermissionSettingBean implements Serializable {
    public String title;
    public String des;
    public int id;
    public boolean isPass;
}
