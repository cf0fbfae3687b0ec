/*
 * Binds AddrManagaActivity's title, back, action, list and refresh views by id under a root view,
 * and nulls them again on unbind. The one-argument constructor searches the window's decor view,
 * so the content view must be set first. A second unbind throws.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class AddrManagaActivity_ViewBinding implements Unbinder {
  private AddrManagaActivity target;

  public AddrManagaActivity_ViewBinding(AddrManagaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddrManagaActivity_ViewBinding(AddrManagaActivity target, View source) {
    this.target = target;

    // Each view is required; a missing id makes ButterKnife throw with the quoted field name in
    // the message.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AddrManagaActivity target = this.target;
    // Once target has been cleared, any further unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.ivBack = null;
    target.tvSave = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
