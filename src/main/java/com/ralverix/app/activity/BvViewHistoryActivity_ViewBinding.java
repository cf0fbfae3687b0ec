/*
 * Assigns BvViewHistoryActivity's back icon, TabLayout and ViewPager from the layout by id, and
 * clears all three fields on unbind.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralverix.app.R;

public class BvViewHistoryActivity_ViewBinding implements Unbinder {
  private BvViewHistoryActivity target;

  @UiThread
  public BvViewHistoryActivity_ViewBinding(BvViewHistoryActivity target) {
    // Searches from the window's decor view when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BvViewHistoryActivity_ViewBinding(BvViewHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or of the wrong type, so the layout must
    // contain iv_back, tl and vp.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tabLayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BvViewHistoryActivity target = this.target;
    // The first unbind nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tabLayout = null;
    target.vp = null;
  }
}
