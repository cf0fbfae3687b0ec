/*
 * Read-only quiz question with type, title, time and its option list; Option is a non-static inner
 * class, so each Option instance needs an enclosing Question instance.
 */
package com.ralverix.app.bean;

import java.util.List;

public class Question {

    private int  questionId;
    private String type;
    private String title;
    private String createTime;
    private List<Option> questionOption;

    /**
     * Boxes the int field into an Integer, so the result is never null.
     */
    public Integer getQuestionId() {
        return questionId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<Option> getQuestionOption() {
        return questionOption;
    }

    public class Option {
        private int optionId;
        private int questionId;
        private String content;
        private int  isAnswer;

        /**
         * Also boxes an int, so it returns zero rather than null when unset.
         */
        public Integer getOptionId() {
            return optionId;
        }

        public int getQuestionId() {
            return questionId;
        }

        public String getContent() {
            return content;
        }

        /**
         * Int answer marker for this option, zero until set.
         */
        public int getIsAnswer() {
            return isAnswer;
        }
    }
}
