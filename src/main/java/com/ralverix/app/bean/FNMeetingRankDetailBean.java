/*
 * Holds six String fields plus ranked person lists: two lists directly and three more grouped
 * inside ZzUserList, all sharing the FNRankingPerson row type.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class FNMeetingRankDetailBean implements Serializable {
    private String nickname;
    private String avatar;
    /**
     * These values are Strings, not numbers, so they are returned as text with no numeric parsing
     * and default to null.
     */
    private String achievement;
    private String attend;
    private String hold;
    private String likes;
    private List<FNRankingPerson> fnUserList;
    private List<FNRankingPerson> hcUserList;
    /**
     * A single nested object, not a list; when it is null, getZzUserList() returns null and any
     * chained call such as getZzUserList().getZzdUserList() throws NullPointerException.
     */
    private ZzUserList zzUserList;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAchievement() {
        return achievement;
    }

    public String getAttend() {
        return attend;
    }

    public String getHold() {
        return hold;
    }

    public String getLikes() {
        return likes;
    }

    public List<FNRankingPerson> getFnUserList() {
        return fnUserList;
    }

    public List<FNRankingPerson> getHcUserList() {
        return hcUserList;
    }

    public ZzUserList getZzUserList() {
        return zzUserList;
    }

    public static class ZzUserList implements Serializable {
        private List<FNRankingPerson> zzdUserList;
        private List<FNRankingPerson> zzzUserList;
        private List<FNRankingPerson> zzxUserList;

        public List<FNRankingPerson> getZzdUserList() {
            return zzdUserList;
        }

        public List<FNRankingPerson> getZzzUserList() {
            return zzzUserList;
        }

        public List<FNRankingPerson> getZzxUserList() {
            return zzxUserList;
        }
    }

    public static class FNRankingPerson implements Serializable {
        /**
         * The rank comes from the data as an int and is not derived from list position, so it may
         * differ from the element's index.
         */
        private int rank;
        private String userName;
        private String valueLable;

        public int getRank() {
            return rank;
        }

        public String getUserName() {
            return userName;
        }

        public String getValueLable() {
            return valueLable;
        }
    }
}
