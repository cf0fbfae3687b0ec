/*
 * Binds each view field of HomePageOfOtherActivity1 by looking up its layout id in a source view,
 * checking the type, and assigning it straight to the field. Both constructors end in the
 * two-argument form, and unbind releases the same fields once. The string passed with each lookup
 * names the field, so a missing or mistyped view is reported by that name.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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

/**
 * Holds the activity until unbind, and so marks whether the bindings are still live.
 */
public class HomePageOfOtherActivity1_ViewBinding implements Unbinder {
  private HomePageOfOtherActivity1 target;

  public HomePageOfOtherActivity1_ViewBinding(HomePageOfOtherActivity1 target) {
    // With no view given, lookups run against the window's decor view, which contains the
    // activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  public HomePageOfOtherActivity1_ViewBinding(HomePageOfOtherActivity1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // binding fails at once instead of leaving a null field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'ivBack'", ImageView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", AppCompatImageView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", AppCompatImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvUserScore = Utils.findRequiredViewAsType(source, R.id.tv_user_score, "field 'tvUserScore'", AppCompatTextView.class);
    target.tvGz = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'tvGz'", AppCompatTextView.class);
    target.tvFs = Utils.findRequiredViewAsType(source, R.id.tv_fs, "field 'tvFs'", AppCompatTextView.class);
    target.tvSc = Utils.findRequiredViewAsType(source, R.id.tv_sc, "field 'tvSc'", AppCompatTextView.class);
    target.layoutGfs = Utils.findRequiredViewAsType(source, R.id.layout_gfs, "field 'layoutGfs'", LinearLayout.class);
    target.layoutUserinfo = Utils.findRequiredViewAsType(source, R.id.layout_userinfo, "field 'layoutUserinfo'", ConstraintLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", RelativeLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    target.imgTitleUser = Utils.findRequiredViewAsType(source, R.id.img_title_user, "field 'imgTitleUser'", AppCompatImageView.class);
    target.tvTitleNickname = Utils.findRequiredViewAsType(source, R.id.tv_title_nickname, "field 'tvTitleNickname'", AppCompatTextView.class);
    target.layoutTitleUser = Utils.findRequiredViewAsType(source, R.id.layout_title_user, "field 'layoutTitleUser'", LinearLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.btGz = Utils.findRequiredViewAsType(source, R.id.bt_gz, "field 'btGz'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    HomePageOfOtherActivity1 target = this.target;
    // A second call reaches this line with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder stops referencing the activity even while the
    // nulling below runs.
    this.target = null;

    // Nulling every field lets the views be collected even if the activity object outlives its
    // window.
    target.ivBack = null;
    target.imgUser = null;
    target.imgLevel = null;
    target.tvUserName = null;
    target.pb = null;
    target.tvUserScore = null;
    target.tvGz = null;
    target.tvFs = null;
    target.tvSc = null;
    target.layoutGfs = null;
    target.layoutUserinfo = null;
    target.tabLayout = null;
    target.layoutTab = null;
    target.appBarLayout = null;
    target.viewPager = null;
    target.mSwipeRefreshLayout = null;
    target.imgTitleUser = null;
    target.tvTitleNickname = null;
    target.layoutTitleUser = null;
    target.layoutTitle = null;
    target.btGz = null;
  }
}
