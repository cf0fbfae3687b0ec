/*
 * Serializable report record of five string fields. Status and source stay raw codes, and nothing
 * here maps or checks them.
 */
package com.ralverix.app.wmpd.bean;

import java.io.Serializable;

public class ReportInfoBean implements Serializable{

    /**
     * orderId : 122626
     * content : 故意提交错误信息
     * adminRemark :
     * status : 0
     * source : 1
     */

    public String orderId;
    public String content;
    public String adminRemark;
    public String status;
    public String source;
}
