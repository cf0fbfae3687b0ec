/*
 * Assigns the five views of the step-two screen to SqStepTwoFragment fields by id in the
 * constructor, and sets them to null in unbind. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.ralverix.app.law;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class SqStepTwoFragment_ViewBinding implements Unbinder {
  private SqStepTwoFragment target;

  @UiThread
  public SqStepTwoFragment_ViewBinding(SqStepTwoFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view has a different class.
    // toggleState relies on all five fields being set.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_give_up = Utils.findRequiredViewAsType(source, R.id.tv_give_up, "field 'tv_give_up'", TextView.class);
    target.tv_check_file = Utils.findRequiredViewAsType(source, R.id.tv_check_file, "field 'tv_check_file'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SqStepTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, calling toggleState or populateHistoryDetail on the fragment would hit null
    // views.
    target.tv_title = null;
    target.tv_reason = null;
    target.iv = null;
    target.tv_give_up = null;
    target.tv_check_file = null;
  }
}
