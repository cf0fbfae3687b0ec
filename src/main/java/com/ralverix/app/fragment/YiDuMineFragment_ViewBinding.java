/*
 * Attaches the seven views of YiDuMineFragment's layout to its fields and later detaches them. The
 * constructor resolves each id against the source view and fails fast when one is missing or has
 * the wrong type. unbind drops its own reference to the fragment, then clears the same fields.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralverix.app.R;
import com.ralverix.app.widget.StatusBarView;

public class YiDuMineFragment_ViewBinding implements Unbinder {
  private YiDuMineFragment target;

  public YiDuMineFragment_ViewBinding(YiDuMineFragment target, View source) {
    this.target = target;

    // Lookups run in field order, so the first absent view throws and leaves the later fields
    // unset.
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", StatusBarView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", AppCompatImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // view1 is only needed as a plain View, so it is looked up without a type check.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    YiDuMineFragment target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.imgClose = null;
    target.titleLayout = null;
    target.tabLayout = null;
    target.view1 = null;
    target.viewPager = null;
  }
}
