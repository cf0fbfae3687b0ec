/*
 * Looks up each view of the certificate screen in a source view and stores it in the matching
 * field of a CertificateActivity, then clears those fields again on unbind. The one-argument
 * constructor uses the window's decor view as the source, and unbind may run only once per
 * binding.
 */
package com.ralverix.app.certificate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class CertificateActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null afterward marks the binding as spent.
   */
  private CertificateActivity target;

  public CertificateActivity_ViewBinding(CertificateActivity target) {
    // The decor view spans the whole window, so every id below is searched across the activity's
    // full layout.
    this(target, target.getWindow().getDecorView());
  }

  public CertificateActivity_ViewBinding(CertificateActivity target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails if the id is absent or the view is not
    // of the given class, and the quoted field name appears in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.cl_yys_ckkc = Utils.findRequiredViewAsType(source, R.id.cl_yys_ckkc, "field 'cl_yys_ckkc'", ConstraintLayout.class);
    target.cl_yys_ksks = Utils.findRequiredViewAsType(source, R.id.cl_yys_ksks, "field 'cl_yys_ksks'", ConstraintLayout.class);
    target.cl_yys_sczs = Utils.findRequiredViewAsType(source, R.id.cl_yys_sczs, "field 'cl_yys_sczs'", ConstraintLayout.class);
    target.cl_yys_wz = Utils.findRequiredViewAsType(source, R.id.cl_yys_wz, "field 'cl_yys_wz'", ConstraintLayout.class);
    target.tv_yys_wz_count = Utils.findRequiredViewAsType(source, R.id.tv_yys_wz_count, "field 'tv_yys_wz_count'", TextView.class);
    target.cl_gls_ckkc = Utils.findRequiredViewAsType(source, R.id.cl_gls_ckkc, "field 'cl_gls_ckkc'", ConstraintLayout.class);
    target.cl_gls_ksks = Utils.findRequiredViewAsType(source, R.id.cl_gls_ksks, "field 'cl_gls_ksks'", ConstraintLayout.class);
    target.cl_gls_sczs = Utils.findRequiredViewAsType(source, R.id.cl_gls_sczs, "field 'cl_gls_sczs'", ConstraintLayout.class);
    target.cl_gls_wz = Utils.findRequiredViewAsType(source, R.id.cl_gls_wz, "field 'cl_gls_wz'", ConstraintLayout.class);
    target.tv_gls_wz_count = Utils.findRequiredViewAsType(source, R.id.tv_gls_wz_count, "field 'tv_gls_wz_count'", TextView.class);
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CertificateActivity target = this.target;
    // A second unbind call reaches this check and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views after unbind.
    target.iv_back = null;
    target.cl_yys_ckkc = null;
    target.cl_yys_ksks = null;
    target.cl_yys_sczs = null;
    target.cl_yys_wz = null;
    target.tv_yys_wz_count = null;
    target.cl_gls_ckkc = null;
    target.cl_gls_ksks = null;
    target.cl_gls_sczs = null;
    target.cl_gls_wz = null;
    target.tv_gls_wz_count = null;
    target.tv_introduce = null;
    target.iv_1 = null;
    target.iv = null;
  }
}
