/*
 * Connects the fragment's view fields to views in its inflated layout using ButterKnife. The
 * constructor looks up each id in source and stores the result in the matching field of target,
 * and unbind sets the same fields back to null. Every lookup must succeed during construction.
 * unbind may run only once, and the fragment's views must not be used after it.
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

public class BestVoiceFinalsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it becomes null after unbind, which marks the bindings as
   * cleared.
   */
  private BestVoiceFinalsFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing from source or the view has another class,
   * naming the field in its message, so the layout must contain all fifteen ids.
   */
  public BestVoiceFinalsFragment_ViewBinding(BestVoiceFinalsFragment target, View source) {
    this.target = target;

    target.tvTitleNickname = Utils.findRequiredViewAsType(source, R.id.tv_title_nickname, "field 'tvTitleNickname'", AppCompatTextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", AppCompatImageView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    // view1 is declared as a plain View, so findRequiredView is used with no type to check.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.imgVoiceBg = Utils.findRequiredViewAsType(source, R.id.img_voice_bg, "field 'imgVoiceBg'", AppCompatImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rlBannner = Utils.findRequiredViewAsType(source, R.id.rl_bannner, "field 'rlBannner'", RelativeLayout.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", StatusBarView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", AppCompatImageView.class);
    target.imgClose1 = Utils.findRequiredViewAsType(source, R.id.img_close_1, "field 'imgClose1'", AppCompatImageView.class);
    target.nostarLayout = Utils.findRequiredViewAsType(source, R.id.nostar_layout, "field 'nostarLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BestVoiceFinalsFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding no longer holds the fragment.
    this.target = null;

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
    target.statusBarView = null;
    target.img2 = null;
    target.imgClose1 = null;
    target.nostarLayout = null;
  }
}
