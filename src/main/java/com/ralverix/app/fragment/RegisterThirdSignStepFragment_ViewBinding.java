/*
 * Binds the signature-step fragment's four view fields to their views in the inflated layout,
 * checking each type, and nulls them again on unbind. A second unbind throws because the stored
 * target is already null.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.SignatureView;

public class RegisterThirdSignStepFragment_ViewBinding implements Unbinder {
  /**
   * A null value here marks the bindings as cleared.
   */
  private RegisterThirdSignStepFragment target;

  public RegisterThirdSignStepFragment_ViewBinding(RegisterThirdSignStepFragment target, View source) {
    this.target = target;

    target.mSv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mSv'", SignatureView.class);
    target.mTvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.ivSign, "field 'mIvSign'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegisterThirdSignStepFragment target = this.target;
    // This guard makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSv = null;
    target.mTvReset = null;
    target.mTvConfirm = null;
    target.mIvSign = null;
  }
}
