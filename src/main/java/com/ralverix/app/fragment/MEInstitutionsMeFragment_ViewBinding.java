/*
 * Looks up the fragment's RecyclerView and SwipeRefreshLayout by id and assigns them to its
 * fields, then clears them on unbind.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class MEInstitutionsMeFragment_ViewBinding implements Unbinder {
    private MEInstitutionsMeFragment target;

    public MEInstitutionsMeFragment_ViewBinding(MEInstitutionsMeFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks the id or the view has another type.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MEInstitutionsMeFragment target = this.target;
        // Unbinding twice throws, since target is cleared after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mRefresh = null;
    }
}
