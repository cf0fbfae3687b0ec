/*
 * Serializable data holder with only public fields and no logic; LabelList is the item type for
 * the labels of both NewestZfList and SquareList. HistoryList here is a different type from
 * YdPeriodHomeBean.HistoryList despite the same simple name.
 */
package com.ralverix.app.reversion.school.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RwzHomeBean implements Serializable {
    public String synopsisImgUrl;
    public ArrayList<SquareList> squareList;
    /**
     * Declared as List, so serializing the whole bean works only if the list object placed here is
     * itself serializable; ArrayList is.
     */
    public List<HistoryList> historyList;
    public List<HistoryPeriodList> historyPeriodList;
    public List<NewestZfList> newestZfList;

    public static class HistoryList implements Serializable {
        public String articleId;
        public String nickname;
        public String periodAlias;
        public String showCover;
    }

    public static class HistoryPeriodList implements Serializable {
        public String periodId;
        public String periodAlias;
    }

    public static class NewestZfList implements Serializable {
        public String articleId;
        public String nickname;
        public String periodAlias;
        public String showCover;
        public List<LabelList> labelList;
    }

    public static class SquareList implements Serializable {
        public String articleId;
        public String title;
        public String userAvatar;
        public List<LabelList> labelList;
    }

    public static class LabelList implements Serializable {
        public String name;
    }
}
