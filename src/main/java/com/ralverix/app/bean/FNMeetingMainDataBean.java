/*
 * Holds two lists of the same nested FNMeetingData record; the outer getters hand back the list
 * fields themselves, and each nested record is read-only.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class FNMeetingMainDataBean implements Serializable {
    /**
     * Both lists default to null, so callers must check for null as well as for empty before
     * iterating.
     */
    private List<FNMeetingData> applyList;
    private List<FNMeetingData> successList;

    /**
     * Returns the stored list itself, so adding or removing elements through it changes this bean.
     */
    public List<FNMeetingData> getApplyList() {
        return applyList;
    }

    public List<FNMeetingData> getSuccessList() {
        return successList;
    }

    /**
     * Static nested and separately Serializable, so entries can be created, stored or passed
     * without an outer instance.
     */
    public static class FNMeetingData implements Serializable {
        private String activityId;
        private String name;
        private String city;
        private String source;
        private String startTime;
        private String status;
        /**
         * The five int counters default to 0 when absent; none is derived from another.
         */
        private int enrollNumber;
        private int limitNumber;
        private int followNumber;
        private int likeNumber;
        private int attendNumber;

        public String getActivityId() {
            return activityId;
        }

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public String getSource() {
            return source;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public int getEnrollNumber() {
            return enrollNumber;
        }

        public int getLimitNumber() {
            return limitNumber;
        }

        public int getFollowNumber() {
            return followNumber;
        }

        public int getLikeNumber() {
            return likeNumber;
        }

        public int getAttendNumber() {
            return attendNumber;
        }
    }
}
