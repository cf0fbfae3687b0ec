/*
 * Links the fragment's RecyclerView and SwipeRefreshLayout fields to the views with ids rv and
 * refresh inside the inflated layout, and clears those fields again on unbind, so the constructor
 * needs a layout that holds both views.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class DaiLiHtFragment_ViewBinding implements Unbinder {
    private DaiLiHtFragment target;

    public DaiLiHtFragment_ViewBinding(DaiLiHtFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    }

    public void unbind() {
        DaiLiHtFragment target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound once
        // only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefresh = null;
    }
}
