/*
 * Serializable holder for a single status string, with no logic.
 */
package com.ralverix.app.wmpd.bean;

import java.io.Serializable;

public class FlagBindStatusBean implements Serializable{
    public String status; //0 待加入 1 已加入 2 待移除'

}
