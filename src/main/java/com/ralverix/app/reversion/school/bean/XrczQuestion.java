/*
 * One question with its options; the List field serializes only if its runtime list does.
 */
package com.ralverix.app.reversion.school.bean;

import java.io.Serializable;
import java.util.List;

public class XrczQuestion implements Serializable {
    public String title;
    public String titleEnd;
    public int titlePreIndex;
    public int isSingle;
    public List<XrczOption> questionOption;
}
