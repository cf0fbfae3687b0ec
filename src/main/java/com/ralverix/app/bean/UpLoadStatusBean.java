/*
 * Read-only upload status: md5, ext, wh, fileType, orgfile, error and duration as strings, a long
 * size and a boolean ifExist.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class UpLoadStatusBean implements Serializable {
    private String md5;
    private String ext;
    private String wh;
    private String fileType;
    private String orgfile;
    /**
     * error is a plain string; nothing here turns it into an exception.
     */
    private String error;
    private String duration;
    /**
     * size defaults to 0 and ifExist to false when not assigned.
     */
    private long size;
    private boolean ifExist;

    public String getMd5() {
        return md5;
    }

    public String getExt() {
        return ext;
    }

    public String getWh() {
        return wh;
    }

    public String getFileType() {
        return fileType;
    }

    public String getOrgfile() {
        return orgfile;
    }

    public String getError() {
        return error;
    }

    public String getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public boolean isIfExist() {
        return ifExist;
    }
}
