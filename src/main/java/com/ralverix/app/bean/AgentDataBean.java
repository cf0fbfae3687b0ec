/*
 * Mutable record for one user: a long user id, a set of int markers, a user type and a creation
 * time as text, each with a plain getter and setter. Int fields start at 0 and Strings at null, so
 * a fresh object reads as all-zero markers. No method checks values or ties one field to another;
 * callers decide what each number means.
 */
package com.ralverix.app.bean;

public class AgentDataBean {
    /**
     * A long here, while EdUserBean and BestVoiceStudyBean keep userId as a String, so matching
     * ids across these beans needs a conversion.
     */
    private long userId;
    /**
     * The is-prefixed int fields have no range check; any int passed to a setter, negative or
     * large, is returned unchanged.
     */
    private int isAgentUserReal;
    private int isAgentCompanyReal;
    private int isAgentCompanyOperationReal;
    private int isBase;
    private int isIdcard;
    private int isHetong1;
    private int isHetong2;
    private int isHetong3;
    private int isEmployeeRecord;
    private String userType;
    /**
     * Kept as unparsed text; any date logic must parse it first.
     */
    private String createTime;
    private int isAudit;
    private int isHetong1CloseSign;

    /**
     * This setter comes before its field's declaration; Java resolves fields across the whole
     * class, so the order has no effect.
     */
    public void setIsYyzz(int isYyzz) {
        this.isYyzz = isYyzz;
    }

    private int isYyzz;

    public int getIsYyzz() {
        return isYyzz;
    }

    public void setIsAgentUserReal(int isAgentUserReal) {
        this.isAgentUserReal = isAgentUserReal;
    }

    public int getIsAgentUserReal() {
        return isAgentUserReal;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public void setIsHetong3(int isHetong3) {
        this.isHetong3 = isHetong3;
    }

    public int getIsHetong3() {
        return isHetong3;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setIsEmployeeRecord(int isEmployeeRecord) {
        this.isEmployeeRecord = isEmployeeRecord;
    }

    public int getIsEmployeeRecord() {
        return isEmployeeRecord;
    }

    public void setIsBase(int isBase) {
        this.isBase = isBase;
    }

    public int getIsBase() {
        return isBase;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserType() {
        return userType;
    }

    public void setIsAgentCompanyOperationReal(int isAgentCompanyOperationReal) {
        this.isAgentCompanyOperationReal = isAgentCompanyOperationReal;
    }

    public int getIsAgentCompanyOperationReal() {
        return isAgentCompanyOperationReal;
    }

    public void setIsIdcard(int isIdcard) {
        this.isIdcard = isIdcard;
    }

    public int getIsIdcard() {
        return isIdcard;
    }

    public void setIsAgentCompanyReal(int isAgentCompanyReal) {
        this.isAgentCompanyReal = isAgentCompanyReal;
    }

    public int getIsAgentCompanyReal() {
        return isAgentCompanyReal;
    }

    public void setIsHetong2(int isHetong2) {
        this.isHetong2 = isHetong2;
    }

    public int getIsHetong2() {
        return isHetong2;
    }

    public void setIsHetong1(int isHetong1) {
        this.isHetong1 = isHetong1;
    }

    public int getIsHetong1() {
        return isHetong1;
    }

    public int getIsHetong1CloseSign() {
        return isHetong1CloseSign;
    }

    public void setIsHetong1CloseSign(int isHetong1CloseSign) {
        this.isHetong1CloseSign = isHetong1CloseSign;
    }
}
