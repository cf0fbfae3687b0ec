/*
 * Assigns the fragment's bound view fields by looking up each id in the inflated layout, and
 * clears them again on unbind. ButterKnife.bind in the fragment finds this class by its name.
 */
package com.ralverix.app.wmpd.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class OrderHistoryFragment_ViewBinding implements Unbinder {
    private OrderHistoryFragment target;

    /**
     * Each required lookup fails with the quoted field name if the id is missing or the view is of
     * the wrong type, so a layout change shows up as soon as the view is bound.
     */
    public OrderHistoryFragment_ViewBinding(OrderHistoryFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.ll_order_all = Utils.findRequiredView(source, R.id.ll_order_all, "field 'll_order_all'");
        target.ll_order_success = Utils.findRequiredView(source, R.id.ll_order_success, "field 'll_order_success'");
        target.ll_order_fial = Utils.findRequiredView(source, R.id.ll_order_fial, "field 'll_order_fial'");
        target.tv_order_all = Utils.findRequiredViewAsType(source, R.id.tv_order_all, "field 'tv_order_all'", TextView.class);
        target.tv_order_success = Utils.findRequiredViewAsType(source, R.id.tv_order_success, "field 'tv_order_success'", TextView.class);
        target.tv_order_fial = Utils.findRequiredViewAsType(source, R.id.tv_order_fial, "field 'tv_order_fial'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderHistoryFragment target = this.target;
        // A second unbind call throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refresh = null;
        target.ll_order_all = null;
        target.ll_order_success = null;
        target.ll_order_fial = null;
        target.tv_order_all = null;
        target.tv_order_success = null;
        target.tv_order_fial = null;
    }
}
