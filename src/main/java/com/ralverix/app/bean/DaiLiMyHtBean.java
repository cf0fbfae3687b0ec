/*
 * Read-only serializable record whose ten String fields are exposed through getters only, so every
 * value defaults to null and is set only by reflection or Java deserialization.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class DaiLiMyHtBean implements Serializable {
    private String hetongId;
    private String hetongNo;
    private String type;
    private String status;
    private String remark;
    private String fddSource;
    private String vmsSource;
    /**
     * The three time fields are plain Strings, so no date parsing or ordering check happens here;
     * callers must parse them to compare.
     */
    private String createTime;
    private String updateTime;
    private String expTime;

    public String getHetongId() {
        return hetongId;
    }

    public String getHetongNo() {
        return hetongNo;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getFddSource() {
        return fddSource;
    }

    public String getVmsSource() {
        return vmsSource;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getExpTime() {
        return expTime;
    }
}
