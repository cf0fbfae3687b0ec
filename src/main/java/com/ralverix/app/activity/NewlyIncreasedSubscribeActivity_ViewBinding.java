/*
 * Binds the back button, title, list and refresh container by id into
 * NewlyIncreasedSubscribeActivity's fields. unbind clears them together with the activity
 * reference, and a second unbind throws.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class NewlyIncreasedSubscribeActivity_ViewBinding implements Unbinder {
  private NewlyIncreasedSubscribeActivity target;

  @UiThread
  public NewlyIncreasedSubscribeActivity_ViewBinding(NewlyIncreasedSubscribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewlyIncreasedSubscribeActivity_ViewBinding(NewlyIncreasedSubscribeActivity target,
      View source) {
    this.target = target;

    // A missing id or wrong view type fails immediately with the quoted field name in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewlyIncreasedSubscribeActivity target = this.target;
    // Clearing target marks the binding as released, which makes a repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rv = null;
    target.refresh = null;
  }
}
