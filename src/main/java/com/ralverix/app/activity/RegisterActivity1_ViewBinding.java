/*
 * ButterKnife view binding for RegisterActivity1: the constructor looks up four views by id in the
 * given root and assigns them to the activity's fields. Utils.findRequiredViewAsType fails if a
 * view is missing or has the wrong type. unbind nulls the fields and the target, so a second call
 * throws IllegalStateException.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.RegisterStepLayout;

public class RegisterActivity1_ViewBinding implements Unbinder {
  private RegisterActivity1 target;

  public RegisterActivity1_ViewBinding(RegisterActivity1 target) {
    // With no root given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity1_ViewBinding(RegisterActivity1 target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.step_layout = Utils.findRequiredViewAsType(source, R.id.step_layout, "field 'step_layout'", RegisterStepLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity1 target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails fast instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mFlContainer = null;
    target.step_layout = null;
  }
}
