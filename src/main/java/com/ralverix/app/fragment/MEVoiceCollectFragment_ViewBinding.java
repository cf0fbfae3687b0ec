/*
 * Binds and clears the list fragment's RecyclerView and SwipeRefreshLayout fields. The constructor
 * finds each one by id under source and throws if either is missing or of another type. unbind
 * clears target and then both fields, and a second call to unbind throws IllegalStateException.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class MEVoiceCollectFragment_ViewBinding implements Unbinder {
    private MEVoiceCollectFragment target;

    public MEVoiceCollectFragment_ViewBinding(MEVoiceCollectFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MEVoiceCollectFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRv = null;
        target.mRefresh = null;
    }
}
