/*
 * Binds the four views the history activity needs by resource id and clears them again on unbind.
 * Each lookup is a required lookup with a checked type.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class CreditExchangeHistoryActivity_ViewBinding implements Unbinder {
    private CreditExchangeHistoryActivity target;

    public CreditExchangeHistoryActivity_ViewBinding(CreditExchangeHistoryActivity target) {
        // With no explicit root view, the activity window's decor view is used as the root for the
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    public CreditExchangeHistoryActivity_ViewBinding(CreditExchangeHistoryActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CreditExchangeHistoryActivity target = this.target;
        // A second unbind throws instead of failing silently, because target is cleared on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.rv = null;
        target.refresh = null;
    }
}
