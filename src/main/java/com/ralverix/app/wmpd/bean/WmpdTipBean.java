package com.ralverix.app.wmpd.bean;

public class WmpdTipBean {
    public String orderNo;//订单号
    public int state;//0：已转单， 1：转单, 2：未转单
    /**
     * Defaults to 1, so a tip whose successState is never set counts as a successful transfer.
     */
    public int successState = 1;//0：转单失败， 1：转单成功（默认值）
    public String mobile;//手机号（手机号转单不要这行）
    public String name;//文字（手机号转单不要这行）
    public String product;//产品（手机号转单不要这行）
    public String wx;//微信号
    public String copywriting;//文案
    /**
     * The type is text ("1" or "2"), while state is an int.
     */
    public String type;//文本类型： 1（1表示文本为手机号） 2（2表示文本为微信号）
    public String tipContent;//文本类型
    public String bz;//备注
    public String address;//地址
    public int number1;
    public int number2;
    public int number3;
    public int number3qcb;
    public int number3s;
}
