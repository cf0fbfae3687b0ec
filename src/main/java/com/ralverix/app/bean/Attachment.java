/*
 * Serializable pair of a file type and a source string for one attachment; both fields can be set.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class Attachment implements Serializable {
    private String fileType;
    private String source;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
