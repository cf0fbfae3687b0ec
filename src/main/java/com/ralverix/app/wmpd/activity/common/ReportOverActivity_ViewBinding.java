/*
 * Binds the four views of ReportOverActivity by id and nulls them again on unbind, which may run
 * only once. A lookup throws when an id is absent from the layout or the view is not the expected
 * class.
 */
package com.ralverix.app.wmpd.activity.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ReportOverActivity_ViewBinding implements Unbinder {
  private ReportOverActivity target;

  public ReportOverActivity_ViewBinding(ReportOverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportOverActivity_ViewBinding(ReportOverActivity target, View source) {
    this.target = target;

    target.ivReport = Utils.findRequiredViewAsType(source, R.id.ivReport, "field 'ivReport'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tvReport, "field 'tvReport'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportOverActivity target = this.target;
    // The null target marks an earlier unbind, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReport = null;
    target.iv_back = null;
    target.tvReport = null;
    target.tvReason = null;
  }
}
