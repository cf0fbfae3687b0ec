/*
 * Assigns BvEnrollActivity's submit TextView and RecyclerView from the layout by id, and clears
 * both fields on unbind.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class BvEnrollActivity_ViewBinding implements Unbinder {
  private BvEnrollActivity target;

  @UiThread
  public BvEnrollActivity_ViewBinding(BvEnrollActivity target) {
    // Uses the window's decor view as the root the views are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BvEnrollActivity_ViewBinding(BvEnrollActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given type.
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BvEnrollActivity target = this.target;
    // target is nulled after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubmit = null;
    target.rv = null;
  }
}
