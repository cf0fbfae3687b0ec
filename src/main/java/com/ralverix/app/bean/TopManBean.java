/*
 * Serializable TopMan entry with id, avatar, nickname, one detail record and a selection flag.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class TopManBean implements Serializable {

    public String userId;
    public String avatar;
    public String nickname;
    public TopManDetailBean detail;
    public boolean isSelected;
}
