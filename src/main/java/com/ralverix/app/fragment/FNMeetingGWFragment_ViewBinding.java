/*
 * Binds the feed grid, period strip and refresh layout of FNMeetingGWFragment from its inflated
 * root view, and clears them on unbind.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class FNMeetingGWFragment_ViewBinding implements Unbinder {
    private FNMeetingGWFragment target;

    public FNMeetingGWFragment_ViewBinding(FNMeetingGWFragment target, View source) {
        this.target = target;

        // Each view must exist under source with the given type, otherwise the lookup throws and
        // names the field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.rvTime = Utils.findRequiredViewAsType(source, R.id.rvTime, "field 'rvTime'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FNMeetingGWFragment target = this.target;
        // A repeated unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.rvTime = null;
        target.mRefresh = null;
    }
}
