/*
 * Finds tv_toLogin in source and stores it in RegisterLastStepFragment.mTvToLogin; unbind clears
 * the field and throws IllegalStateException if called a second time.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class RegisterLastStepFragment_ViewBinding implements Unbinder {
  private RegisterLastStepFragment target;

  @UiThread
  public RegisterLastStepFragment_ViewBinding(RegisterLastStepFragment target, View source) {
    this.target = target;

    // Throws if tv_toLogin is absent or is not a TextView.
    target.mTvToLogin = Utils.findRequiredViewAsType(source, R.id.tv_toLogin, "field 'mTvToLogin'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RegisterLastStepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToLogin = null;
  }
}
