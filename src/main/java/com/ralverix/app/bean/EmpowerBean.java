/*
 * Carries the text fields of one signing request as a plain mutable holder: each private field has
 * a matching getter and setter, and no method reads another field or applies any logic. Every
 * value, including region codes, ID numbers, the sign time and the type codes, is kept as a raw
 * String. Nothing here parses or validates a value, so callers must do that. There is no
 * constructor or field initialiser, so every field starts as null and its getter returns null
 * until its setter has run.
 */
package com.ralverix.app.bean;

public class EmpowerBean
{
    /**
     * 签名图片
     */
    private String signImg;
    /**
     * 被代理企业所在地区编码
     */
    private String baddress;

    /**
     * 经纪公司管理所在地区编码
     */
    private String jaddress;

    /**
     * 被代理企业名称
     */
    private String bname;

    /**
     * jname is the only field in its group with no comment; like the rest, it starts as null and
     * is set through setJname.
     */
    private String jname;

    /**
     * 经纪公司法人名称
     */
    private String jfrName;

    /**
     * These accessors come before the yphone declaration; a method body may use a field declared
     * later in the class, so the order changes nothing.
     */
    public String getYphone()
    {
        return yphone;
    }

    public void setYphone(String yphone)
    {
        this.yphone = yphone;
    }

    /**
     * 预约人联系方式
     */
    private String yphone;

    /**
     * 预约人所在地区编码
     */
    private String yaddress;

    /**
     * 被代理公司法人姓名
     */
    private String bfrName;

    /**
     * 预约人身份证号
     */
    private String yidCard;

    /**
     * 预约人姓名
     */
    private String yname;

    /**
     * 签约时间
     */
    private String signTime;

    /**
     * 签约类型
     */
    private String agreementType;

    /**
     * 预约人用户类型
     */
    private String yuserType;

    /**
     * 经纪公司管理法定代表人身份证
     */
    private String jidCard;

    /**
     * 预约人法人
     */
    private String yfrName;

    /**
     * 经纪公司用户类型
     */
    private String juserType;

    public String getSignImg()
    {
        return signImg;
    }

    /**
     * Stores the string exactly as given; nothing here checks its form or size, so the caller
     * decides what counts as a valid signature image value.
     */
    public void setSignImg(String signImg)
    {
        this.signImg = signImg;
    }

    public String getBaddress()
    {
        return baddress;
    }

    public void setBaddress(String baddress)
    {
        this.baddress = baddress;
    }

    public String getJaddress()
    {
        return jaddress;
    }

    public void setJaddress(String jaddress)
    {
        this.jaddress = jaddress;
    }

    public String getBname()
    {
        return bname;
    }

    public void setBname(String bname)
    {
        this.bname = bname;
    }

    public String getJname()
    {
        return jname;
    }

    public void setJname(String jname)
    {
        this.jname = jname;
    }

    public String getJfrName()
    {
        return jfrName;
    }

    public void setJfrName(String jfrName)
    {
        this.jfrName = jfrName;
    }

    public String getYaddress()
    {
        return yaddress;
    }

    public void setYaddress(String yaddress)
    {
        this.yaddress = yaddress;
    }

    public String getBfrName()
    {
        return bfrName;
    }

    public void setBfrName(String bfrName)
    {
        this.bfrName = bfrName;
    }

    public String getYidCard()
    {
        return yidCard;
    }

    public void setYidCard(String yidCard)
    {
        this.yidCard = yidCard;
    }

    public String getYname()
    {
        return yname;
    }

    public void setYname(String yname)
    {
        this.yname = yname;
    }

    /**
     * signTime is a String, not a date type, so any conversion to a time and any check of its
     * format fall to the caller.
     */
    public String getSignTime()
    {
        return signTime;
    }

    public void setSignTime(String signTime)
    {
        this.signTime = signTime;
    }

    /**
     * agreementType and the two user-type fields are Strings, so code that tests them must compare
     * with equals, not with ==.
     */
    public String getAgreementType()
    {
        return agreementType;
    }

    public void setAgreementType(String agreementType)
    {
        this.agreementType = agreementType;
    }

    public String getYuserType()
    {
        return yuserType;
    }

    public void setYuserType(String yuserType)
    {
        this.yuserType = yuserType;
    }

    public String getJidCard()
    {
        return jidCard;
    }

    public void setJidCard(String jidCard)
    {
        this.jidCard = jidCard;
    }

    public String getYfrName()
    {
        return yfrName;
    }

    public void setYfrName(String yfrName)
    {
        this.yfrName = yfrName;
    }

    public String getJuserType()
    {
        return juserType;
    }

    public void setJuserType(String juserType)
    {
        this.juserType = juserType;
    }
}
