/*
 * Mutable user profile record: String identity and display fields, int counters and points, and
 * three game fields, each with a plain getter and setter. No method checks, converts or links
 * fields; a setter stores its argument as given, including null or negative values. Int fields
 * start at 0 and Strings at null, so an unfilled object reads as zero counts.
 */
package com.ralverix.app.bean;

public class EdUserBean {

    /**
     * A String here but a long in AgentDataBean, so matching the two needs a conversion.
     */
    private String userId;

    private String nickname;

    private String name;

    /**
     * openPush and openTime are Strings rather than boolean or time types; their format is
     * whatever the caller stores.
     */
    private String openPush;

    private String openTime;

    private String avatar;

    /**
     * level is a String while the counters below are ints, so comparing levels numerically needs
     * parsing.
     */
    private String level;

    private int collectionTimes;

    private int likeTimes;

    private int subscribe2;

    private int integral;

    private int subscribe1;

    private int isArticleRelease;

    /**
     * An int with no unit given in this class; stored and returned as given.
     */
    private int studyDuration;

    //森林游戏
    private String gameForestVal;

    /**
     * Like gameForestVal above, gameForestStage and gameForestFruit are Strings, so numeric stages
     * or counts must be parsed by callers.
     */
    private String gameForestStage;

    private String gameForestFruit;

    /**
     * Kept apart from integral; no method adds one to the other.
     */
    private int referIntegral;

    public int getReferIntegral() {
        return referIntegral;
    }

    public void setReferIntegral(int referIntegral) {
        this.referIntegral = referIntegral;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStudyDuration() {
        return studyDuration;
    }

    public void setStudyDuration(int studyDuration) {
        this.studyDuration = studyDuration;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getSubscribe1() {
        return subscribe1;
    }

    public void setSubscribe1(int subscribe1) {
        this.subscribe1 = subscribe1;
    }

    public int getSubscribe2() {
        return subscribe2;
    }

    public void setSubscribe2(int subscribe2) {
        this.subscribe2 = subscribe2;
    }

    public int getLikeTimes() {
        return likeTimes;
    }

    public void setLikeTimes(int likeTimes) {
        this.likeTimes = likeTimes;
    }

    public int getCollectionTimes() {
        return collectionTimes;
    }

    public void setCollectionTimes(int collectionTimes) {
        this.collectionTimes = collectionTimes;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenPush() {
        return openPush;
    }

    public void setOpenPush(String openPush) {
        this.openPush = openPush;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public int getIsArticleRelease() {
        return isArticleRelease;
    }

    public void setIsArticleRelease(int isArticleRelease) {
        this.isArticleRelease = isArticleRelease;
    }

    public String getGameForestVal() {
        return gameForestVal;
    }

    public void setGameForestVal(String gameForestVal) {
        this.gameForestVal = gameForestVal;
    }

    public String getGameForestStage() {
        return gameForestStage;
    }

    public void setGameForestStage(String gameForestStage) {
        this.gameForestStage = gameForestStage;
    }

    public String getGameForestFruit() {
        return gameForestFruit;
    }

    public void setGameForestFruit(String gameForestFruit) {
        this.gameForestFruit = gameForestFruit;
    }
}
