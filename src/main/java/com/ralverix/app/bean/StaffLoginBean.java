/*
 * Read-only account summary with userId, name, mobile and avatar strings; there are no setters, so
 * the values stay as the instance was filled.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class StaffLoginBean implements Serializable {
    private String userId;
    private String name;
    private String mobile;
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }
}
