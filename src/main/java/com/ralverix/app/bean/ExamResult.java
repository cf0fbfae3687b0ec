/*
 * Holds the outcome of an exam submission, with a getter and a setter for each field.
 */
package com.ralverix.app.bean;

public class ExamResult {

    private int isPass; // 是否通过

    private int isLucky; // 是否有奖励

    private String medalId; // 奖品id

    /**
     * make is the only String here, while the other three fields are int flags that default to 0,
     * so make is null until set and must be compared with equals.
     */
    private String make; // 试卷是否批改

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public int getIsLucky() {
        return isLucky;
    }

    public void setIsLucky(int isLucky) {
        this.isLucky = isLucky;
    }

    public String getMedalId() {
        return medalId;
    }

    public void setMedalId(String medalId) {
        this.medalId = medalId;
    }

}
