package com.ralverix.app.wmpd.bean;

import java.io.Serializable;

/**
 * Same fields as ReportInfoBean, all held as strings.
 */
public class ReportOrderBean  implements Serializable{
    public String orderId; // 0-其它 1-恶意访问 2-恶意辱骂 3-恶意投诉 4-采集命名盒
    public String content;
    public String adminRemark;
    public String source;
    public String status;// 0-待派单 1-跟进中 2-待评价  3-已完成 4-待支付(贸易单)
}
