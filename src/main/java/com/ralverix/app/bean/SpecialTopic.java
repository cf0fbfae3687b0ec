/*
 * Read-only special topic with id, title, description, source, time, a list of news items and a
 * list of EventBean recommendations. Both nested classes are non-static, so their instances belong
 * to an enclosing SpecialTopic. No class here has setters or value constructors, so fields keep
 * their defaults until filled from outside.
 */
package com.ralverix.app.bean;

import java.util.List;

public class SpecialTopic {

    private String specialId;
    private String title;
    private String description;
    private String source;
    private String createTime;
    private List<VRecommendation> newsList;
    /**
     * Typed as EventBean, so it can also hold SelectedRecommendation instances, which extend
     * EventBean.
     */
    private List<EventBean> recommendList;

    public String getSpecialId() {
        return specialId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<VRecommendation> getNewsList() {
        return newsList;
    }

    public List<EventBean> getRecommendList() {
        return recommendList;
    }

    public class VRecommendation{
        private String newsId;
        private String specialId;
        private String title;
        private String source;
        private String description;
        private String content;
        /**
         * Read count is kept as a string, not a number.
         */
        private String readTimes;
        private String createTime;
        private String updateTime;

        public String getNewsId() {
            return newsId;
        }

        public String getSpecialId() {
            return specialId;
        }

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getDescription() {
            return description;
        }

        public String getContent() {
            return content;
        }

        public String getReadTimes() {
            return readTimes;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
    /**
     * Adds a recommendation id, topic id and status to EventBean, and keeps its own createTime
     * field.
     */
    public class SelectedRecommendation extends EventBean {
        private String recommendId;
        private String specialId;
        private String status;
        private String createTime;

        public String getRecommendId() {
            return recommendId;
        }

        public String getSpecialId() {
            return specialId;
        }

        /**
         * Returns this class's createTime field, which hides any parent field of that name,
         * instead of the value EventBean's getCreateTime returns.
         */
        @Override
        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }
    }


}
