package com.ralverix.app.widget.photopick.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 选图列表里的一项：本地图片路径与是否选中。itemType 0 为图片，1 为“添加/拍照”格子。
 */
public class PicMediaEntity implements MultiItemEntity, Serializable {
    private String localPath;
    private int itemType;
    private boolean selected;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
