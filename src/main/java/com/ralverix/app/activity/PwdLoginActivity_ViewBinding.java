/*
 * Binds the seventeen view fields of PwdLoginActivity to views found by id, and clears them again.
 * The constructor finds each id in a source view, casts the view to the field's type and writes it
 * into the activity. unbind nulls the same fields and forgets the activity. The activity's layout
 * must be set before construction, and each binding can be unbound only once.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.StatusBarView;

public class PwdLoginActivity_ViewBinding implements Unbinder {
  /**
   * Keeps the activity between construction and unbind; unbind treats null here as already
   * cleared.
   */
  private PwdLoginActivity target;

  public PwdLoginActivity_ViewBinding(PwdLoginActivity target) {
    // Searches from the window decor view, so this form works only after the content view exists.
    this(target, target.getWindow().getDecorView());
  }

  public PwdLoginActivity_ViewBinding(PwdLoginActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws
    // IllegalStateException naming the field, so the login layout must define all seventeen ids.
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.rlUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'rlUser'", RelativeLayout.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", AppCompatEditText.class);
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rlLogin'", LinearLayout.class);
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", StatusBarView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.mIvAstronaut = Utils.findRequiredViewAsType(source, R.id.iv_astronaut, "field 'mIvAstronaut'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", AppCompatEditText.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    target.editYzm = Utils.findRequiredViewAsType(source, R.id.edit_yzm, "field 'editYzm'", AppCompatEditText.class);
    target.imgYzm = Utils.findRequiredViewAsType(source, R.id.img_yzm, "field 'imgYzm'", AppCompatImageView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", AppCompatButton.class);
    // The submit handler reads this checkbox before anything else, so a missing checkbox fails
    // here at bind time rather than on the first tap.
    target.cb_permiss = Utils.findRequiredViewAsType(source, R.id.cb_permiss, "field 'cb_permiss'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PwdLoginActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are cleared, so a second call fails at
    // the check above.
    this.target = null;

    // Leaves every bound field null; callbacks in the activity such as captcha loading or submit
    // must not run after this point, or they hit NullPointerException.
    target.rightLayout = null;
    target.rlUser = null;
    target.editPhone = null;
    target.rlLogin = null;
    target.statusBarView = null;
    target.llUser = null;
    target.mIvAstronaut = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvProtocol = null;
    target.rlPwd = null;
    target.editPwd = null;
    target.llPwd = null;
    target.editYzm = null;
    target.imgYzm = null;
    target.btSubmit = null;
    target.cb_permiss = null;
  }
}
