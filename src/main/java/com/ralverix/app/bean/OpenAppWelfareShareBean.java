/*
 * Holds share strings and an int type; unlike most neighbouring beans it does not implement
 * Serializable.
 */
package com.ralverix.app.bean;

public class OpenAppWelfareShareBean {
    public String desc;
    public String title;
    public String img;
    public String vmsUserId;
    public String accessMode;
    public String welfareId;
    public int type;
}
