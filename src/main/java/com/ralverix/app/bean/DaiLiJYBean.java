/*
 * The outer class has no fields and serves only as a serializable container for the nested YGJY
 * record.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class DaiLiJYBean implements Serializable {

    /**
     * Static nested, so instances need no outer DaiLiJYBean; it implements Serializable itself
     * because a nested class does not inherit the outer class's interfaces.
     */
    public static class YGJY implements Serializable {
        private String quitId;
        private String userId;
        private String name;
        private String avatar;
        private String userRemark;
        private String parentRemark;
        private String createTime;
        private String auditTime;
        private String status;

        public String getQuitId() {
            return quitId;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUserRemark() {
            return userRemark;
        }

        public String getParentRemark() {
            return parentRemark;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Status is the only field with a setter, so it is the one value callers can change after
         * the object is filled.
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
