/*
 * Serializable holder for an avatar and a message count.
 */
package com.ralverix.app.reversion.bean;

import java.io.Serializable;

public class MomentNewMsgEvent implements Serializable {
    public String avatar;
    public int msgNum;
}
