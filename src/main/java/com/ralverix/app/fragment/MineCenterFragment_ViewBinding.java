/*
 * Binds the views of a MineCenterFragment layout to that fragment's fields, and later clears them.
 * The constructor looks up each view by id in the given source view, checks its class and stores
 * it on the target. unbind forgets the target and nulls the same fields, so the fragment keeps no
 * views once its layout is gone. unbind must come after construction and may run only once,
 * because a second call finds the target already cleared and throws.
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
import com.ralverix.app.R;
import com.ralverix.app.widget.VerticalSwipeRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MineCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. It is set in the constructor and set to null by unbind,
   * and that null is how a repeated unbind is detected.
   */
  private MineCenterFragment target;

  /**
   * Each lookup uses ButterKnife's Utils.findRequiredViewAsType, which throws if source lacks the
   * id or the view is not of the named class. The quoted field name goes into that error message.
   * The lookups run in order, so the first missing view stops binding and leaves every later field
   * unset.
   */
  public MineCenterFragment_ViewBinding(MineCenterFragment target, View source) {
    this.target = target;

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
    // The field name and the id differ here: magicIndicator is filled from the view whose id is
    // mc.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.mc, "field 'magicIndicator'", MagicIndicator.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // This is typed as the app's own VerticalSwipeRefreshLayout, so the layout must declare that
    // class for the type check to pass.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", RelativeLayout.class);
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'imgScan'", AppCompatImageView.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'imgSetting'", AppCompatImageView.class);
    target.ivOnlineCustomer = Utils.findRequiredViewAsType(source, R.id.iv_online_customer, "field 'ivOnlineCustomer'", ImageView.class);
    target.tvMarkCount = Utils.findRequiredViewAsType(source, R.id.tv_markCount, "field 'tvMarkCount'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the nulling below still
    // reaches the fragment after this binding has forgotten it.
    MineCenterFragment target = this.target;
    // A null target means unbind has already run, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This nulls exactly the fields the constructor filled, so the old view tree can be collected
    // while the fragment instance lives on.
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
    target.magicIndicator = null;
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
