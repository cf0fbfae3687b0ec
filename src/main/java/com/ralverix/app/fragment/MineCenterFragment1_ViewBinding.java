/*
 * Binds the fragment's annotated view fields to views in its inflated layout and clears them
 * again. The constructor looks up each id in source and casts the view to the field's declared
 * type. findRequiredViewAsType fails if a view is missing or has another type, and uses the field
 * description in its message. unbind nulls every field it set, so the fragment holds no views once
 * unbound.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralverix.app.R;
import com.ralverix.app.widget.VerticalSwipeRefreshLayout;

public class MineCenterFragment1_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private MineCenterFragment1 target;

  /**
   * source must be the root of the inflated layout, since every id is looked up under it.
   */
  public MineCenterFragment1_ViewBinding(MineCenterFragment1 target, View source) {
    this.target = target;

    // Each field is read by the fragment without a null check, so every one of these lookups must
    // succeed.
    target.imgTitleUser = Utils.findRequiredViewAsType(source, R.id.img_title_user, "field 'imgTitleUser'", AppCompatImageView.class);
    target.tvTitleNickname = Utils.findRequiredViewAsType(source, R.id.tv_title_nickname, "field 'tvTitleNickname'", AppCompatTextView.class);
    target.layoutTitleUser = Utils.findRequiredViewAsType(source, R.id.layout_title_user, "field 'layoutTitleUser'", LinearLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", AppCompatImageView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", AppCompatImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", AppCompatTextView.class);
    target.tvUserScore = Utils.findRequiredViewAsType(source, R.id.tv_user_score, "field 'tvUserScore'", AppCompatTextView.class);
    target.tvGz = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'tvGz'", AppCompatTextView.class);
    target.tvFs = Utils.findRequiredViewAsType(source, R.id.tv_fs, "field 'tvFs'", AppCompatTextView.class);
    target.tvSc = Utils.findRequiredViewAsType(source, R.id.tv_sc, "field 'tvSc'", AppCompatTextView.class);
    target.layoutGfs = Utils.findRequiredViewAsType(source, R.id.layout_gfs, "field 'layoutGfs'", LinearLayout.class);
    target.layoutUserinfo = Utils.findRequiredViewAsType(source, R.id.layout_userinfo, "field 'layoutUserinfo'", ConstraintLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", RelativeLayout.class);
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'imgScan'", AppCompatImageView.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'imgSetting'", AppCompatImageView.class);
    target.ivOnlineCustomer = Utils.findRequiredViewAsType(source, R.id.iv_online_customer, "field 'ivOnlineCustomer'", ImageView.class);
    target.tvMarkCount = Utils.findRequiredViewAsType(source, R.id.tv_markCount, "field 'tvMarkCount'", TextView.class);
  }

  /**
   * Must be called at most once per binding.
   */
  @Override
  public void unbind() {
    MineCenterFragment1 target = this.target;
    // A second call finds target already null and throws instead of clearing fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding stays marked as cleared even if a later
    // step fails.
    this.target = null;

    // After this, any fragment code that reads these fields before the view is bound again will
    // see null.
    target.imgTitleUser = null;
    target.tvTitleNickname = null;
    target.layoutTitleUser = null;
    target.layoutTitle = null;
    target.imgUser = null;
    target.imgLevel = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.tvUserScore = null;
    target.tvGz = null;
    target.tvFs = null;
    target.tvSc = null;
    target.layoutGfs = null;
    target.layoutUserinfo = null;
    target.tabLayout = null;
    target.appBarLayout = null;
    target.viewPager = null;
    target.mSwipeRefreshLayout = null;
    target.layoutTab = null;
    target.imgScan = null;
    target.imgSetting = null;
    target.ivOnlineCustomer = null;
    target.tvMarkCount = null;
  }
}
