package com.ralverix.app.wmpd.bean;

public class OrderHistoryList {
    public String detailId;    //详情id
    public String customerName;    //客户称呼
    public String mobile;    //客户电话
    public String weixinhao;    //客户微信
    public String remark;
    public String customerSource;    //跟进渠道
    public String grabTime;    //抢单时间
    public String province;    //省份
    public String city;    //城市
    public String area;    //区域
    /**
     * The orderType and status codes are strings, so compare them with "0" or "1" as text, not as
     * ints.
     */
    public String orderType;    //1 空单 0 实单
    public String type;    // 1 抖音 2 快手 3 小红书 4 其他
    public String status;    //是否有效 0 无效 1 有效
    public String tobeType;
}
