/*
 * Holds a view type for a multi-type ranking list: either BANNER or DETAIL. getLayouts returns the
 * fixed order, with the banner entry first and the detail entry second.
 */
package com.ralverix.app.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class RankingDetailMultipleItem implements MultiItemEntity {
    private int itemType = -1;
    public static final int BANNER = 1;
    public static final int DETAIL = 2;

    public RankingDetailMultipleItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Returns a new list each call, so callers may change it freely.
     */
    public static List<RankingDetailMultipleItem> getLayouts() {
        List<RankingDetailMultipleItem> list = new ArrayList<>();
        list.add(new RankingDetailMultipleItem(BANNER));
        list.add(new RankingDetailMultipleItem(DETAIL));
        return list;
    }
}
