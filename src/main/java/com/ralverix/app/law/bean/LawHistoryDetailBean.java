/*
 * Serializable holder for one application's full record: its ids, business fields, status,
 * remarks, file and source strings, and creation time.
 */
package com.ralverix.app.law.bean;

import java.io.Serializable;

public class LawHistoryDetailBean implements Serializable {

    public String applyId;
    public String shopId;
    public String businessName;
    public String businessSubject;
    public String businessType;
    public String status;
    public String remark;
    public String fileSource;
    public String zjSource;
    public String adminRemark;
    public String createTime;
}
