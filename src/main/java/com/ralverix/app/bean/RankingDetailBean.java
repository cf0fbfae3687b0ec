/*
 * Describes one ranking: its type and source plus a list of RankingList entries, each holding a
 * user's id, nickname and avatar, a prize, a valueLable text and an int sort.
 */
package com.ralverix.app.bean;

import java.io.Serializable;
import java.util.List;

public class RankingDetailBean implements Serializable {
    private String type;
    private String source;
    private List<RankingList> list;

    public String getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns the stored list reference as is; it is null if never assigned, so iterating it
     * without a check can throw.
     */
    public List<RankingList> getList() {
        return list;
    }

    public static class RankingList implements Serializable {
        private String userId;
        private String nickname;
        private String avatar;
        private String prize;
        private String valueLable;
        /**
         * Defaults to 0; nothing here orders the list by it, so the list keeps whatever order it
         * was filled in.
         */
        private int sort;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPrize() {
            return prize;
        }

        public String getValueLable() {
            return valueLable;
        }

        public int getSort() {
            return sort;
        }
    }
}
