package com.ralverix.app.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ralverix.app.R;

/**
 * The app's load-more row: a loading line, a "tap to retry" line after a failure, and a "no more"
 * line at the end of the list.
 */
public class MyLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_my_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
