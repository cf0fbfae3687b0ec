/*
 * Binds the result activity's view fields to views in its layout, ButterKnife style, and clears
 * them again. Each lookup is required and fails with an exception naming the field if the id is
 * missing or the view has another class. unbind nulls every bound field and may be called only
 * once. A second call finds target already null and throws IllegalStateException.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class UpgradeExamResultActivity_ViewBinding implements Unbinder {
  private UpgradeExamResultActivity target;

  public UpgradeExamResultActivity_ViewBinding(UpgradeExamResultActivity target) {
    // Uses the decor view, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public UpgradeExamResultActivity_ViewBinding(UpgradeExamResultActivity target, View source) {
    this.target = target;

    // All twelve bindings run in constructor order, and the first failed lookup stops
    // construction.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", TextView.class);
    target.examTitle = Utils.findRequiredViewAsType(source, R.id.exam_title, "field 'examTitle'", TextView.class);
    target.rightNum = Utils.findRequiredViewAsType(source, R.id.right_num, "field 'rightNum'", TextView.class);
    target.wrongNum = Utils.findRequiredViewAsType(source, R.id.wrong_num, "field 'wrongNum'", TextView.class);
    target.scores = Utils.findRequiredViewAsType(source, R.id.scores, "field 'scores'", TextView.class);
    target.decorationTitle = Utils.findRequiredViewAsType(source, R.id.decoration_title, "field 'decorationTitle'", TextView.class);
    target.planetType = Utils.findRequiredViewAsType(source, R.id.planet_type, "field 'planetType'", TextView.class);
    target.examTime = Utils.findRequiredViewAsType(source, R.id.exam_time, "field 'examTime'", TextView.class);
    target.examDecoration = Utils.findRequiredViewAsType(source, R.id.exam_decoration, "field 'examDecoration'", ImageView.class);
    target.examTitleBg = Utils.findRequiredViewAsType(source, R.id.exam_title_bg, "field 'examTitleBg'", ImageView.class);
    target.saveResults = Utils.findRequiredViewAsType(source, R.id.save_results, "field 'saveResults'", TextView.class);
    target.layoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'layoutResult'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpgradeExamResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at once instead of silently
    // nulling fields again.
    this.target = null;

    target.back = null;
    target.examTitle = null;
    target.rightNum = null;
    target.wrongNum = null;
    target.scores = null;
    target.decorationTitle = null;
    target.planetType = null;
    target.examTime = null;
    target.examDecoration = null;
    target.examTitleBg = null;
    target.saveResults = null;
    target.layoutResult = null;
  }
}
