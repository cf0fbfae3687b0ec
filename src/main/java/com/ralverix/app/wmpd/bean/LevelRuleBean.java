/*
 * Serializable question-and-answer text pair, the element type of LevelHomeBean's ruleList.
 */
package com.ralverix.app.wmpd.bean;

import java.io.Serializable;

public class LevelRuleBean implements Serializable {

    /**
     * question : 试题规则
     * answer : 满分为100分，为样例试题，所涵盖的知识点分散于近7天创建的业务规范及行业案例中，考核信息一经展示，自动发布成功。
     */

    public String question;
    public String answer;
}
