/*
 * Binds the fragment's rv, srl and clEmpty fields to views in the inflated layout and nulls them
 * again on unbind. ButterKnife's findRequiredViewAsType throws when an id is missing or the view
 * has the wrong type.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class BvViewHistoryFragment_ViewBinding implements Unbinder {
    private BvViewHistoryFragment target;

    public BvViewHistoryFragment_ViewBinding(BvViewHistoryFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmpty'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        BvViewHistoryFragment target = this.target;
        // A second unbind call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.srl = null;
        target.clEmpty = null;
    }
}
