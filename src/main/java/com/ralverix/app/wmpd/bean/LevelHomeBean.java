/*
 * Serializable holder of an int level and ranking rate, begin and end dates kept as unparsed
 * strings, and three lists of rule, condition and config beans. The lists stay null until
 * assigned.
 */
package com.ralverix.app.wmpd.bean;

import java.io.Serializable;
import java.util.List;

public class LevelHomeBean implements Serializable {

    /**
     * level : 3
     * levelName : lv.3
     * rankingRate : 20
     * examBeginDate : 2021-04-28T09:03:59.677
     * examEndDate : 2021-04-28T09:03:59.677
     */

    public int level;
    public String levelName;
    public int rankingRate;
    public String examBeginDate;
    public String examEndDate;
    public List<LevelRuleBean> ruleList;
    public List<LevelConditionBean> conditionList;
    public List<LevelConfigBean> configList;
}
