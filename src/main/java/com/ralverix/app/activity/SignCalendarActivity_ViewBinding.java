/*
 * Binds the seven views that SignCalendarActivity uses by looking up their ids in a root view, and
 * sets those fields back to null on unbind.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.ralverix.app.R;

public class SignCalendarActivity_ViewBinding implements Unbinder {
  private SignCalendarActivity target;

  public SignCalendarActivity_ViewBinding(SignCalendarActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public SignCalendarActivity_ViewBinding(SignCalendarActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated type, so a layout
    // without one of these views fails when binding starts.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSignCountDay = Utils.findRequiredViewAsType(source, R.id.tv_sign_count_day, "field 'mTvSignCountDay'", TextView.class);
    target.mTvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'mTvSignCount'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mMcv = Utils.findRequiredViewAsType(source, R.id.mcv, "field 'mMcv'", MaterialCalendarView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'mTvSign'", TextView.class);
  }

  @Override
  public void unbind() {
    SignCalendarActivity target = this.target;
    // Clearing target makes any later unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, every view field of the activity is null, so code that runs later must not
    // touch these views.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvSignCountDay = null;
    target.mTvSignCount = null;
    target.mTvStatus = null;
    target.mMcv = null;
    target.mTvSign = null;
  }
}
