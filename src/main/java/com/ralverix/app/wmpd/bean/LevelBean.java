/*
 * Serializable holder of two int levels plus lists of ReachCondition and GradeBenefit items. Both
 * lists stay null until they are assigned.
 */
package com.ralverix.app.wmpd.bean;

import java.io.Serializable;
import java.util.List;

public class LevelBean implements Serializable{

    /**
     * agentLevel : 2
     * knightLevel : 2
     * conditions : [{"des":"近30天跟进订单总量超过50单"},{"des":"近30天跟进订单中有效订单占比超过70%"}]
     * benefits : [{"des":"可参加全民会议（月考核）的绩效排名"},{"des":"客户推广文案提供以官方渠道文案为主"}]
     */

    public int agentLevel;
    public int knightLevel;
    public List<ReachCondition> conditions;
    public List<GradeBenefit> benefits;


}
