/*
 * Connects LoginActivity's annotated view fields to real views and later detaches them. The
 * constructor looks up each id in the source view, which defaults to the activity's decor view,
 * and assigns it to the matching field. unbind sets every field back to null and may run only
 * once.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no source view given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type; the quoted text is used only in that message.
    target.mRlWeixinLogin = Utils.findRequiredViewAsType(source, R.id.rl_weixin_login, "field 'mRlWeixinLogin'", RelativeLayout.class);
    target.mRlPhoneLogin = Utils.findRequiredViewAsType(source, R.id.rl_phone_login, "field 'mRlPhoneLogin'", RelativeLayout.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    target.mIvAstronaut = Utils.findRequiredViewAsType(source, R.id.iv_astronaut, "field 'mIvAstronaut'", ImageView.class);
    target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    target.mTvStaffLogin = Utils.findRequiredViewAsType(source, R.id.tv_staff_login, "field 'mTvStaffLogin'", TextView.class);
    target.tvPwdLogin = Utils.findRequiredViewAsType(source, R.id.tv_pwd_login, "field 'tvPwdLogin'", TextView.class);
    target.tv_visitor_login = Utils.findRequiredViewAsType(source, R.id.tv_visitor_login, "field 'tv_visitor_login'", TextView.class);
    target.cb_permiss = Utils.findRequiredViewAsType(source, R.id.cb_permiss, "field 'cb_permiss'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlWeixinLogin = null;
    target.mRlPhoneLogin = null;
    target.mTvProtocol = null;
    target.mIvAstronaut = null;
    target.mTvRegister = null;
    target.mTvStaffLogin = null;
    target.tvPwdLogin = null;
    target.tv_visitor_login = null;
    target.cb_permiss = null;
  }
}
