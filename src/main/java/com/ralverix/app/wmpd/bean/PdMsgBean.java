/*
 * Serializable message record that keeps names and text as strings and the level as an int.
 */
package com.ralverix.app.wmpd.bean;

import java.io.Serializable;

public class PdMsgBean implements Serializable {
    public String nickname;
    public String content;
    public int level; //等级
    public String levelName;
    public String grabTime;
}
