/*
 * Binds PhoneLoginActivity's nine view fields (prefix label, login button, phone field, reset and
 * back images, floating image, title, protocol text and agreement checkbox) by resource id under a
 * root view, and clears them in unbind. Each lookup goes through Utils.findRequiredViewAsType,
 * which throws if the id is missing or the view has another type. A second unbind call throws
 * IllegalStateException.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  /**
   * Searches the activity window's decor view, so the layout must already be set before binding.
   */
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
    this.target = target;

    target.tvPrefixNum = Utils.findRequiredViewAsType(source, R.id.tv_prefix_num, "field 'tvPrefixNum'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.ivReset = Utils.findRequiredViewAsType(source, R.id.iv_reset, "field 'ivReset'", ImageView.class);
    target.mIvAstronaut = Utils.findRequiredViewAsType(source, R.id.iv_astronaut, "field 'mIvAstronaut'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    target.cb_permiss = Utils.findRequiredViewAsType(source, R.id.cb_permiss, "field 'cb_permiss'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PhoneLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call fail the check above.
    this.target = null;

    target.tvPrefixNum = null;
    target.btnLogin = null;
    target.etPhone = null;
    target.ivReset = null;
    target.mIvAstronaut = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvProtocol = null;
    target.cb_permiss = null;
  }
}
