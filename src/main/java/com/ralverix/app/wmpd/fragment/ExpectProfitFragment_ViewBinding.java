/*
 * Connects ExpectProfitFragment's annotated view fields to the views in its inflated layout and
 * releases them again. The constructor looks up each id in the source view and assigns the result
 * straight to the target's fields, so those fields must not be private. unbind clears every field
 * and the stored target, and it can run only once.
 */
package com.ralverix.app.wmpd.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class ExpectProfitFragment_ViewBinding implements Unbinder {
  private ExpectProfitFragment target;

  public ExpectProfitFragment_ViewBinding(ExpectProfitFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view is not of the given class, so a mismatch with the layout shows up at bind time.
    target.tv_expect_msg = Utils.findRequiredViewAsType(source, R.id.tv_expect_msg, "field 'tv_expect_msg'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // The four rows use the untyped lookup because their fields are declared as plain View.
    target.ll_going_order = Utils.findRequiredView(source, R.id.ll_going_order, "field 'll_going_order'");
    target.ll_evaluate_order = Utils.findRequiredView(source, R.id.ll_evaluate_order, "field 'll_evaluate_order'");
    target.ll_success_order = Utils.findRequiredView(source, R.id.ll_success_order, "field 'll_success_order'");
    target.ll_fial_order = Utils.findRequiredView(source, R.id.ll_fial_order, "field 'll_fial_order'");
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_going_order = Utils.findRequiredViewAsType(source, R.id.tv_going_order, "field 'tv_going_order'", TextView.class);
    target.tv_evaluate_order = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_order, "field 'tv_evaluate_order'", TextView.class);
    target.tv_success_order = Utils.findRequiredViewAsType(source, R.id.tv_success_order, "field 'tv_success_order'", TextView.class);
    target.tv_fial_order = Utils.findRequiredViewAsType(source, R.id.tv_fial_order, "field 'tv_fial_order'", TextView.class);
    target.iv_question = Utils.findRequiredViewAsType(source, R.id.iv_question, "field 'iv_question'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpectProfitFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every view field of the fragment is null, so the fragment must not touch
    // them afterwards.
    target.tv_expect_msg = null;
    target.recyclerView = null;
    target.refresh = null;
    target.ll_going_order = null;
    target.ll_evaluate_order = null;
    target.ll_success_order = null;
    target.ll_fial_order = null;
    target.tv_money = null;
    target.tv_going_order = null;
    target.tv_evaluate_order = null;
    target.tv_success_order = null;
    target.tv_fial_order = null;
    target.iv_question = null;
  }
}
