/*
 * Assigns the activity's six bound view fields by id from a root view and clears them again on
 * unbind. The single-argument constructor uses the activity window's decor view as that root. Each
 * lookup fails with the named field if the view is missing or of another type.
 */
package com.ralverix.app.reversion.school.rwz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.VerticalSwipeRefreshLayout;

public class VMEContributionActivity_ViewBinding implements Unbinder {
    private VMEContributionActivity target;

    public VMEContributionActivity_ViewBinding(VMEContributionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VMEContributionActivity_ViewBinding(VMEContributionActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mRefresh'", VerticalSwipeRefreshLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_fillter = Utils.findRequiredViewAsType(source, R.id.tv_fillter, "field 'tv_fillter'", TextView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", ImageView.class);
    }

    @Override
    public void unbind() {
        VMEContributionActivity target = this.target;
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.mRecyclerView = null;
        target.mRefresh = null;
        target.tv_time = null;
        target.tv_fillter = null;
        target.tv_search = null;
    }
}
