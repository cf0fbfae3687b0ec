/*
 * Serializable record with String descriptors, an int count, a list of plain Strings and a list of
 * nested UserList entries, all read-only.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class MEInsMainBean implements Serializable {
    private String periodId;
    private String periodAlias;
    private String status;
    private String coverType;
    private String coverSource;
    private int joinTimes;
    /**
     * Both list getters return the stored list itself, which is null when absent, so callers must
     * null-check before iterating.
     */
    private List<String> avatarList;
    private List<UserList> userList;

    public String getPeriodId() {
        return periodId;
    }

    public String getPeriodAlias() {
        return periodAlias;
    }

    public String getStatus() {
        return status;
    }

    public String getCoverType() {
        return coverType;
    }

    public String getCoverSource() {
        return coverSource;
    }

    public int getJoinTimes() {
        return joinTimes;
    }

    public List<String> getAvatarList() {
        return avatarList;
    }

    public List<UserList> getUserList() {
        return userList;
    }

    /**
     * Each instance holds one entry of three String fields; the enclosing list collects many of
     * them.
     */
    public static class UserList implements Serializable {
        private String articleId;
        private String nickname;
        private String avatar;

        public String getArticleId() {
            return articleId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
