/*
 * Connects a BestVoiceRoundOneFragment to the views of its inflated layout through ButterKnife.
 * The constructor looks up thirty-three views under the given source view by id and stores each
 * one in a field of the fragment. unbind clears those same fields again. The constructor must run
 * before the fragment reads any of these fields. unbind may run only once per binding, because a
 * second call finds the target already cleared and throws.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;
import com.ralverix.app.widget.ArcBgView;
import com.ralverix.app.widget.BvIndicateView;
import com.ralverix.app.widget.BvLinkView;
import com.ralverix.app.widget.BvPb;
import com.youth.banner.Banner;

public class BestVoiceRoundOneFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views. unbind sets this to null, and that null is also how a
   * repeated unbind is detected.
   */
  private BestVoiceRoundOneFragment target;

  /**
   * Each lookup searches the view tree of source. The quoted string names the fragment field and
   * goes into the exception that ButterKnife throws when the id is missing or, for the typed
   * lookups, when the view has another class. Any such failure stops the constructor, so fields
   * after the failing line stay unset.
   */
  public BestVoiceRoundOneFragment_ViewBinding(BestVoiceRoundOneFragment target, View source) {
    this.target = target;

    target.iv_view_history = Utils.findRequiredViewAsType(source, R.id.iv_view_history, "field 'iv_view_history'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    // findRequiredView takes no class, so it returns a plain View and no class check is made for
    // this entry or the two after it.
    target.view_bg_hide_0 = Utils.findRequiredView(source, R.id.view_bg_hide_0, "field 'view_bg_hide_0'");
    target.view_bg_hide_1 = Utils.findRequiredView(source, R.id.view_bg_hide_1, "field 'view_bg_hide_1'");
    target.view_bg_hide_2 = Utils.findRequiredView(source, R.id.view_bg_hide_2, "field 'view_bg_hide_2'");
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // Same untyped lookup as above: these three fields get plain Views with no class check.
    target.view_bg_0 = Utils.findRequiredView(source, R.id.view_bg_0, "field 'view_bg_0'");
    target.view_bg_1 = Utils.findRequiredView(source, R.id.view_bg_1, "field 'view_bg_1'");
    target.view_bg_2 = Utils.findRequiredView(source, R.id.view_bg_2, "field 'view_bg_2'");
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
    target.iv_4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv_4'", ImageView.class);
    target.blv_hide_a_1 = Utils.findRequiredViewAsType(source, R.id.blv_hide_a_1, "field 'blv_hide_a_1'", BvLinkView.class);
    target.blv_hide_a_2 = Utils.findRequiredViewAsType(source, R.id.blv_hide_a_2, "field 'blv_hide_a_2'", BvLinkView.class);
    target.blv_hide_a_3 = Utils.findRequiredViewAsType(source, R.id.blv_hide_a_3, "field 'blv_hide_a_3'", BvLinkView.class);
    target.blv_hide_a_4 = Utils.findRequiredViewAsType(source, R.id.blv_hide_a_4, "field 'blv_hide_a_4'", BvLinkView.class);
    target.blv_a_1 = Utils.findRequiredViewAsType(source, R.id.blv_a_1, "field 'blv_a_1'", BvLinkView.class);
    target.blv_a_2 = Utils.findRequiredViewAsType(source, R.id.blv_a_2, "field 'blv_a_2'", BvLinkView.class);
    target.blv_a_3 = Utils.findRequiredViewAsType(source, R.id.blv_a_3, "field 'blv_a_3'", BvLinkView.class);
    target.blv_a_4 = Utils.findRequiredViewAsType(source, R.id.blv_a_4, "field 'blv_a_4'", BvLinkView.class);
    // Field and id names differ here and in the next lines: arc_view fills arcBgView, app_bar
    // fills appBarLayout and cl_hide fills clHide. Renaming a layout id means changing the id
    // passed here, not the field.
    target.arcBgView = Utils.findRequiredViewAsType(source, R.id.arc_view, "field 'arcBgView'", ArcBgView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.clHide = Utils.findRequiredViewAsType(source, R.id.cl_hide, "field 'clHide'", ConstraintLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.biv = Utils.findRequiredViewAsType(source, R.id.biv, "field 'biv'", BvIndicateView.class);
    target.bvPb = Utils.findRequiredViewAsType(source, R.id.bv_pb, "field 'bvPb'", BvPb.class);
    // The refresh layout comes from id srl. A layout without that id makes binding fail for the
    // whole fragment.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmpty'", ConstraintLayout.class);
    target.clBg = Utils.findRequiredViewAsType(source, R.id.cl_bg, "field 'clBg'", ConstraintLayout.class);
    target.iv_close_empty = Utils.findRequiredViewAsType(source, R.id.iv_close_empty, "field 'iv_close_empty'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local first lets the fields be cleared through it after this.target has already
    // been set to null.
    BestVoiceRoundOneFragment target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binding's own reference before clearing the fields, so this object no longer keeps
    // the fragment reachable.
    this.target = null;

    // Nulling every field lets the fragment outlive its view hierarchy without holding on to the
    // old views. Code that reads these fields after unbind gets null.
    target.iv_view_history = null;
    target.iv_close = null;
    target.view_bg_hide_0 = null;
    target.view_bg_hide_1 = null;
    target.view_bg_hide_2 = null;
    target.iv_title = null;
    target.banner = null;
    target.view_bg_0 = null;
    target.view_bg_1 = null;
    target.view_bg_2 = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.iv_4 = null;
    target.blv_hide_a_1 = null;
    target.blv_hide_a_2 = null;
    target.blv_hide_a_3 = null;
    target.blv_hide_a_4 = null;
    target.blv_a_1 = null;
    target.blv_a_2 = null;
    target.blv_a_3 = null;
    target.blv_a_4 = null;
    target.arcBgView = null;
    target.appBarLayout = null;
    target.clHide = null;
    target.vp = null;
    target.biv = null;
    target.bvPb = null;
    target.refreshLayout = null;
    target.clContent = null;
    target.clEmpty = null;
    target.clBg = null;
    target.iv_close_empty = null;
  }
}
