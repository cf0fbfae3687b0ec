/*
 * Connects ExamActivity's view fields to its layout: each constructor assigns twenty-one fields by
 * id from the given root, and unbind sets all of them back to null. One binding instance serves
 * one target; after unbind its target reference is gone and a repeated call throws.
 */
package com.ralverix.app.certificate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ExamActivity_ViewBinding implements Unbinder {
  private ExamActivity target;

  /**
   * The decor view covers the activity's whole window, so this lookup only succeeds after the
   * content view holding these ids has been set.
   */
  public ExamActivity_ViewBinding(ExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamActivity_ViewBinding(ExamActivity target, View source) {
    this.target = target;

    // Each typed lookup throws if its id is absent or the view has a different class, naming the
    // field in the message so a layout mismatch can be found.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ConstraintLayout.class);
    target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_title_duration = Utils.findRequiredViewAsType(source, R.id.tv_title_duration, "field 'tv_title_duration'", TextView.class);
    target.iv_multi = Utils.findRequiredViewAsType(source, R.id.iv_multi, "field 'iv_multi'", ImageView.class);
    target.tv_multi = Utils.findRequiredViewAsType(source, R.id.tv_multi, "field 'tv_multi'", TextView.class);
    // view_multi and view_line use findRequiredView with no class check, so any View subclass at
    // these ids is accepted.
    target.view_multi = Utils.findRequiredView(source, R.id.view_multi, "field 'view_multi'");
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.tv_multi_progress = Utils.findRequiredViewAsType(source, R.id.tv_multi_progress, "field 'tv_multi_progress'", TextView.class);
    target.tv_single_progress = Utils.findRequiredViewAsType(source, R.id.tv_single_progress, "field 'tv_single_progress'", TextView.class);
    target.ll_single = Utils.findRequiredViewAsType(source, R.id.ll_single, "field 'll_single'", LinearLayout.class);
    target.ll_multi = Utils.findRequiredViewAsType(source, R.id.ll_multi, "field 'll_multi'", LinearLayout.class);
    target.cl_bottom_1 = Utils.findRequiredViewAsType(source, R.id.cl_bottom_1, "field 'cl_bottom_1'", ConstraintLayout.class);
    target.tv_next_step = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tv_next_step'", TextView.class);
    target.cl_bottom_2 = Utils.findRequiredViewAsType(source, R.id.cl_bottom_2, "field 'cl_bottom_2'", ConstraintLayout.class);
    target.tv_pre_step = Utils.findRequiredViewAsType(source, R.id.tv_pre_step, "field 'tv_pre_step'", TextView.class);
    target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    // nv must be a NestedScrollView and rv a RecyclerView in the layout, and the target's fields
    // must be assignable from those classes.
    target.nv = Utils.findRequiredViewAsType(source, R.id.nv, "field 'nv'", NestedScrollView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExamActivity target = this.target;
    // Clearing the target before the fields makes the instance single-use. Setting the fields to
    // null drops the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.cl_top = null;
    target.cl_bottom = null;
    target.tv_duration = null;
    target.tv_title_duration = null;
    target.iv_multi = null;
    target.tv_multi = null;
    target.view_multi = null;
    target.view_line = null;
    target.tv_multi_progress = null;
    target.tv_single_progress = null;
    target.ll_single = null;
    target.ll_multi = null;
    target.cl_bottom_1 = null;
    target.tv_next_step = null;
    target.cl_bottom_2 = null;
    target.tv_pre_step = null;
    target.tv_commit = null;
    target.nv = null;
    target.rv = null;
  }
}
