/*
 * Mutable holder of a registration init reply: an int result, a real status string, two is_hetong
 * ints and a user id, each with a plain getter and setter.
 */
package com.ralverix.app.bean;

public class RegisterInitBean {

    /**
     * All int fields start at zero, so an unset reply reads as result 0 and user id 0.
     */
    private int result;
    private String realStatus;

    private int is_hetong1;
    private int is_hetong2;
    private int userId;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getRealStatus() {
        return realStatus;
    }

    public void setRealStatus(String realStatus) {
        this.realStatus = realStatus;
    }

    public int getIs_hetong1() {
        return is_hetong1;
    }

    public void setIs_hetong1(int is_hetong1) {
        this.is_hetong1 = is_hetong1;
    }

    public int getIs_hetong2() {
        return is_hetong2;
    }

    public void setIs_hetong2(int is_hetong2) {
        this.is_hetong2 = is_hetong2;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
