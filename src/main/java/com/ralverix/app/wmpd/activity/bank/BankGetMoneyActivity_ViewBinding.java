/*
 * Connects the activity's view fields to the views with matching ids in its layout, and clears
 * them again on unbind. unbind can run only once for each binding.
 */
package com.ralverix.app.wmpd.activity.bank;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class BankGetMoneyActivity_ViewBinding implements Unbinder {
  private BankGetMoneyActivity target;

  @UiThread
  public BankGetMoneyActivity_ViewBinding(BankGetMoneyActivity target) {
    // With no source view given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankGetMoneyActivity_ViewBinding(BankGetMoneyActivity target, View source) {
    this.target = target;

    // Each field is looked up by id and checked against the expected view class. The quoted field
    // name is used in the failure message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    target.tv_bank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tv_bank'", TextView.class);
    target.fl_empty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'fl_empty'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankGetMoneyActivity target = this.target;
    // A second unbind call is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a later call is caught by the check above.
    this.target = null;

    target.iv_back = null;
    target.refresh = null;
    target.recyclerView = null;
    target.tv_record = null;
    target.tv_bank = null;
    target.fl_empty = null;
  }
}
