/*
 * Binds eight views of BindWeixinActivity's layout to its fields and nulls them on unbind. The
 * views are the avatar, the back and reset icons, the prefix label, the code link, the bind
 * button, and the phone and code inputs. Each lookup throws straight away if the id is missing or
 * the view has another class, so the layout and the field types must stay in step.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class BindWeixinActivity_ViewBinding implements Unbinder {
  private BindWeixinActivity target;

  public BindWeixinActivity_ViewBinding(BindWeixinActivity target) {
    // The decor view is the lookup root, so the content view must be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  public BindWeixinActivity_ViewBinding(BindWeixinActivity target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.mIvReset = Utils.findRequiredViewAsType(source, R.id.iv_reset, "field 'mIvReset'", ImageView.class);
    target.tvPrefixNum = Utils.findRequiredViewAsType(source, R.id.tv_prefix_num, "field 'tvPrefixNum'", TextView.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btnBind'", Button.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The back icon uses the id ivBack, in camel case unlike the other ids here.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
  }

  @Override
  public void unbind() {
    BindWeixinActivity target = this.target;
    // unbind works once per instance; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.mIvReset = null;
    target.tvPrefixNum = null;
    target.tvGetCode = null;
    target.btnBind = null;
    target.etPhone = null;
    target.mIvBack = null;
    target.etCode = null;
  }
}
