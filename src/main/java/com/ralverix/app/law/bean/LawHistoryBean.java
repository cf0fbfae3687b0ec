/*
 * Serializable holder for one history row: business name, type, subject, status, creation time and
 * the apply id.
 */
package com.ralverix.app.law.bean;

import java.io.Serializable;

public class LawHistoryBean implements Serializable {

    public String createTime;
    public String businessName;
    public String businessTypeName;
    public String status;
    public String businessType;
    public String businessSubject;
    public String applyId;
}
