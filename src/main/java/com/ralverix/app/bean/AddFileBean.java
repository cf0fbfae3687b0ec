/*
 * Serializable pair of an int type and a file path; fields a constructor leaves out keep their
 * defaults, type 0 and filePath null.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class AddFileBean implements Serializable{
    public int type;
    public String filePath;
    public AddFileBean() {
    }

    public AddFileBean(int type) {
        this.type = type;
    }

    public AddFileBean(int type, String filePath) {
        this.type = type;
        this.filePath = filePath;
    }
}
