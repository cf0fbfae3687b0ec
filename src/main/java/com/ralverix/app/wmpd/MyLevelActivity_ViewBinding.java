/*
 * Connects MyLevelActivity's view fields to the views in its layout and detaches them again. The
 * constructor finds each id under a root view and assigns it to the matching field; unbind clears
 * the stored activity and sets every one of those fields to null.
 */
package com.ralverix.app.wmpd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.VideoProgressView;
import com.ralverix.app.wmpd.view.LevelView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class MyLevelActivity_ViewBinding implements Unbinder {
    private MyLevelActivity target;

    /**
     * With no root given, views are looked up under the window's decor view, so the activity's
     * content view must already be set.
     */
    public MyLevelActivity_ViewBinding(MyLevelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType finds a view by id and casts it to the given class. A missing view or
     * a wrong type throws an IllegalStateException whose message includes the field description
     * passed here.
     */
    public MyLevelActivity_ViewBinding(MyLevelActivity target, View source) {
        this.target = target;
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_chaoguo = Utils.findRequiredViewAsType(source, R.id.tv_chaoguo, "field 'tv_chaoguo'", TextView.class);
        target.tv_mzyxtj = Utils.findRequiredViewAsType(source, R.id.tv_mzyxtj, "field 'tv_mzyxtj'", TextView.class);
        target.tv_khzq = Utils.findRequiredViewAsType(source, R.id.tv_khzq, "field 'tv_khzq'", TextView.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", LevelView.class);
        target.vp1 = Utils.findRequiredViewAsType(source, R.id.vp1, "field 'vp1'", VideoProgressView.class);
        target.vp2 = Utils.findRequiredViewAsType(source, R.id.vp2, "field 'vp2'", VideoProgressView.class);
        target.vp3 = Utils.findRequiredViewAsType(source, R.id.vp3, "field 'vp3'", VideoProgressView.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
        target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
        target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
        // These three fields are typed as plain View, so findRequiredView is used with no cast.
        target.view_left = Utils.findRequiredView(source, R.id.view_left, "field 'view_left'");
        target.view_right = Utils.findRequiredView(source, R.id.view_right, "field 'view_right'");
        target.view_middle_12 = Utils.findRequiredView(source, R.id.view_middle_12, "field 'view_middle_12'");
        target.dsv = Utils.findRequiredViewAsType(source, R.id.dsv, "field 'dsv'", DiscreteScrollView.class);
        target.rv_rule = Utils.findRequiredViewAsType(source, R.id.rv_rule, "field 'rv_rule'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyLevelActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_back = null;
        target.iv_head = null;
        target.iv_level = null;
        target.tv_name = null;
        target.tv_chaoguo = null;
        target.tv_mzyxtj = null;
        target.tv_khzq = null;
        target.lv = null;
        target.vp1 = null;
        target.vp2 = null;
        target.vp3 = null;
        target.tv_1 = null;
        target.tv_2 = null;
        target.tv_3 = null;
        target.view_left = null;
        target.view_right = null;
        target.view_middle_12 = null;
        target.dsv = null;
        target.rv_rule = null;
    }
}
