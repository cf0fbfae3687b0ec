/*
 * Fills the three bound view fields of `BadgeListActivity` from a root view by id and type,
 * defaulting to the window decor view. `unbind` nulls those fields and refuses to run twice.
 */
package com.ralverix.app.certificate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class BadgeListActivity_ViewBinding implements Unbinder {
  private BadgeListActivity target;

  @UiThread
  public BadgeListActivity_ViewBinding(BadgeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BadgeListActivity_ViewBinding(BadgeListActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type fails here, naming the field in the message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeListActivity target = this.target;
    // A second `unbind` throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.rv = null;
  }
}
