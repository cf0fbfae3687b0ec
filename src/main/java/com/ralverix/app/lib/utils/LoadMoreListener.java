/*
 * A scroll listener that asks the subclass for the next page each time scrolling settles with the
 * adapter's final item on screen. Only LinearLayoutManager and its subclasses are checked.
 */
package com.ralverix.app.lib.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表停止滚动时，若最后一个条目（按适配器顺序，反向布局同样适用）已可见，调用 onLoadMoreData 加载下一页。
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // An empty list never triggers; with 20 items the call happens once position 19 is
        // visible.
        if (lm instanceof LinearLayoutManager && lm.getItemCount() > 0
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
            onLoadMoreData();
        }
    }

    public abstract void onLoadMoreData();
}
