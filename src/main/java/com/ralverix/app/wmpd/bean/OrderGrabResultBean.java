package com.ralverix.app.wmpd.bean;

import java.io.Serializable;

public class OrderGrabResultBean implements Serializable{

    /**
     * status : 1
     * customerInfo : {"detailId":"8716446977647382547","orderType":"0","tipContent":"成多米立带家尼规气","customerName":"顾客","customerSource":"美团评论","type":"1","number1":1,"number2":2,"number3":3,"number3qcb":3,"number3s":3,"city":"北京","area":"北京市","province":"北京","remark":"备注","status":"0","grabTime":"2021-03-27 18:18:18","copywriting":"文案","orderNo":"4134813","tobeType":"1"}
     */

    public String status;//1 抢成功 2 账号被封禁, 3 抢单失败，4 抢单数量达上限，5 被移除抢单权限
    /**
     * Holds the grab details. No default is assigned, so this stays null unless set.
     */
    public CustomerInfoBean customerInfo;


    /**
     * Static, so it can be built without an outer instance. Serializable because the Serializable
     * outer class holds it as a field.
     */
    public static class CustomerInfoBean implements Serializable{
        /**
         * detailId : 8716446977647382547
         * orderType : 0
         * tipContent : 成多米立带家尼规气
         * customerName : 顾客
         * customerSource : 美团评论
         * type : 1
         * number1 : 1
         * number2 : 2
         * number3 : 3
         * number3qcb : 3
         * number3s : 3
         * city : 北京
         * area : 北京市
         * province : 北京
         * remark : 备注
         * status : 0
         * grabTime : 2021-03-27 18:18:18
         * copywriting : 文案
         * orderNo : 4134813
         * tobeType : 1
         */

        public String detailId;
        public String orderType;
        public String tipContent;
        public String customerName;
        /**
         * Not in the sample above. Stays null unless the response includes it.
         */
        public String mobile;
        public String weixinhao;
        public String customerSource;
        public String type;
        /**
         * Counts are int here but String in ExpectProfitList and RewardOrderList.
         */
        public int number1;
        public int number2;
        public int number3;
        public int number3qcb;
        public int number3s;
        public String city;
        public String area;
        public String province;
        public String remark;
        public String status;//可用 0 未抢 1 已抢 不可用 2
        /**
         * Text in the sample's yyyy-MM-dd HH:mm:ss form. It is not parsed here.
         */
        public String grabTime;
        public String copywriting;
        public String orderNo;
        public String tobeType;
    }
}
