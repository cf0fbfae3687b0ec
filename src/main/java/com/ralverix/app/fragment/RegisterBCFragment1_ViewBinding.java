/*
 * Fills the view fields of a RegisterBCFragment1 from its inflated layout, then clears them on
 * unbind. The constructor looks up each id under the given root view and writes the result
 * straight into the target's fields. unbind nulls those fields and drops the target reference, so
 * it is meant to run once, after which the fragment must not touch them.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class RegisterBCFragment1_ViewBinding implements Unbinder {
  private RegisterBCFragment1 target;

  /**
   * Each lookup throws an exception naming the field if source lacks the id. The typed lookups
   * also throw if the view is not of the given class, so the layout must contain all eleven ids.
   */
  public RegisterBCFragment1_ViewBinding(RegisterBCFragment1 target, View source) {
    this.target = target;

    target.tv_pre = Utils.findRequiredViewAsType(source, R.id.tv_pre, "field 'tv_pre'", TextView.class);
    target.tv_grade_tip = Utils.findRequiredViewAsType(source, R.id.tv_grade_tip, "field 'tv_grade_tip'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.tv_bbb = Utils.findRequiredViewAsType(source, R.id.tv_bbb, "field 'tv_bbb'", TextView.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tv_grade_title = Utils.findRequiredViewAsType(source, R.id.tv_grade_title, "field 'tv_grade_title'", TextView.class);
    target.tv_grade_1 = Utils.findRequiredViewAsType(source, R.id.tv_grade_1, "field 'tv_grade_1'", TextView.class);
    target.tv_grade_2 = Utils.findRequiredViewAsType(source, R.id.tv_grade_2, "field 'tv_grade_2'", TextView.class);
    // These two are bound as plain View with no type check, so any widget type with these ids is
    // accepted.
    target.view_grade_1 = Utils.findRequiredView(source, R.id.view_grade_1, "field 'view_grade_1'");
    target.view_grade_2 = Utils.findRequiredView(source, R.id.view_grade_2, "field 'view_grade_2'");
  }

  @Override
  public void unbind() {
    RegisterBCFragment1 target = this.target;
    // target is nulled on the first call, so a second unbind fails loudly here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pre = null;
    target.tv_grade_tip = null;
    target.tv_next = null;
    target.tv_bbb = null;
    target.tv_total_money = null;
    target.rv = null;
    target.tv_grade_title = null;
    target.tv_grade_1 = null;
    target.tv_grade_2 = null;
    target.view_grade_1 = null;
    target.view_grade_2 = null;
  }
}
