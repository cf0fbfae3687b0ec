/*
 * Read-only review record: status, source, remark, auditRemark, auditTime and createTime strings,
 * plus an int day, the only field with a setter.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class YyzzDetailBean implements Serializable {
    private String status;
    private String source;
    private String remark;
    private String auditRemark;
    private String auditTime;
    private String createTime;
    /**
     * Defaults to 0; setDay is the only way to change any field after creation.
     */
    private int day;

    public String getStatus() {
        return status;
    }

    public String getSource() {
        return source;
    }

    public String getRemark() {
        return remark;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
