/*
 * Looks up the ten views of ExamResultActivity by id under a root view and stores them in the
 * activity's fields. unbind later nulls the same fields so the activity no longer holds its views.
 * Each lookup checks both that the id exists and that the view has the stated widget type, and
 * fails otherwise, so the layout must contain all of them.
 */
package com.ralverix.app.certificate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ExamResultActivity_ViewBinding implements Unbinder {
  private ExamResultActivity target;

  /**
   * The window's decor view serves as the search root, so the views must already be inflated into
   * the window before this runs.
   */
  public ExamResultActivity_ViewBinding(ExamResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamResultActivity_ViewBinding(ExamResultActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_count_zq = Utils.findRequiredViewAsType(source, R.id.tv_count_zq, "field 'tv_count_zq'", TextView.class);
    target.tv_count_cw = Utils.findRequiredViewAsType(source, R.id.tv_count_cw, "field 'tv_count_cw'", TextView.class);
    target.tv_fenshu = Utils.findRequiredViewAsType(source, R.id.tv_fenshu, "field 'tv_fenshu'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_kqzs = Utils.findRequiredViewAsType(source, R.id.tv_kqzs, "field 'tv_kqzs'", TextView.class);
    target.tv_cthg = Utils.findRequiredViewAsType(source, R.id.tv_cthg, "field 'tv_cthg'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamResultActivity target = this.target;
    // Unbinding works only once: target is cleared right after this check, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_head = null;
    target.tv_title = null;
    target.tv_tips = null;
    target.tv_count_zq = null;
    target.tv_count_cw = null;
    target.tv_fenshu = null;
    target.iv = null;
    target.tv_kqzs = null;
    target.tv_cthg = null;
  }
}
