/*
 * Holds one user's enterprise profile as a mutable holder read through getters. Besides flat
 * fields for identity, region and contact data, it nests five inner types: contact details, int
 * status values, a list of records, business-licence data and agent-company details, each reached
 * through its own getter on the outer object. The nested types are non-static inner classes, so
 * each instance is tied to an outer EnterpriseInfo. The outer class and every nested class
 * implement Serializable without declaring a serialVersionUID, so the JVM derives one from the
 * class shape, and adding or removing members breaks the reading of older serialized data.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class EnterpriseInfo implements Serializable
{
    /**
     * areacode starts as the string "0", not null, so getAreacode returns "0" for a profile whose
     * area was never set, and a null check alone does not detect an unset area.
     */
    private String areacode = "0";
    private String areaStr;
    private String address;
    private String nickname;
    private String userId;
    private String userType;
    private String frName;
    private String idcard;
    private String name;
    private String joinTime;
    private String mobile;
    private String parentId;
    private String level;
    private String weixinhao;
    /**
     * Neither setRecordList nor getRecordList copies the list, so the caller and this object share
     * one List instance, and a change made through either is seen by both.
     */
    private List<Record> recordList;
    private AgentData agentData;
    /**
     * countryCode here is an int, UserInfo keeps its own countryCode as a String, and AgentData
     * keeps a third int copy; the three are independent and nothing here keeps them in step.
     */
    private int countryCode;
    private UserInfo userInfo;
    /**
     * deposit is a String, as is the deposit in AgentCompanyData; any arithmetic on it needs
     * parsing by the caller.
     */
    private  String deposit;
    /**
     * An int that stays 0 until set; nothing in this class gives meaning to its values.
     */
    private  int isHetong1CloseSign;

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public int getIsHetong1CloseSign() {
        return isHetong1CloseSign;
    }

    public void setIsHetong1CloseSign(int isHetong1CloseSign) {
        this.isHetong1CloseSign = isHetong1CloseSign;
    }

    public AgentCompanyData getAgentCompany() {
        return agentCompany;
    }

    public void setAgentCompany(AgentCompanyData agentCompany) {
        this.agentCompany = agentCompany;
    }

    /**
     * Declared after its accessors, which Java allows; it stays null until setAgentCompany runs or
     * the object is filled by reflection.
     */
    private AgentCompanyData agentCompany;

    private int isAudit;
    /**
     * isUp starts at 1 here, while AgentData.isUp starts at 0, so an unset outer value and an
     * unset inner value differ.
     */
    private int isUp = 1;
    private YYZZMap yyzzMap; // 营业执照数据

    // 好友队伍，注册人数
    public int stock1;

    // 好友队伍，认证人数
    public int stock2;

    public int isVip;

    public YYZZMap getYyzzMap() {
        return yyzzMap;
    }

    public void setYyzzMap(YYZZMap yyzzMap) {
        this.yyzzMap = yyzzMap;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }



    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setWeixinhao(String weixinhao) {
        this.weixinhao = weixinhao;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public void setAreaStr(String areaStr) {
        this.areaStr = areaStr;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setFrName(String frName) {
        this.frName = frName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setRecordList(List<Record> recordList) {
        this.recordList = recordList;
    }

    public void setAgentData(AgentData agentData) {
        this.agentData = agentData;
    }

    public int getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode(int countryCode)
    {
        this.countryCode = countryCode;
    }

    /**
     * Has getters only, with no setters or value-taking constructor, so its fields stay null
     * unless filled by reflection. Creating one with new needs an outer instance, written as
     * info.new UserInfo(), and Java serialization writes that outer object along with it.
     */
    public class UserInfo implements Serializable
    {
        private String mobile;
        private String countryCode;

        public String getMobile() {
            return mobile;
        }

        public String getCountryCode() {
            return countryCode;
        }
    }

    /**
     * All fields are ints that default to 0. sum is stored, not computed here from the other
     * values, so it can disagree with them and changes through setSum.
     */
    public class AgentData implements Serializable
    {
        private int isBase;
        private int isEmployeeRecord;
        private int isIdcard;
        private int isYyzz;
        private int isHetong;
        private int sum;
        private int isUp;
        private int countryCode;
        private int isHetong1;
        private int isHetong2;
        private int isHetong3;
        private int isAgentUserReal;
        private int isAgentCompanyOperationReal;
        private int isAgentCompanyReal;

        public int getIsAgentUserReal() {
            return isAgentUserReal;
        }

        public void setIsAgentUserReal(int isAgentUserReal) {
            this.isAgentUserReal = isAgentUserReal;
        }

        public int getIsAgentCompanyOperationReal() {
            return isAgentCompanyOperationReal;
        }

        public void setIsAgentCompanyOperationReal(int isAgentCompanyOperationReal) {
            this.isAgentCompanyOperationReal = isAgentCompanyOperationReal;
        }

        public int getIsAgentCompanyReal() {
            return isAgentCompanyReal;
        }

        public void setIsAgentCompanyReal(int isAgentCompanyReal) {
            this.isAgentCompanyReal = isAgentCompanyReal;
        }

        public int getIsHetong() {
            return isHetong;
        }

        public int getIsYyzz() {
            return isYyzz;
        }

        public int getIsEmployeeRecord() {
            return isEmployeeRecord;
        }

        public int getIsBase() {
            return isBase;
        }

        public int getIsIdcard() {
            return isIdcard;
        }

        public int getCountryCode()
        {
            return countryCode;
        }

        public void setCountryCode(int countryCode)
        {
            this.countryCode = countryCode;
        }

        public void setIsHetong(int isHetong)
        {
            this.isHetong = isHetong;
        }

        public int getIsHetong1()
        {
            return isHetong1;
        }

        public void setIsHetong1(int isHetong1)
        {
            this.isHetong1 = isHetong1;
        }

        public int getIsHetong2()
        {
            return isHetong2;
        }

        public void setIsHetong2(int isHetong2)
        {
            this.isHetong2 = isHetong2;
        }

        public int getIsHetong3()
        {
            return isHetong3;
        }

        public void setIsHetong3(int isHetong3)
        {
            this.isHetong3 = isHetong3;
        }

        public void setIsYyzz(int isYyzz) {
            this.isYyzz = isYyzz;
        }

        public void setIsEmployeeRecord(int isEmployeeRecord) {
            this.isEmployeeRecord = isEmployeeRecord;
        }

        public void setIsBase(int isBase) {
            this.isBase = isBase;
        }

        public void setIsIdcard(int isIdcard) {
            this.isIdcard = isIdcard;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public int getIsUp() {
            return isUp;
        }

        public void setIsUp(int isUp) {
            this.isUp = isUp;
        }
    }


    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAreaStr() {
        return areaStr;
    }

    public String getAddress() {
        return address;
    }

    public String getParentId() {
        return parentId;
    }

    public String getLevel() {
        return level;
    }

    public String getWeixinhao() {
        return weixinhao;
    }

    public String getAreacode() {
        return areacode;
    }

    public String getUserType() {
        return userType;
    }

    public String getIdcard() {
        return idcard;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Returns the stored list itself rather than a copy, and returns null if no list was ever set.
     */
    public List<Record> getRecordList() {
        return recordList;
    }

    public AgentData getAgentData() {
        return agentData;
    }

    public String getFrName() {
        return frName;
    }

    /**
     * Only getters exist, so its four strings are either set by reflection, as during
     * deserialization, or stay null.
     */
    public class Record implements Serializable
    {
        private String recordType;
        private String label;
        private String source;
        private String showSource;

        public String getRecordType() {
            return recordType;
        }

        public String getLabel() {
            return label;
        }

        public String getSource() {
            return source;
        }

        public String getShowSource() {
            return showSource;
        }
    }

    /**
     * Unlike Record, it has setters, so its values can also be built or changed in code.
     */
    public class YYZZMap implements Serializable
    {
        private String yyzzId;
        /**
         * day is an int that defaults to 0, so an unset day cannot be told apart from a real value
         * of 0.
         */
        private int day;
        private String status;

        public String getYyzzId() {
            return yyzzId;
        }

        public void setYyzzId(String yyzzId) {
            this.yyzzId = yyzzId;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Every field, including the deposit, the employee limit and the two dates, is a String kept
     * as received; converting any of them to numbers or dates is up to the caller.
     */
    public class AgentCompanyData implements  Serializable{
        private String name;
        private String status;
        private String frName;
        private String areacode;
        private String areaStr;
        private String address;
        private String idcard;
        private String deposit;
        private String employeeLimit;
        private String regDate;
        private String dueDate;
        private String remark;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFrName() {
            return frName;
        }

        public void setFrName(String frName) {
            this.frName = frName;
        }

        public String getAreacode() {
            return areacode;
        }

        public void setAreacode(String areacode) {
            this.areacode = areacode;
        }

        public String getAreaStr() {
            return areaStr;
        }

        public void setAreaStr(String areaStr) {
            this.areaStr = areaStr;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getEmployeeLimit() {
            return employeeLimit;
        }

        public void setEmployeeLimit(String employeeLimit) {
            this.employeeLimit = employeeLimit;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public String getDueDate() {
            return dueDate;
        }

        public void setDueDate(String dueDate) {
            this.dueDate = dueDate;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }


}
