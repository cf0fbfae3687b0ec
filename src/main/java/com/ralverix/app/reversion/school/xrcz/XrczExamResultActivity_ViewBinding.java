/*
 * Binds the five views of the exam result screen into XrczExamResultActivity's fields and clears
 * them on unbind. The text fields are checked to be TextView, while img_submit and tv_re only need
 * to exist. The one-argument constructor searches the activity's decor view.
 */
package com.ralverix.app.reversion.school.xrcz;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class XrczExamResultActivity_ViewBinding implements Unbinder {
  private XrczExamResultActivity target;

  public XrczExamResultActivity_ViewBinding(XrczExamResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XrczExamResultActivity_ViewBinding(XrczExamResultActivity target, View source) {
    this.target = target;

    target.tv_suc = Utils.findRequiredViewAsType(source, R.id.tv_suc, "field 'tv_suc'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.img_submit = Utils.findRequiredView(source, R.id.img_submit, "field 'img_submit'");
    target.tv_re = Utils.findRequiredView(source, R.id.tv_re, "field 'tv_re'");
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException instead of nulling
    // the fields again.
    XrczExamResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_suc = null;
    target.tv_error = null;
    target.tv_score = null;
    target.img_submit = null;
    target.tv_re = null;
  }
}
