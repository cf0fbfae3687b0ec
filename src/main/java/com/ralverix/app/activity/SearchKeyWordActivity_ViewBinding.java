/*
 * Connects the six view fields of SearchKeyWordActivity to their layout views and releases them on
 * unbind. The one-argument form searches from the window's decor view. A missing or wrongly typed
 * view fails with an error naming the field, so the layout must contain every id listed.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class SearchKeyWordActivity_ViewBinding implements Unbinder {
    private SearchKeyWordActivity target;

    public SearchKeyWordActivity_ViewBinding(SearchKeyWordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchKeyWordActivity_ViewBinding(SearchKeyWordActivity target, View source) {
        this.target = target;

        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SearchKeyWordActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field stops the activity from holding on to the views after unbind.
        target.mIvBack = null;
        target.mEtSearch = null;
        target.mIvClear = null;
        target.mTvSearch = null;
        target.mRv = null;
        target.mRefresh = null;
    }
}
