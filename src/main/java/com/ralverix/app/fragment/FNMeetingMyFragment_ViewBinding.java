/*
 * Binds the list and refresh layout of FNMeetingMyFragment from its inflated root view, and clears
 * both on unbind.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class FNMeetingMyFragment_ViewBinding implements Unbinder {
    private FNMeetingMyFragment target;

    public FNMeetingMyFragment_ViewBinding(FNMeetingMyFragment target, View source) {
        this.target = target;

        // Throws if either id is missing under source or has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FNMeetingMyFragment target = this.target;
        // Unbinding a second time throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefresh = null;
    }
}
