/*
 * Butterknife binding for MeWrapperFragment. The constructor looks up each annotated view in the
 * given root and assigns it to the fragment's field. unbind() nulls the same fields so the
 * fragment stops holding the views, and it can only be called once.
 */
package com.ralverix.app.reversion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.google.android.material.appbar.AppBarLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds MeWrapperFragment's annotated fields to views in the given root and clears them again on unbind
 * (the Butterknife binding its @BindView fields call for).
 */
public class MeWrapperFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() clears it and uses null to detect a second call.
   */
  private MeWrapperFragment target;

  /**
   * source must be the inflated root that contains every id listed below.
   */
  public MeWrapperFragment_ViewBinding(MeWrapperFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different class; the
    // quoted field name appears in that error message.
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", ImageView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.imgTitleUser = Utils.findRequiredViewAsType(source, R.id.img_title_user, "field 'imgTitleUser'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserScore = Utils.findRequiredViewAsType(source, R.id.tv_user_score, "field 'tvUserScore'", TextView.class);
    target.img_title_bg = Utils.findRequiredViewAsType(source, R.id.img_title_bg, "field 'img_title_bg'", ImageView.class);
    target.tvMarkCount = Utils.findRequiredViewAsType(source, R.id.tv_markCount, "field 'tvMarkCount'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    // Bound to the view with id mc; the field name and the id differ.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.mc, "field 'magicIndicator'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.cl_mc = Utils.findRequiredViewAsType(source, R.id.cl_mc, "field 'cl_mc'", ConstraintLayout.class);
    target.layoutGfs = Utils.findRequiredViewAsType(source, R.id.layout_gfs, "field 'layoutGfs'", LinearLayout.class);
    target.tvGz = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'tvGz'", TextView.class);
    target.tvFs = Utils.findRequiredViewAsType(source, R.id.tv_fs, "field 'tvFs'", TextView.class);
    target.tvSc = Utils.findRequiredViewAsType(source, R.id.tv_sc, "field 'tvSc'", TextView.class);
    // Typed as AppCompatImageView, so the layout must declare a view of that class or a subclass.
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'imgSetting'", AppCompatImageView.class);
    target.tvTitleNickname = Utils.findRequiredViewAsType(source, R.id.tv_title_nickname, "field 'tvTitleNickname'", TextView.class);
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'imgScan'", AppCompatImageView.class);
    target.layoutUserinfo = Utils.findRequiredViewAsType(source, R.id.layout_userinfo, "field 'layoutUserinfo'", ConstraintLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.ivOnlineCustomer = Utils.findRequiredViewAsType(source, R.id.iv_online_customer, "field 'ivOnlineCustomer'", ImageView.class);
  }

  @Override
  public void unbind() {
    MeWrapperFragment target = this.target;
    // A second call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a partial run still leaves the binding marked as used.
    this.target = null;

    // Every field set in the constructor is cleared here; a field added there needs a matching
    // line here.
    target.imgLevel = null;
    target.imgUser = null;
    target.imgTitleUser = null;
    target.tvUserName = null;
    target.tvUserScore = null;
    target.img_title_bg = null;
    target.tvMarkCount = null;
    target.tvUserId = null;
    target.magicIndicator = null;
    target.vp = null;
    target.cl_mc = null;
    target.layoutGfs = null;
    target.tvGz = null;
    target.tvFs = null;
    target.tvSc = null;
    target.imgSetting = null;
    target.tvTitleNickname = null;
    target.imgScan = null;
    target.layoutUserinfo = null;
    target.appBarLayout = null;
    target.ivOnlineCustomer = null;
  }
}
