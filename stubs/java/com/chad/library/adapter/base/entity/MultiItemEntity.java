// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), a library no registry here serves:
// an item of a BaseMultiItemQuickAdapter; its type picks the row layout.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
