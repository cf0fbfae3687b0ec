/*
 * One answer choice; isSelected starts false and isAnswer starts 0.
 */
package com.ralverix.app.reversion.school.bean;

import java.io.Serializable;

public class XrczOption implements Serializable {
    public String content;
    public int isAnswer;
    public boolean isSelected;
}
