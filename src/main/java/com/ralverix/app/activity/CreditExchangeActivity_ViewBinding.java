/*
 * Binds the credit exchange screen's back arrow, title, grid RecyclerView, SwipeRefreshLayout and
 * history Button to the activity's fields by resource id, and nulls them on unbind. Binding must
 * finish before initViewAndData, which attaches listeners and the adapter to these fields. The
 * history view is bound as a Button even though its field name begins with iv, so the layout must
 * declare it as a Button.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class CreditExchangeActivity_ViewBinding implements Unbinder {
  private CreditExchangeActivity target;

  @UiThread
  public CreditExchangeActivity_ViewBinding(CreditExchangeActivity target) {
    // Uses the decor view as the root, so every view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditExchangeActivity_ViewBinding(CreditExchangeActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The refresh layout bound here is the view whose posted runnable triggers the first page
    // load.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.ivCreditHis = Utils.findRequiredViewAsType(source, R.id.iv_credit_his, "field 'ivCreditHis'", Button.class);
  }

  @Override
  public void unbind() {
    CreditExchangeActivity target = this.target;
    // Unbinding twice throws. The fields are nulled only after target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rv = null;
    target.refresh = null;
    target.ivCreditHis = null;
  }
}
