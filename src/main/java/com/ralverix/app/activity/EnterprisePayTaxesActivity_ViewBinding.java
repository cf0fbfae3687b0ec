/*
 * Binds the activity's view fields to the views with matching ids under a root view, and sets them
 * back to null on unbind.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class EnterprisePayTaxesActivity_ViewBinding implements Unbinder {
  private EnterprisePayTaxesActivity target;

  public EnterprisePayTaxesActivity_ViewBinding(EnterprisePayTaxesActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public EnterprisePayTaxesActivity_ViewBinding(EnterprisePayTaxesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mIvAddStaff = Utils.findRequiredViewAsType(source, R.id.iv_add_staff, "field 'mIvAddStaff'", ImageView.class);
  }

  @Override
  public void unbind() {
    EnterprisePayTaxesActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRv = null;
    target.mIvAddStaff = null;
  }
}
