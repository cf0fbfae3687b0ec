/*
 * Serializable audit result for an uploaded certificate: remark, status, the holder's ID and name,
 * image source, certificate number and level.
 */
package com.ralverix.app.certificate.bean;

import java.io.Serializable;

public class UploadResultBean implements Serializable {
    public String auditRemark;
    public String auditStatus;
    public String idcard;
    public String realName;
    public String showSource;
    public String certificateNo;
    public int level;
}
