/*
 * Looks up fifteen views under a root view and stores each one straight into the matching field of
 * the activity, then sets those fields back to null on unbind. The fields must be reachable from
 * this package, and each must be typed to match the class given to its lookup. Build the binding
 * after the layout is in place. Unbind may run only once, because it clears the stored target
 * before anything else.
 */
package com.ralverix.app.certificate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

/**
 * Binds the upload form, its state header and its result panel for UploadCertificateActivity.
 * Construction throws if an id is missing from the layout.
 */
public class UploadCertificateActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; it is null after the first unbind.
   */
  private UploadCertificateActivity target;

  public UploadCertificateActivity_ViewBinding(UploadCertificateActivity target) {
    // Searches the window's decor view, so any view in the activity's content can be found; the
    // activity must already have its window.
    this(target, target.getWindow().getDecorView());
  }

  public UploadCertificateActivity_ViewBinding(UploadCertificateActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cl_result = Utils.findRequiredViewAsType(source, R.id.cl_result, "field 'cl_result'", ConstraintLayout.class);
    target.iv_state = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'iv_state'", ImageView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_result_upload = Utils.findRequiredViewAsType(source, R.id.tv_result_upload, "field 'tv_result_upload'", TextView.class);
    target.cl_info = Utils.findRequiredViewAsType(source, R.id.cl_info, "field 'cl_info'", ConstraintLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.iv_drop_down = Utils.findRequiredViewAsType(source, R.id.iv_drop_down, "field 'iv_drop_down'", ImageView.class);
    // The lookup casts to EditText, so the layout element for this id must be an EditText or a
    // subclass of it.
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", EditText.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.iv_certification = Utils.findRequiredViewAsType(source, R.id.iv_certification, "field 'iv_certification'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadCertificateActivity target = this.target;
    // A second unbind finds target null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding on to the old views after unbind.
    target.iv_back = null;
    target.tv_title = null;
    target.cl_result = null;
    target.iv_state = null;
    target.tv_state = null;
    target.tv_result_upload = null;
    target.cl_info = null;
    target.tv_name = null;
    target.tv_id = null;
    target.iv_drop_down = null;
    target.tv_num = null;
    target.tv_grade = null;
    target.iv_certification = null;
    target.iv_close = null;
    target.tv_submit = null;
  }
}
