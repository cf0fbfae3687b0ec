/*
 * Serializable holder for comment and mark counts plus an avatar.
 */
package com.ralverix.app.reversion.bean;

import java.io.Serializable;

public class MomentUnReadBean implements Serializable {
    public int commentCount;
    public int markCount;
    public String avatar;
}
