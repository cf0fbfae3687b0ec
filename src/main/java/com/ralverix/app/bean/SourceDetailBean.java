/*
 * Describes one resource item for a list that mixes layouts: ids, category, source, creation time,
 * download and unlock flags, an integral int and a list of label names. Through MultiItemEntity,
 * getItemType derives the item type from fileType, so setFileType also changes which type the item
 * reports. setIsUnlock lets a caller flip the unlock state in place.
 */
package com.ralverix.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class SourceDetailBean implements MultiItemEntity, Serializable {
    /**
     * Set by the list after a fallback download of the file; the adapter then loads it from here.
     */
    public String savedPath;
    private String resourceId;
    private String categoryName;
    private String source;
    private String createTime;
    private String fileType;
    private int allowDown;
    private int integral;
    private int isUnlock;
    private List<LablesBean> lables;

    public String getResourceId() {
        return resourceId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSource() {
        return source;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getAllowDown() {
        return allowDown;
    }

    public int getIntegral() {
        return integral;
    }

    public int getIsUnlock() {
        return isUnlock;
    }

    public void setIsUnlock(int isUnlock) {
        this.isUnlock = isUnlock;
    }

    public List<LablesBean> getLables() {
        return lables;
    }

    /**
     * The detail list shows pictures as type 1 and videos as type 2 (see SourceDetailAdapter).
     */
    @Override
    public int getItemType() {
        // The checks are exact and case-sensitive, and a null fileType fails both; for example
        // "IMG" and null each give 0.
        if ("img".equals(fileType)) {
            return 1;
        }
        if ("video".equals(fileType)) {
            return 2;
        }
        // Any other value falls through to 0.
        return 0;
    }

    /**
     * Each label carries just a name.
     */
    public static class LablesBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
