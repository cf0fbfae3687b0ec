/*
 * Groups Item entries into currentList and otherList. Each Item holds an article id, a title
 * string, a cover, a nickname and a list of LableList labels. All three types are plain mutable
 * holders whose getters return the stored references, which are null until set. The nested classes
 * are static, so they can be built without an outer instance.
 */
package com.ralverix.app.bean;

import java.util.List;

public class MEInsRwzBean {
    private List<Item> currentList;
    private List<Item> otherList;

    public List<Item> getCurrentList() {
        return currentList;
    }

    public void setCurrentList(List<Item> currentList) {
        this.currentList = currentList;
    }

    public List<Item> getOtherList() {
        return otherList;
    }

    public void setOtherList(List<Item> otherList) {
        this.otherList = otherList;
    }

    /**
     * One entry that can sit in either list; nothing here stops the same Item from appearing in
     * both.
     */
    public static class Item {
        private String articleId;
        private String periodAlias;// 标题
        private String showCover; // 图标
        private String nickname;
        /**
         * The field and its accessors use the labelList spelling, while the element type is
         * LableList.
         */
        private List<LableList> labelList;

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getPeriodAlias() {
            return periodAlias;
        }

        public void setPeriodAlias(String periodAlias) {
            this.periodAlias = periodAlias;
        }

        public String getShowCover() {
            return showCover;
        }

        public void setShowCover(String showCover) {
            this.showCover = showCover;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public List<LableList> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<LableList> labelList) {
            this.labelList = labelList;
        }
    }

    /**
     * Each instance holds one id and one name, and a set of labels is a List of these.
     */
    public static class LableList {
        private String lableId;
        private String name;

        public String getLableId() {
            return lableId;
        }

        public void setLableId(String lableId) {
            this.lableId = lableId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
