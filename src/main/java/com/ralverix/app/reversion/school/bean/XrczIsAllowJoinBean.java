/*
 * Two int flags in a Serializable holder; both default to 0.
 */
package com.ralverix.app.reversion.school.bean;

import java.io.Serializable;

public class XrczIsAllowJoinBean implements Serializable {
    public int isAllowJoin;
    public int isTip;
}
