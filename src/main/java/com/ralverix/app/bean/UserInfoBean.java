/*
 * Wraps a response code and one User. User holds login and profile strings and an AgentInfo, which
 * adds agent names, level, type, join time, nickname, a blacklist int and an
 * EnterpriseInfo.AgentData. Reaching the deepest data takes three hops,
 * getUser().getAgentInfo().getAgentData(). Each step returns null if that part was never assigned,
 * so a chain must check every link.
 */
package com.ralverix.app.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    /**
     * The getter and setter keep the underscore in their names.
     */
    private String resp_code;
    /**
     * Null until set; getUser returns the stored reference.
     */
    private User user;

    public String getResp_code() {
        return resp_code;
    }

    public void setResp_code(String resp_code) {
        this.resp_code = resp_code;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * User has a setter for every field, so code can build or edit it one field at a time.
     */
    public static class User implements Serializable {
        private String userId;
        private String username;
        /**
         * Stored and returned as given; nothing in this class alters it.
         */
        private String password;
        private String mobile;
        private String countryCode;
        private String avatar;
        private String status;
        private String createTime;
        private String lastTime;
        /**
         * Null until set; setAgentInfo replaces the whole reference rather than merging fields.
         */
        private AgentInfo agentInfo;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public AgentInfo getAgentInfo() {
            return agentInfo;
        }

        public void setAgentInfo(AgentInfo agentInfo) {
            this.agentInfo = agentInfo;
        }

        /**
         * Read-only except for nickname, which has a setter; its userId is a separate field from
         * User's own userId.
         */
        public static class AgentInfo implements Serializable {
            private String userId;
            private String name;
            private String frName;
            private String level;
            private String userType;
            private String joinTime;
            private String nickname;
            /**
             * An int that defaults to 0 when not assigned.
             */
            private int isBlacklist;
            /**
             * This class only stores and returns the reference to the nested EnterpriseInfo type.
             */
            private EnterpriseInfo.AgentData agentData;

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getFrName() {
                return frName;
            }

            public String getLevel() {
                return level;
            }

            public String getUserType() {
                return userType;
            }

            public String getJoinTime() {
                return joinTime;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getIsBlacklist() {
                return isBlacklist;
            }

            public EnterpriseInfo.AgentData getAgentData() {
                return agentData;
            }
        }
    }
}
