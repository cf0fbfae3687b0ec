package com.ralverix.app.wmpd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 全民破单接口
 */
public class WmpdInitBean implements Serializable {

    /**
     * reason :
     * ruleImg :
     * joinStatus : 1
     * examType : 2
     * waitDealCount : 1
     */

    public String reason;
    public String ruleImg;
    public String joinStatus;//1表示已加入 0未加入  2待移除
    /**
     * These codes are strings, so compare them with "1" to "4" as text.
     */
    public String examType;//1提交分数，直接加入跟进，2资格审查，3退回重测，4驳回申请（不开放考试接口）
    public int waitDealCount;//0 没有 >0 有
    public List<String> grabList;
}
