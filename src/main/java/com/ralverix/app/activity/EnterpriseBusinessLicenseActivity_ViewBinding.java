/*
 * Connects the activity's eight annotated view fields to views found under a layout root, and
 * clears them again. The one-argument constructor uses the activity window's decor view as that
 * root. unbind nulls every field and the stored target, so it can run only once.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class EnterpriseBusinessLicenseActivity_ViewBinding implements Unbinder {
  private EnterpriseBusinessLicenseActivity target;

  public EnterpriseBusinessLicenseActivity_ViewBinding(
      EnterpriseBusinessLicenseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseBusinessLicenseActivity_ViewBinding(
      EnterpriseBusinessLicenseActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has a different type, and the quoted
    // field name appears in the error message.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvBusinessLicense = Utils.findRequiredViewAsType(source, R.id.iv_business_license, "field 'mIvBusinessLicense'", ImageView.class);
    target.mTvLoadMsg = Utils.findRequiredViewAsType(source, R.id.tv_load_msg, "field 'mTvLoadMsg'", TextView.class);
    target.mTvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
    target.mTxtViewImage = Utils.findRequiredViewAsType(source, R.id.txt_view_image, "field 'mTxtViewImage'", TextView.class);
    target.mTvUploadedMsg = Utils.findRequiredViewAsType(source, R.id.tv_uploaded_msg, "field 'mTvUploadedMsg'", TextView.class);
    target.layoutProgressBar = Utils.findRequiredViewAsType(source, R.id.layout_progress_bar, "field 'layoutProgressBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseBusinessLicenseActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvBusinessLicense = null;
    target.mTvLoadMsg = null;
    target.mTvUpload = null;
    target.mTxtViewImage = null;
    target.mTvUploadedMsg = null;
    target.layoutProgressBar = null;
  }
}
