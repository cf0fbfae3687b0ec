/*
 * Serializable pair of a text and an int percentage. It is the element type of LevelHomeBean's
 * conditionList, and nothing here bounds the percentage.
 */
package com.ralverix.app.wmpd.bean;

import java.io.Serializable;

public class LevelConditionBean implements Serializable {

    /**
     * content : 连续7天考试平均分达到95分以上，无补考记录
     * percentage : 0
     */

    public String content;
    public int percentage;
}
