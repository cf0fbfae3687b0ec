/*
 * Connects RewardOrderSearchActivity's view fields to the views in its layout, and clears them
 * again. The one-argument constructor searches the activity's window decor view. The two-argument
 * one looks up each id under the given view and fails if a required view is missing or has the
 * wrong type. unbind nulls the fields and may run only once.
 */
package com.ralverix.app.wmpd.activity.reward;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;
import com.ralverix.app.widget.FlowLayout;

public class RewardOrderSearchActivity_ViewBinding implements Unbinder {
    private RewardOrderSearchActivity target;

    public RewardOrderSearchActivity_ViewBinding(RewardOrderSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RewardOrderSearchActivity_ViewBinding(RewardOrderSearchActivity target, View source) {
        this.target = target;

        // Each lookup passes the id, a field description used in the failure message, and the
        // expected class. ll_his is looked up without a type because its field is a plain View.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.iv_clear_history = Utils.findRequiredViewAsType(source, R.id.iv_clear_history, "field 'iv_clear_history'", ImageView.class);
        target.mFlowHistory = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'mFlowHistory'", FlowLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.ll_his = Utils.findRequiredView(source, R.id.ll_his, "field 'll_his'");
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RewardOrderSearchActivity target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.rv = null;
        target.iv_clear_history = null;
        target.mFlowHistory = null;
        target.et_search = null;
        target.tv_search = null;
        target.ll_his = null;
        target.refresh = null;
    }
}
