/*
 * Describes one task as public fields; duration, isFinish and integral are ints that default to 0,
 * and params stays an unparsed String.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class FriendTaskBean implements Serializable {

    public String pageCode;
    public String targetId;
    public String source;
    public String title;
    public String describe;
    public int duration;
    public int isFinish; // 1是完成
    public int integral; // 分值

    public String params;

}
