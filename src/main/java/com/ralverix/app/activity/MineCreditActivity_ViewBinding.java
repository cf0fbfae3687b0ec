/*
 * Assigns MineCreditActivity's six view fields from the layout by id and clears them again later.
 * The one-argument constructor searches the activity window's decor view. Each lookup uses
 * Utils.findRequiredViewAsType, which takes the field name and expected class for its error
 * message when a view is missing or has the wrong type. unbind sets every field to null.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class MineCreditActivity_ViewBinding implements Unbinder {
  private MineCreditActivity target;

  public MineCreditActivity_ViewBinding(MineCreditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineCreditActivity_ViewBinding(MineCreditActivity target, View source) {
    this.target = target;

    target.rvControl = Utils.findRequiredViewAsType(source, R.id.rv_control, "field 'rvControl'", RecyclerView.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCreditHis = Utils.findRequiredViewAsType(source, R.id.iv_credit_his, "field 'ivCreditHis'", Button.class);
    target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btnExchange'", Button.class);
  }

  @Override
  public void unbind() {
    MineCreditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call hits the check above and throws.
    this.target = null;

    target.rvControl = null;
    target.rvDetail = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivCreditHis = null;
    target.btnExchange = null;
  }
}
