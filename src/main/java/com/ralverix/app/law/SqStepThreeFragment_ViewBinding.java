/*
 * Binds the image view and the download area of the step-three screen to SqStepThreeFragment
 * fields by id, and unbind sets them back to null. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.ralverix.app.law;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class SqStepThreeFragment_ViewBinding implements Unbinder {
  private SqStepThreeFragment target;

  @UiThread
  public SqStepThreeFragment_ViewBinding(SqStepThreeFragment target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.cl_download = Utils.findRequiredViewAsType(source, R.id.cl_download, "field 'cl_download'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SqStepThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails the null check above.
    this.target = null;

    target.iv = null;
    target.cl_download = null;
  }
}
