/*
 * Fills the five view fields of OrderHistoryAllListActivity by looking up their ids under a root
 * view, and sets them to null in unbind so the activity stops holding those views.
 */
package com.ralverix.app.wmpd.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class OrderHistoryAllListActivity_ViewBinding implements Unbinder {
  private OrderHistoryAllListActivity target;

  @UiThread
  public OrderHistoryAllListActivity_ViewBinding(OrderHistoryAllListActivity target) {
    // With no root given, the window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderHistoryAllListActivity_ViewBinding(OrderHistoryAllListActivity target, View source) {
    this.target = target;

    // Any missing id, or a view of another class, makes the lookup fail with an error that names
    // the field.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryAllListActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.viewPager = null;
    target.tv_month = null;
    target.tv_all = null;
    target.iv_search = null;
  }
}
