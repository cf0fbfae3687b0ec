/*
 * Binds each of AddrCreateActivity's annotated view fields by looking its id up under a root view,
 * and sets them all back to null on unbind. The one-argument constructor uses the window's decor
 * view as that root. unbind may succeed only once per binding; a second call throws.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class AddrCreateActivity_ViewBinding implements Unbinder {
  private AddrCreateActivity target;

  public AddrCreateActivity_ViewBinding(AddrCreateActivity target) {
    // The content view must already be set, since every id is searched for under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddrCreateActivity_ViewBinding(AddrCreateActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id makes ButterKnife throw with the quoted field name in
    // the message, so the layout must contain all ten views.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.editAddr = Utils.findRequiredViewAsType(source, R.id.edit_addr, "field 'editAddr'", EditText.class);
    target.tvPush = Utils.findRequiredViewAsType(source, R.id.tv_push, "field 'tvPush'", TextView.class);
    target.swPush = Utils.findRequiredViewAsType(source, R.id.sw_push, "field 'swPush'", Switch.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    AddrCreateActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so later calls take the error
    // branch.
    this.target = null;

    target.mTxtTitle = null;
    target.ivBack = null;
    target.tvSave = null;
    target.editName = null;
    target.editPhone = null;
    target.tvArea = null;
    target.editAddr = null;
    target.tvPush = null;
    target.swPush = null;
    target.tvSubmit = null;
  }
}
