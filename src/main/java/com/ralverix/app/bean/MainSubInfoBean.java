/*
 * Bundles profile and status values: nickname, avatar, sign and push status, message count and
 * other int flags, plus one VersionInfoBean. Every field has a getter and a setter. The version
 * field is reachable through two accessor pairs.
 */
package com.ralverix.app.bean;

public class MainSubInfoBean {

    private String nickName;
    private String avatar;
    private int signStatus; // 签到状态
    private int pushStatus;
    /**
     * Backs both getVersionInfo/setVersionInfo and getVersionInfoBean/setVersionInfoBean, so a
     * write through either pair is seen by both getters.
     */
    private VersionInfoBean versionInfo;
    private int msgCount;
    private int isOpe;
    private int videoDuration;
    private int articleStatus;

    public int getIsOpe() {
        return isOpe;
    }

    public void setIsOpe(int isOpe) {
        this.isOpe = isOpe;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getArticleStatus() {
        return articleStatus;
    }

    public void setArticleStatus(int articleStatus) {
        this.articleStatus = articleStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    /**
     * Same value as getVersionInfo; both read the versionInfo field.
     */
    public VersionInfoBean getVersionInfoBean() {
        return versionInfo;
    }

    /**
     * Writes the same field as setVersionInfo, so whichever of the two is called last wins.
     */
    public void setVersionInfoBean(VersionInfoBean versionInfoBean) {
        this.versionInfo = versionInfoBean;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }

    public VersionInfoBean getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfoBean versionInfo) {
        this.versionInfo = versionInfo;
    }
}
