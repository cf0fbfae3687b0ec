/*
 * Binds the ten view fields of CreditExchangeDetailActivity by id and clears them again. The
 * one-argument constructor searches the activity's decor view; the two-argument one looks each id
 * up in the given source view and fails, naming the quoted field, if a view is missing or of the
 * wrong type. unbind nulls every field and the stored target, so a second call throws
 * IllegalStateException.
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

public class CreditExchangeDetailActivity_ViewBinding implements Unbinder {
  private CreditExchangeDetailActivity target;

  public CreditExchangeDetailActivity_ViewBinding(CreditExchangeDetailActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public CreditExchangeDetailActivity_ViewBinding(CreditExchangeDetailActivity target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnExchangeIntroduce = Utils.findRequiredViewAsType(source, R.id.btn_exchange_introduce, "field 'btnExchangeIntroduce'", Button.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvCreditNum = Utils.findRequiredViewAsType(source, R.id.tv_credit_num, "field 'tvCreditNum'", TextView.class);
    target.tvProduceName = Utils.findRequiredViewAsType(source, R.id.tv_produce_name, "field 'tvProduceName'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.tvExchanged = Utils.findRequiredViewAsType(source, R.id.tv_exchanged, "field 'tvExchanged'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btnExchange'", Button.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the stored target be cleared first while its fields are still reachable
    // for nulling.
    CreditExchangeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.btnExchangeIntroduce = null;
    target.ivPic = null;
    target.tvCreditNum = null;
    target.tvProduceName = null;
    target.tvStock = null;
    target.tvExchanged = null;
    target.rv = null;
    target.btnExchange = null;
  }
}
