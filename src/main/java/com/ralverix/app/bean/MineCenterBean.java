/*
 * Gathers profile-page data: user name, avatar, level string, subscribe and upgrade flags, a
 * message count, an EdUserBean and a nested StaticsBean of statistics. The outer class has setters
 * for every field except upgradeStatus, which can only be read. StaticsBean pairs each today value
 * with a total. Its integral and study-duration values are ints, while its forest numbers are
 * strings.
 */
package com.ralverix.app.bean;

public class MineCenterBean {
    private String userName;
    private int isSubscribe;
    private String userAvatar;
    private String userLevel;
    private int msgCount;
    /**
     * With no setter, this stays 0 unless it is assigned by reflection.
     */
    private int upgradeStatus;
    /**
     * The field is named eduUser while its accessors are getEdUser and setEdUser, so field-based
     * and accessor-based code use different names for it.
     */
    private EdUserBean eduUser;
    private StaticsBean statics;

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public EdUserBean getEdUser() {
        return eduUser;
    }

    public void setEdUser(EdUserBean eduUser) {
        this.eduUser = eduUser;
    }

    public StaticsBean getStatics() {
        return statics;
    }

    public void setStatics(StaticsBean statics) {
        this.statics = statics;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    /**
     * Static nested class, so it can be built without a MineCenterBean instance.
     */
    public static class StaticsBean {
        private int todayIntegral;
        /**
         * Capitalized field. setIntegral assigns it without "this." because the parameter is the
         * lowercase integral, so the two names do not clash.
         */
        private int Integral;
        private int todayStudyDuration;
        private int studyDuration;
        /**
         * Forest numbers are Strings, unlike the int integral and duration values, so arithmetic
         * on them needs parsing first.
         */
        private String todayForestNumber;
        private String forestNumber;

        public int getTodayIntegral() {
            return todayIntegral;
        }

        public void setTodayIntegral(int todayIntegral) {
            this.todayIntegral = todayIntegral;
        }

        public int getTodayStudyDuration() {
            return todayStudyDuration;
        }

        public void setTodayStudyDuration(int todayStudyDuration) {
            this.todayStudyDuration = todayStudyDuration;
        }

        public int getIntegral() {
            return Integral;
        }

        public void setIntegral(int integral) {
            Integral = integral;
        }

        public int getStudyDuration() {
            return studyDuration;
        }

        public void setStudyDuration(int studyDuration) {
            this.studyDuration = studyDuration;
        }

        public String getTodayForestNumber() {
            return todayForestNumber;
        }

        public void setTodayForestNumber(String todayForestNumber) {
            this.todayForestNumber = todayForestNumber;
        }

        public String getForestNumber() {
            return forestNumber;
        }

        public void setForestNumber(String forestNumber) {
            this.forestNumber = forestNumber;
        }

    }

}
