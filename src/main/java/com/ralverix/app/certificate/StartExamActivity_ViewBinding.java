/*
 * Wires the activity's views from its layout and releases them again. The one-argument constructor
 * searches from the window's decor view. The two-argument constructor looks up each id and stores
 * the view in the activity's field of the same name, and unbind nulls those same fields.
 * Construction must come after the layout is set, and unbind may run only once.
 */
package com.ralverix.app.certificate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

/**
 * Binds the cover, the mock and real exam texts and their start buttons for StartExamActivity.
 * Construction throws if an id is missing from the layout.
 */
public class StartExamActivity_ViewBinding implements Unbinder {
  private StartExamActivity target;

  /**
   * The decor view is the root of the whole window, so ids anywhere in the content view are found.
   */
  public StartExamActivity_ViewBinding(StartExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartExamActivity_ViewBinding(StartExamActivity target, View source) {
    this.target = target;

    // Each lookup also casts the view, so a view of the wrong type throws just as a missing id
    // does.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_1_real = Utils.findRequiredViewAsType(source, R.id.tv_1_real, "field 'tv_1_real'", TextView.class);
    target.tv_2_real = Utils.findRequiredViewAsType(source, R.id.tv_2_real, "field 'tv_2_real'", TextView.class);
    target.tv_3_real = Utils.findRequiredViewAsType(source, R.id.tv_3_real, "field 'tv_3_real'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_exam_rule = Utils.findRequiredViewAsType(source, R.id.tv_exam_rule, "field 'tv_exam_rule'", TextView.class);
    target.iv_go_ml = Utils.findRequiredViewAsType(source, R.id.iv_go_ml, "field 'iv_go_ml'", ImageView.class);
    target.iv_go_real = Utils.findRequiredViewAsType(source, R.id.iv_go_real, "field 'iv_go_real'", ImageView.class);
  }

  @Override
  public void unbind() {
    StartExamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.iv_back = null;
    target.iv = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_1_real = null;
    target.tv_2_real = null;
    target.tv_3_real = null;
    target.tv_3 = null;
    target.tv_exam_rule = null;
    target.iv_go_ml = null;
    target.iv_go_real = null;
  }
}
