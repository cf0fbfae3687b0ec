package com.ralverix.app.wmpd.bean;

import java.io.Serializable;

public class BankSignInfoBean implements Serializable{

    /**
     * userId : 424
     * isSign : 0
     * isName : 2
     * signUrl : null
     * freelanceId :
     * bankName : 招商银行
     * bankNumber : 7861
     * isReceive : 0
     */

    public String userId;
    /**
     * The sign state is held as text ("0" to "3"), so compare it as a string, not a number.
     */
    public String isSign;//是否签约 是不否 接口返回0或1或2 (签约状态 0待签约 1已签约 2待修改 3待保存 （已提交签约申请）)
    public String isName;//是否签名 是不否 0 待签署  1 已签署  2 待调整
    /**
     * May be null, as in the sample above.
     */
    public String signUrl;//签署URL
    public String uploadUrl;//显示文本
    public String freelanceId;//签名地址
    public String bankName;
    public String bankNumber;
    public String realName;
    public String cardNumber;
    public String mobile;
    public String cardPositiveImg;//正面
    public String cardNegativeImg;//反面
    public String isReceive;
}
