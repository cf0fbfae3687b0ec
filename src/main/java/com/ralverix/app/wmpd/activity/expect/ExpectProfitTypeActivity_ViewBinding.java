/*
 * Fills the four view fields of ExpectProfitTypeActivity by looking up their ids under a root
 * view, and sets them back to null in unbind.
 */
package com.ralverix.app.wmpd.activity.expect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class ExpectProfitTypeActivity_ViewBinding implements Unbinder {
  private ExpectProfitTypeActivity target;

  @UiThread
  public ExpectProfitTypeActivity_ViewBinding(ExpectProfitTypeActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpectProfitTypeActivity_ViewBinding(ExpectProfitTypeActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has another class. The quoted field
    // name appears in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_ttt = Utils.findRequiredViewAsType(source, R.id.tv_ttt, "field 'tv_ttt'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpectProfitTypeActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_ttt = null;
    target.refresh = null;
    target.recyclerView = null;
  }
}
