/*
 * Binds OrderHistoryTypeActivity's four view fields by id under a root view, and nulls them in
 * unbind. The one-argument constructor uses the window's decor view as the root. unbind clears the
 * target reference, so calling unbind twice throws.
 */
package com.ralverix.app.wmpd.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class OrderHistoryTypeActivity_ViewBinding implements Unbinder {
    private OrderHistoryTypeActivity target;

    @UiThread
    public OrderHistoryTypeActivity_ViewBinding(OrderHistoryTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderHistoryTypeActivity_ViewBinding(OrderHistoryTypeActivity target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or the view has another type; the quoted field
        // name identifies the field in that error.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_ttt = Utils.findRequiredViewAsType(source, R.id.tv_ttt, "field 'tv_ttt'", TextView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderHistoryTypeActivity target = this.target;
        // target is nulled before the fields, so this guard rejects a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_ttt = null;
        target.refresh = null;
        target.recyclerView = null;
    }
}
