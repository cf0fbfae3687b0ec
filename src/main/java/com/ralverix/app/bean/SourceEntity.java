/*
 * Adapter list item pairing a picture or video type code with a SourceListBean; getItemType gives
 * the code that a multi-type adapter uses to choose a layout.
 */
package com.ralverix.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SourceEntity implements MultiItemEntity {

    public static final int TYPE_PIC =  1;
    public static final int TYPE_VIDEO = 2;

    private int itemType;

    private SourceListBean bean;

    /**
     * Leaves itemType at 0, which matches neither type constant.
     */
    public SourceEntity(){

    }

    public SourceEntity(int itemType, SourceListBean bean) {
        this.itemType = itemType;
        this.bean = bean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
