/*
 * Connects the fragment's rv and refresh fields to views in the inflated layout by id, and sets
 * them back to null on unbind.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ReceiptCommentsFragment_ViewBinding implements Unbinder {
    private ReceiptCommentsFragment target;

    public ReceiptCommentsFragment_ViewBinding(ReceiptCommentsFragment target, View source) {
        this.target = target;

        // Fails, naming the field, if the id is missing or the view has another type.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ReceiptCommentsFragment target = this.target;
        // The target is set to null below, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.refresh = null;
    }
}
