/*
 * Read-only pair of userId and name strings, both null until assigned.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class SearchCompanyBean implements Serializable {
    private String userId;
    private String name;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
