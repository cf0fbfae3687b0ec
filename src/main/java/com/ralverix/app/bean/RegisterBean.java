/*
 * Holds account data in two groups. The fields from level through countryName each have a getter
 * and a setter, so a caller can fill them one at a time, for example mobile, validCode and
 * password. The fields from userId through employeeList have only getters and carry identity,
 * image, previous-value and staff data. The class extends ParentData and is Serializable, so an
 * instance can be passed whole between components.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class RegisterBean extends ParentData implements Serializable {
    /**
     * level, parentId, tobeId and randCode match the fields of RandCodeBean, but here each has a
     * setter.
     */
    private String level;
    private String parentId;
    private String tobeId;
    private String randCode;
    private String userType;
    private String mobile;
    private String validCode;
    private String password;
    private String deviceId;
    private String countryCode;
    private String countryName;
    /**
     * From here on, fields have getters only, so callers cannot change them through this class.
     */
    private String userId;
    /**
     * The getter keeps the underscore in its name: getAccess_token.
     */
    private String access_token;
    private String name;
    private String frName;
    /**
     * idCard has a capital C (getIdCard), while oldIdcard below does not (getOldIdcard), so the
     * getter names differ in case.
     */
    private String idCard;
    private String address;
    private String areaCode;
    private String areaStr;
    private String weiXinHao;
    /**
     * Each of the five image fields has a show-prefixed twin further down; the two sets are
     * separate strings with separate getters.
     */
    private String signImg;
    private String idCardImg1;
    private String idCardImg2;
    private String photoImg;
    private String yyzzImg;
    private String showSignImg;
    private String showIdCardImg1;
    private String showIdCardImg2;
    private String showPhotoImg;
    private String showYyzzImg;
    /**
     * oldName, oldIdcard and oldAddress sit beside name, idCard and address; nothing in this class
     * compares or copies values between them.
     */
    private String oldName;
    private String oldIdcard;
    private String oldAddress;
    /**
     * Defaults to false when not assigned.
     */
    private boolean canUpdate;
    /**
     * The getter returns this stored reference, which is null if never assigned.
     */
    private List<StaffBean> employeeList;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTobeId() {
        return tobeId;
    }

    public void setTobeId(String tobeId) {
        this.tobeId = tobeId;
    }

    public String getRandCode() {
        return randCode;
    }

    public void setRandCode(String randCode) {
        this.randCode = randCode;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getName() {
        return name;
    }

    public String getFrName() {
        return frName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getAddress() {
        return address;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaStr() {
        return areaStr;
    }

    public String getWeiXinHao() {
        return weiXinHao;
    }

    public String getSignImg() {
        return signImg;
    }

    public String getIdCardImg1() {
        return idCardImg1;
    }

    public String getIdCardImg2() {
        return idCardImg2;
    }

    public String getPhotoImg() {
        return photoImg;
    }

    public String getYyzzImg() {
        return yyzzImg;
    }

    public String getShowSignImg() {
        return showSignImg;
    }

    public String getShowIdCardImg1() {
        return showIdCardImg1;
    }

    public String getShowIdCardImg2() {
        return showIdCardImg2;
    }

    public String getShowPhotoImg() {
        return showPhotoImg;
    }

    public String getShowYyzzImg() {
        return showYyzzImg;
    }

    public String getOldName() {
        return oldName;
    }

    public String getOldIdcard() {
        return oldIdcard;
    }

    public String getOldAddress() {
        return oldAddress;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public List<StaffBean> getEmployeeList() {
        return employeeList;
    }
}
