/*
 * Assigns each bound view field of StaffContractActivity from the layout by its id, and clears the
 * fields again in unbind. Each instance can unbind only once.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class StaffContractActivity_ViewBinding implements Unbinder {
  private StaffContractActivity target;

  public StaffContractActivity_ViewBinding(StaffContractActivity target) {
    // Uses the window's decor view as the search root, so this must run after the activity's
    // layout is set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public StaffContractActivity_ViewBinding(StaffContractActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name is what that error reports.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtNum = Utils.findRequiredViewAsType(source, R.id.txt_num, "field 'txtNum'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_Phone, "field 'txtPhone'", TextView.class);
    target.txtIdCard = Utils.findRequiredViewAsType(source, R.id.txt_idCard, "field 'txtIdCard'", TextView.class);
    target.txtDelete = Utils.findRequiredViewAsType(source, R.id.txt_delete, "field 'txtDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    StaffContractActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of silently clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.txtName = null;
    target.txtNum = null;
    target.txtPhone = null;
    target.txtIdCard = null;
    target.txtDelete = null;
  }
}
