/*
 * Models an exam as a duration plus a list of questions, each with its own option list; the only
 * mutable value is the per-option user selection, stored on each option.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class ExamInfoBean implements Serializable {
    private int duration;
    private List<ExamInfoList> questionList;

    public int getDuration() {
        return duration;
    }

    public List<ExamInfoList> getQuestionList() {
        return questionList;
    }

    public static class ExamInfoList implements Serializable {
        private String title;
        private List<QuestionList> questionOption;

        public String getTitle() {
            return title;
        }

        public List<QuestionList> getQuestionOption() {
            return questionOption;
        }
    }

    public static class QuestionList implements Serializable {
        private String content;
        /**
         * Primitive int, so an option that arrives without this value reads as 0.
         */
        private int isAnswer;
        /**
         * null until the user picks this option.
         */
        private Integer userSelect;

        public String getContent() {
            return content;
        }

        public int getIsAnswer() {
            return isAnswer;
        }

        /**
         * Returns the boxed value; assigning it to an int before any selection is made throws
         * NullPointerException, because unboxing null fails.
         */
        public Integer getUserSelect() {
            return userSelect;
        }

        public void setUserSelect(Integer userSelect) {
            this.userSelect = userSelect;
        }
    }
}
