/*
 * Connects DataPerfectionActivity's annotated fields to views in its layout and routes clicks from
 * five views to onViewClicked. The constructor looks up each required view and stores it in the
 * target's field. For each clickable view it also keeps a private reference here. unbind later
 * uses those references to detach the listeners, and it nulls every field.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class DataPerfectionActivity_ViewBinding implements Unbinder {
  private DataPerfectionActivity target;

  private View view7f0903c0;

  private View view7f090246;

  private View view7f0903c2;

  private View view7f090243;

  private View view7f090242;

  /**
   * Uses the activity window's decor view as the search root, so the content view must be set
   * before binding.
   */
  public DataPerfectionActivity_ViewBinding(DataPerfectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DataPerfectionActivity_ViewBinding(final DataPerfectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout and the fields must agree.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'mEtCardNum'", EditText.class);
    target.tvCountryHint = Utils.findRequiredViewAsType(source, R.id.tvCountryHint, "field 'tvCountryHint'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    target.mEtDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'mEtDetailAddress'", EditText.class);
    // ll_area is both a bound field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    view7f0903c2 = view;
    // Each listener is a DebouncingOnClickListener, which ignores rapid repeat clicks before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dividerArea = Utils.findRequiredView(source, R.id.divider_area, "field 'dividerArea'");
    // These four views have no field in the activity; only the listener reference is kept here.
    view = Utils.findRequiredView(source, R.id.llCountry, "method 'onViewClicked'");
    view7f090246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    view7f090243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pre, "method 'onViewClicked'");
    view7f0903c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    view7f090242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DataPerfectionActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mTvArea = null;
    target.mEtName = null;
    target.mEtCardNum = null;
    target.tvCountryHint = null;
    target.tvCountry = null;
    target.mEtDetailAddress = null;
    target.llArea = null;
    target.dividerArea = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view7f0903c2.setOnClickListener(null);
    view7f0903c2 = null;
    view7f090246.setOnClickListener(null);
    view7f090246 = null;
    view7f090243.setOnClickListener(null);
    view7f090243 = null;
    view7f0903c0.setOnClickListener(null);
    view7f0903c0 = null;
    view7f090242.setOnClickListener(null);
    view7f090242 = null;
  }
}
