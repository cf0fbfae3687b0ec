/*
 * Serializable holder for a checked file's URL, its integer status and an admin remark.
 */
package com.ralverix.app.law.bean;

import java.io.Serializable;

public class LawCheckBean implements Serializable {
    public String fileUrl;

    public int checkStatus;

    public String adminRemark;
}
