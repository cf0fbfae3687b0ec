/*
 * Holds an exam's status, score and question list; it has getters only, so its values come from
 * reflection-based filling or stay at 0 and null.
 */
package com.ralverix.app.bean;

import java.util.List;

public class ExamInfo {

    /**
     * 考试状态
     */
    private int examStatus;

    /**
     * 考试分数
     */
    private int questionScore;

    /**
     * 问题列表
     */
    private List<Question> questionList;


    public int getQuestionScore() {
		return questionScore;
	}

    public List<Question> getQuestionList() {
		return questionList;
	}

    public int getExamStatus() {
		return examStatus;
	}

}
