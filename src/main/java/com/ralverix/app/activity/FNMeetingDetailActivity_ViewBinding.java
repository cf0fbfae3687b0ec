/*
 * Connects FNMeetingDetailActivity's annotated fields to views found by id under a root view, and
 * forwards debounced clicks on tv_save to the activity's OnClick. The one-argument constructor
 * uses the window's decor view as that root. unbind nulls every bound field and removes the click
 * listener so the views can be released; it may run only once.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralverix.app.R;

public class FNMeetingDetailActivity_ViewBinding implements Unbinder {
  private FNMeetingDetailActivity target;

  /**
   * Keeps the tv_save view so unbind can clear the listener set in the constructor.
   */
  private View view7f0a0b90;

  public FNMeetingDetailActivity_ViewBinding(FNMeetingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FNMeetingDetailActivity_ViewBinding(final FNMeetingDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // One lookup serves both the tvTitleRight field and the click source, so the description
    // string names both for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvTitleRight' and method 'OnClick'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_save, "field 'tvTitleRight'", TextView.class);
    view7f0a0b90 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FNMeetingDetailActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.ivBack = null;
    target.tvTitleRight = null;
    target.tabLayout = null;
    target.viewPager = null;

    view7f0a0b90.setOnClickListener(null);
    view7f0a0b90 = null;
  }
}
