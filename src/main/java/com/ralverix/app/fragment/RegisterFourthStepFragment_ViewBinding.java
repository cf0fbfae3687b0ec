/*
 * Connects the btnFinish view to RegisterFourthStepFragment.onViewClicked through a
 * DebouncingOnClickListener. The view is kept in view7f0a00c1 so unbind can detach the listener
 * and drop the reference.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class RegisterFourthStepFragment_ViewBinding implements Unbinder {
  private RegisterFourthStepFragment target;

  private View view7f0a00c1;

  @UiThread
  public RegisterFourthStepFragment_ViewBinding(final RegisterFourthStepFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnFinish, "method 'onViewClicked'");
    view7f0a00c1 = view;
    // The debouncing listener ignores a tap that arrives too soon after one it just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removes the listener so the view no longer calls into a released fragment.
    view7f0a00c1.setOnClickListener(null);
    view7f0a00c1 = null;
  }
}
