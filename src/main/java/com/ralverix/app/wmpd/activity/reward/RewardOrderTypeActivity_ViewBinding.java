/*
 * Connects RewardOrderTypeActivity's four view fields to their layout views by id, and clears them
 * again. The one-argument constructor searches the activity's decor view. Each lookup fails if the
 * view is missing or has the wrong type.
 */
package com.ralverix.app.wmpd.activity.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class RewardOrderTypeActivity_ViewBinding implements Unbinder {
    private RewardOrderTypeActivity target;

    public RewardOrderTypeActivity_ViewBinding(RewardOrderTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RewardOrderTypeActivity_ViewBinding(RewardOrderTypeActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.tv_ttt = Utils.findRequiredViewAsType(source, R.id.tv_ttt, "field 'tv_ttt'", TextView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RewardOrderTypeActivity target = this.target;
        // unbind works only once; calling it again throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.rv = null;
        target.tv_ttt = null;
        target.refresh = null;
    }
}
