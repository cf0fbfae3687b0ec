/*
 * Binds the five views of DaiLiHtActivity by id and clears them again. Each lookup fails when a
 * required id is absent or the view has a different type. unbind() nulls the fields and drops the
 * target, so a second call throws.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralverix.app.R;

public class DaiLiHtActivity_ViewBinding implements Unbinder {
  private DaiLiHtActivity target;

  public DaiLiHtActivity_ViewBinding(DaiLiHtActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DaiLiHtActivity_ViewBinding(DaiLiHtActivity target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DaiLiHtActivity target = this.target;
    // The target is dropped on the first call, so a repeated unbind is reported instead of
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.ivBack = null;
    target.tvSave = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
