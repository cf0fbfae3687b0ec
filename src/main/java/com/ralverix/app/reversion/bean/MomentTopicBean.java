/*
 * Serializable topic record; isSelected is a local flag that ChooseTopicDialog toggles for single
 * selection.
 */
package com.ralverix.app.reversion.bean;

import java.io.Serializable;

public class MomentTopicBean implements Serializable {
    public String topicId;
    public String title;
    public String createTime;
    public String integral;
    public int joinTimes;
    public int isSearch;
    public int isPush;

    public boolean isSelected;

}
