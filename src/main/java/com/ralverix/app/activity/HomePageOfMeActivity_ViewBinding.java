/*
 * Connects HomePageOfMeActivity's annotated view fields to the views in its layout, then releases
 * them again. The one-argument constructor searches the window's decor view, and the two-argument
 * one fills every field from the given root view. unbind nulls the same fields and may be called
 * only once.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ralverix.app.R;

public class HomePageOfMeActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null afterwards, which marks the bindings as cleared.
     */
    private HomePageOfMeActivity target;

    public HomePageOfMeActivity_ViewBinding(HomePageOfMeActivity target) {
        // The decor view is the root of the whole window, so the activity's content view must
        // already be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public HomePageOfMeActivity_ViewBinding(HomePageOfMeActivity target, View source) {
        this.target = target;

        // Each lookup fails if the ID is missing from source or the view is not of the given
        // class; the quoted field name appears in that error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
        target.llSubscribe = Utils.findRequiredViewAsType(source, R.id.ll_subscribe, "field 'llSubscribe'", LinearLayout.class);
        target.tvBeSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_be_subscribe, "field 'tvBeSubscribe'", TextView.class);
        target.llBeSubscribed = Utils.findRequiredViewAsType(source, R.id.ll_beSubscribed, "field 'llBeSubscribed'", LinearLayout.class);
        target.tvLikeCollection = Utils.findRequiredViewAsType(source, R.id.tv_like_collection, "field 'tvLikeCollection'", TextView.class);
        target.llLikeCollection = Utils.findRequiredViewAsType(source, R.id.ll_like_collection, "field 'llLikeCollection'", LinearLayout.class);
        target.xTab = Utils.findRequiredViewAsType(source, R.id.xTab, "field 'xTab'", XTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
        target.mTvPb = Utils.findRequiredViewAsType(source, R.id.tv_pb, "field 'mTvPb'", TextView.class);
        target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mIvLevel'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A local copy keeps access to the activity's fields after this.target is cleared.
        HomePageOfMeActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views, so the layout
        // can be freed even while the activity object lives on.
        target.tvName = null;
        target.ivHead = null;
        target.tvSubscribe = null;
        target.llSubscribe = null;
        target.tvBeSubscribe = null;
        target.llBeSubscribed = null;
        target.tvLikeCollection = null;
        target.llLikeCollection = null;
        target.xTab = null;
        target.vp = null;
        target.mIvBack = null;
        target.mPb = null;
        target.mTvPb = null;
        target.mIvLevel = null;
    }
}
