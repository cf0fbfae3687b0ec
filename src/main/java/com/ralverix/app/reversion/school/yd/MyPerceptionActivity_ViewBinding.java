/*
 * Connects MyPerceptionActivity's three annotated view fields to views in its layout, and clears
 * them on unbind. The one-argument constructor searches the activity window's decor view. The
 * two-argument one looks up iv_back, rv and refresh under the given root.
 */
package com.ralverix.app.reversion.school.yd;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class MyPerceptionActivity_ViewBinding implements Unbinder {
  private MyPerceptionActivity target;

  public MyPerceptionActivity_ViewBinding(MyPerceptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPerceptionActivity_ViewBinding(MyPerceptionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyPerceptionActivity target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.rv = null;
    target.refresh = null;
  }
}
