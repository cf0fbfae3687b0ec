/*
 * Assigns each of WaitCommentSearchActivity's eight bound view fields from the view tree by id,
 * cast to the field's type, and unbind sets them all back to null. findRequiredViewAsType throws
 * when an id is missing or the view has another type, so a layout lacking one of these ids fails
 * at bind time, not at first use. An instance can be unbound only once.
 */
package com.ralverix.app.wmpd;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class WaitCommentSearchActivity_ViewBinding implements Unbinder {
    private WaitCommentSearchActivity target;

    @UiThread
    public WaitCommentSearchActivity_ViewBinding(WaitCommentSearchActivity target) {
        // With no explicit root, lookups search the window's decor view, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaitCommentSearchActivity_ViewBinding(WaitCommentSearchActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.tfl = Utils.findRequiredViewAsType(source, R.id.tfl, "field 'tfl'", TagFlowLayout.class);
        target.rvBook = Utils.findRequiredViewAsType(source, R.id.rv_book, "field 'rvBook'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaitCommentSearchActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.iv_close = null;
        target.iv_delete = null;
        target.et = null;
        target.tv_search = null;
        target.tfl = null;
        target.rvBook = null;
        target.srl = null;
    }
}
