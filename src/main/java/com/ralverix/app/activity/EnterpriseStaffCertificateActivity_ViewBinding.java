/*
 * Binds the activity's four view fields from a view tree and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the source, and each lookup fails if a
 * required id is missing or has the wrong type.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class EnterpriseStaffCertificateActivity_ViewBinding implements Unbinder {
  private EnterpriseStaffCertificateActivity target;

  public EnterpriseStaffCertificateActivity_ViewBinding(EnterpriseStaffCertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseStaffCertificateActivity_ViewBinding(EnterpriseStaffCertificateActivity target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  /**
   * Unbind can run only once: the target is nulled first, so a second call throws, and the
   * activity's references to its views are dropped.
   */
  @Override
  public void unbind() {
    EnterpriseStaffCertificateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRv = null;
  }
}
