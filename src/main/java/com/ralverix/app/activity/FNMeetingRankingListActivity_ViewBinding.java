/*
 * Finds the activity's five bound views by id and writes them into its fields, and clears them
 * again in unbind.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class FNMeetingRankingListActivity_ViewBinding implements Unbinder {
    private FNMeetingRankingListActivity target;

    public FNMeetingRankingListActivity_ViewBinding(FNMeetingRankingListActivity target) {
        // Uses the window's decor view as the root to search for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public FNMeetingRankingListActivity_ViewBinding(FNMeetingRankingListActivity target, View source) {
        this.target = target;

        // Fails if no view has this id or the view is of another type; the quoted field name is
        // used in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FNMeetingRankingListActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the activity reference before clearing its fields.
        this.target = null;

        target.mTvTitle = null;
        target.ivBack = null;
        target.mRecyclerView = null;
        target.mRefresh = null;
        target.rightLayout = null;
    }
}
