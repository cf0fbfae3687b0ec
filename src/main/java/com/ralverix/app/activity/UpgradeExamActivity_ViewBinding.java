/*
 * Binds the exam activity's view fields to views in its layout, ButterKnife style, and clears them
 * again. Each lookup is required and fails if a view with that id is missing or has another type.
 * unbind nulls every bound field and may be called only once. A second call finds target already
 * null and throws IllegalStateException.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class UpgradeExamActivity_ViewBinding implements Unbinder {
  private UpgradeExamActivity target;

  public UpgradeExamActivity_ViewBinding(UpgradeExamActivity target) {
    // Delegates to the two-argument constructor with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public UpgradeExamActivity_ViewBinding(UpgradeExamActivity target, View source) {
    this.target = target;

    target.txtPlanetType = Utils.findRequiredViewAsType(source, R.id.planet_type, "field 'txtPlanetType'", TextView.class);
    target.questionNum = Utils.findRequiredViewAsType(source, R.id.question_num, "field 'questionNum'", TextView.class);
    target.questionTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
    target.optionsLayout = Utils.findRequiredViewAsType(source, R.id.options, "field 'optionsLayout'", LinearLayout.class);
    target.rightNum = Utils.findRequiredViewAsType(source, R.id.right_num, "field 'rightNum'", TextView.class);
    target.wrongNum = Utils.findRequiredViewAsType(source, R.id.wrong_num, "field 'wrongNum'", TextView.class);
    target.currentNum = Utils.findRequiredViewAsType(source, R.id.current_num, "field 'currentNum'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TextView.class);
    target.examTitle = Utils.findRequiredViewAsType(source, R.id.exam_title, "field 'examTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    UpgradeExamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at once.
    this.target = null;

    target.txtPlanetType = null;
    target.questionNum = null;
    target.questionTitle = null;
    target.optionsLayout = null;
    target.rightNum = null;
    target.wrongNum = null;
    target.currentNum = null;
    target.btnNext = null;
    target.examTitle = null;
  }
}
