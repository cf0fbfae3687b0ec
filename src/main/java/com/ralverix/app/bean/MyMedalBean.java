/*
 * Describes one medal: name, source, graySource, content, type and id strings, and three int
 * flags: isGet, isExam and isLucky. Every field has a getter and a setter. The class is
 * Serializable, so instances can go through Java serialization.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class MyMedalBean implements Serializable {
    private String name;
    private String source;
    /**
     * Kept beside source; nothing here chooses between the two based on isGet.
     */
    private String graySource;
    private String content;
    /**
     * isGet, isExam and isLucky are ints, not booleans, and are 0 until set.
     */
    private int isGet;
    private int isExam;
    private String type;
    private int isLucky;
    private String medalId; // 勋章id

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getGraySource() {
        return graySource;
    }

    public void setGraySource(String graySource) {
        this.graySource = graySource;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsGet() {
        return isGet;
    }

    public void setIsGet(int isGet) {
        this.isGet = isGet;
    }

    public int getIsExam() {
        return isExam;
    }

    public void setIsExam(int isExam) {
        this.isExam = isExam;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
