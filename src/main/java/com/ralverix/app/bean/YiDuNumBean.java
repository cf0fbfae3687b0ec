/*
 * Read-only id and name pair, both strings and null until assigned.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class YiDuNumBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
