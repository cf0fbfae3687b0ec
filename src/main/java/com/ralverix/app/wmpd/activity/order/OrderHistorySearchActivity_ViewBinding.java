/*
 * Binds OrderHistorySearchActivity's view fields to views found by id, and clears them again
 * later. The two-argument constructor looks up each id under the given source view and assigns the
 * result straight to the activity's fields. unbind nulls the same fields and drops the target, so
 * a second unbind throws.
 */
package com.ralverix.app.wmpd.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;
import com.ralverix.app.widget.FlowLayout;

public class OrderHistorySearchActivity_ViewBinding implements Unbinder {
    private OrderHistorySearchActivity target;

    @UiThread
    public OrderHistorySearchActivity_ViewBinding(OrderHistorySearchActivity target) {
        // Without an explicit root, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderHistorySearchActivity_ViewBinding(OrderHistorySearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view is not of the given
        // class. The quoted field name identifies the field in that error.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_ttt = Utils.findRequiredViewAsType(source, R.id.tv_ttt, "field 'tv_ttt'", TextView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.iv_clear_history = Utils.findRequiredViewAsType(source, R.id.iv_clear_history, "field 'iv_clear_history'", ImageView.class);
        target.mFlowHistory = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'mFlowHistory'", FlowLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        // ll_his is declared as a plain View, so it is looked up without a type check or cast.
        target.ll_his = Utils.findRequiredView(source, R.id.ll_his, "field 'll_his'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderHistorySearchActivity target = this.target;
        // target is cleared before the fields, so this check rejects a repeat call to unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_ttt = null;
        target.refresh = null;
        target.recyclerView = null;

        target.iv_clear_history = null;
        target.mFlowHistory = null;
        target.et_search = null;
        target.tv_search = null;
        target.ll_his = null;
    }
}
