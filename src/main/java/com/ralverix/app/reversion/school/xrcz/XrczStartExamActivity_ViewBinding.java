/*
 * Binds the eleven views of the pre-exam screen into XrczStartExamActivity's fields and nulls them
 * on unbind. Every lookup checks both presence and class, ImageView for the cover and buttons and
 * TextView for the texts, and fails with the quoted field description otherwise. The one-argument
 * constructor searches the activity's decor view, so the layout must be set before binding. tv_3
 * is bound here as well, though the activity's config never writes to it.
 */
package com.ralverix.app.reversion.school.xrcz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class XrczStartExamActivity_ViewBinding implements Unbinder {
  private XrczStartExamActivity target;

  public XrczStartExamActivity_ViewBinding(XrczStartExamActivity target) {
    // Delegates to the two-argument form with the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public XrczStartExamActivity_ViewBinding(XrczStartExamActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.iv_go_ml = Utils.findRequiredViewAsType(source, R.id.iv_go_ml, "field 'iv_go_ml'", ImageView.class);
    target.tv_1_real = Utils.findRequiredViewAsType(source, R.id.tv_1_real, "field 'tv_1_real'", TextView.class);
    target.tv_2_real = Utils.findRequiredViewAsType(source, R.id.tv_2_real, "field 'tv_2_real'", TextView.class);
    target.tv_3_real = Utils.findRequiredViewAsType(source, R.id.tv_3_real, "field 'tv_3_real'", TextView.class);
    target.iv_go_real = Utils.findRequiredViewAsType(source, R.id.iv_go_real, "field 'iv_go_real'", ImageView.class);
    target.tv_exam_rule = Utils.findRequiredViewAsType(source, R.id.tv_exam_rule, "field 'tv_exam_rule'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes any second unbind throw IllegalStateException.
    XrczStartExamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null; code running after unbind, such as a late
    // network callback calling config, would read null fields.
    target.iv_back = null;
    target.iv = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.iv_go_ml = null;
    target.tv_1_real = null;
    target.tv_2_real = null;
    target.tv_3_real = null;
    target.iv_go_real = null;
    target.tv_exam_rule = null;
  }
}
