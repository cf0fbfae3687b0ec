/*
 * Serializable data holder with only public fields and no logic; object fields start as null and
 * int fields as 0 until filled. TopList serves three lists and WechatList two, so their items
 * share one shape.
 */
package com.ralverix.app.reversion.school.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeRandInitBean implements Serializable {
    public ArrayList<RandList> randList;
    public ArrayList<TopList> controlList;
    public ArrayList<TopList> bannerList;
    public ArrayList<TopList> tempList;
    public ArrayList<UpList> upList;
    public ArrayList<WechatList> hottestList;
    public ArrayList<WechatList> newestList;

    /**
     * Nested types are static, so instances exist without an enclosing HomeRandInitBean and
     * serialize on their own.
     */
    public static class RandList implements Serializable {
        public String randId;
        public String title;
        public String type;
        public ArrayList<DetailList> detailList;

        /**
         * Nested one level deeper: each RandList owns its own DetailList items.
         */
        public static class DetailList implements Serializable {
            public String contentId;
            public String source;
            public String coverImg;
            public String title;
            public int studyTimes;
            public int duration;
        }
    }

    public static class TopList implements Serializable {
        public String source;
        public String pageCode;
        public String params;
    }

    public static class UpList implements Serializable {
        public String userId;
        public String avatar;
        public String name;
        public int subscribeTimes;
    }

    public static class WechatList implements Serializable {
        public String articleId;
        public String content;
        public String showCover;
    }
}
