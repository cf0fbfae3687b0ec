/*
 * Connects the eleven views of the step-one screen to the matching fields of a SqStepOneFragment.
 * The constructor looks up each view by id in the given root view and assigns it. unbind clears
 * the same fields so the fragment no longer references them. The constructor must run before those
 * fields are used, and unbind may run only once after it.
 */
package com.ralverix.app.law;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class SqStepOneFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment. Null means the bindings have already been cleared.
   */
  private SqStepOneFragment target;

  @UiThread
  public SqStepOneFragment_ViewBinding(SqStepOneFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from source or the view is not of the stated
    // class. The quoted field name appears in that error message, which shows the failing field.
    target.tv_type_tg = Utils.findRequiredViewAsType(source, R.id.tv_type_tg, "field 'tv_type_tg'", TextView.class);
    target.tv_type_ds = Utils.findRequiredViewAsType(source, R.id.tv_type_ds, "field 'tv_type_ds'", TextView.class);
    target.tv_aaa = Utils.findRequiredViewAsType(source, R.id.tv_aaa, "field 'tv_aaa'", TextView.class);
    target.cl_id = Utils.findRequiredViewAsType(source, R.id.cl_id, "field 'cl_id'", ConstraintLayout.class);
    target.cl_add = Utils.findRequiredViewAsType(source, R.id.cl_add, "field 'cl_add'", ConstraintLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_id = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'et_id'", EditText.class);
    target.et_add = Utils.findRequiredViewAsType(source, R.id.et_add, "field 'et_add'", EditText.class);
    target.et_bz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field 'et_bz'", EditText.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SqStepOneFragment target = this.target;
    // A second unbind call stops here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type_tg = null;
    target.tv_type_ds = null;
    target.tv_aaa = null;
    target.cl_id = null;
    target.cl_add = null;
    target.et_name = null;
    target.et_id = null;
    target.et_add = null;
    target.et_bz = null;
    target.tv_commit = null;
    target.rv = null;
  }
}
