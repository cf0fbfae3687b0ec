/*
 * Links the activity-list fragment's RecyclerView and SwipeRefreshLayout fields to the views with
 * ids rv and refresh in the inflated layout, and clears both fields when unbound, so the layout
 * must contain both views before the constructor runs.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class FNMeetingActivityFragment_ViewBinding implements Unbinder {
    private FNMeetingActivityFragment target;

    public FNMeetingActivityFragment_ViewBinding(FNMeetingActivityFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    }

    public void unbind() {
        FNMeetingActivityFragment target = this.target;
        // Repeated unbinding throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefresh = null;
    }
}
