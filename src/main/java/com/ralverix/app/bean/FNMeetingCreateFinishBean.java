/*
 * Holds an activity number and an invite code, each with a getter and a setter; both start as
 * empty strings rather than null, so the getters return null only if null was set.
 */
package com.ralverix.app.bean;

public class FNMeetingCreateFinishBean {

    // 活动编号
    private String activityNo = "";

    // 邀请码
    private String inviteCode = "";

    public String getActivityNo() {
        return activityNo;
    }

    public void setActivityNo(String activityNo) {
        this.activityNo = activityNo;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

}
