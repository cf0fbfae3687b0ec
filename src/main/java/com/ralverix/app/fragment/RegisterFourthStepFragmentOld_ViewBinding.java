/*
 * Binds the views of RegisterFourthStepFragmentOld: the constructor looks up each id in source and
 * stores it in the matching field, and unbind clears them all. findRequiredViewAsType also checks
 * the view class, while the two dividers use findRequiredView because their fields are plain View.
 * The fragment depends on this order: its fields are usable only between the constructor and
 * unbind.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class RegisterFourthStepFragmentOld_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as already cleared.
   */
  private RegisterFourthStepFragmentOld target;

  @UiThread
  public RegisterFourthStepFragmentOld_ViewBinding(RegisterFourthStepFragmentOld target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, naming the field in the
    // message.
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mBtnPre = Utils.findRequiredViewAsType(source, R.id.btn_pre, "field 'mBtnPre'", Button.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", EditText.class);
    target.mTvPrefixNum = Utils.findRequiredViewAsType(source, R.id.tv_prefix_num, "field 'mTvPrefixNum'", TextView.class);
    target.layoutPw = Utils.findRequiredViewAsType(source, R.id.layout_pw, "field 'layoutPw'", LinearLayout.class);
    target.dividerPw = Utils.findRequiredView(source, R.id.divider_pw, "field 'dividerPw'");
    target.layoutConfirmPw = Utils.findRequiredViewAsType(source, R.id.layout_confirm_pw, "field 'layoutConfirmPw'", LinearLayout.class);
    target.layoutVerificationCode = Utils.findRequiredViewAsType(source, R.id.layout_verification_code, "field 'layoutVerificationCode'", LinearLayout.class);
    target.dividerVerificationCode = Utils.findRequiredView(source, R.id.divider_verification_code, "field 'dividerVerificationCode'");
  }

  @CallSuper
  @Override
  public void unbind() {
    RegisterFourthStepFragmentOld target = this.target;
    // A second unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any later call.
    this.target = null;

    // After this the fragment holds no views, which is why the countdown callback checks
    // mTvGetCode for null.
    target.mBtnNext = null;
    target.mBtnPre = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.mEtPassword = null;
    target.mEtConfirmPassword = null;
    target.mTvPrefixNum = null;
    target.layoutPw = null;
    target.dividerPw = null;
    target.layoutConfirmPw = null;
    target.layoutVerificationCode = null;
    target.dividerVerificationCode = null;
  }
}
