/*
 * Assigns each view field of BestVoiceFinallyFragment from the root view it is given, looking it
 * up by layout id, and sets them all back to null on unbind. The constructor must run against an
 * inflated layout before the fragment touches those fields. unbind clears them when the view is
 * torn down, and it may be called only once.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.ralverix.app.R;
import com.ralverix.app.widget.StatusBarView;
import com.ralverix.app.widget.VerticalSwipeRefreshLayout;
import com.youth.banner.Banner;

/**
 * @FileName:com.ralverix.app.fragment.BestVoiceFinallyFragment_ViewBinding.java
 */
public class BestVoiceFinallyFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields were bound. A null value marks bindings that are already
     * cleared.
     */
    private BestVoiceFinallyFragment target;

    public BestVoiceFinallyFragment_ViewBinding(BestVoiceFinallyFragment target, View source) {
        this.target = target;

        // Each lookup is required. Butter Knife throws if the id is missing from the layout or the
        // view is not of the given class, naming the field from the description string.
        target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", StatusBarView.class);
        target.tvTitleNickname = Utils.findRequiredViewAsType(source, R.id.tv_title_nickname, "field 'tvTitleNickname'", AppCompatTextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", AppCompatImageView.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        // The field is a plain View, so the lookup does not cast.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.imgVoiceBg = Utils.findRequiredViewAsType(source, R.id.img_voice_bg, "field 'imgVoiceBg'", AppCompatImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.rlBannner = Utils.findRequiredViewAsType(source, R.id.rl_bannner, "field 'rlBannner'", RelativeLayout.class);
        target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", AppCompatImageView.class);
        target.imgClose1 = Utils.findRequiredViewAsType(source, R.id.img_close_1, "field 'imgClose1'", AppCompatImageView.class);
        target.nostarLayout = Utils.findRequiredViewAsType(source, R.id.nostar_layout, "field 'nostarLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BestVoiceFinallyFragment target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so that any later call sees the cleared state.
        this.target = null;

        // Nulling each field lets the destroyed view hierarchy be freed while the fragment
        // instance lives on.
        target.statusBarView = null;
        target.tvTitleNickname = null;
        target.imgClose = null;
        target.layoutTitle = null;
        target.view1 = null;
        target.imgVoiceBg = null;
        target.banner = null;
        target.rlBannner = null;
        target.llTab = null;
        target.appBarLayout = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.img2 = null;
        target.imgClose1 = null;
        target.nostarLayout = null;
    }
}
