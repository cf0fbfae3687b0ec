/*
 * Binds PoiActivity's back and history views from the given root view and clears them on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.ralverix.app.poi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class PoiActivity_ViewBinding implements Unbinder {
  private PoiActivity target;

  public PoiActivity_ViewBinding(PoiActivity target) {
    // With no root given, the window decor view is used as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public PoiActivity_ViewBinding(PoiActivity target, View source) {
    this.target = target;

    // Throws if either id is absent or its view has the wrong type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
  }

  @Override
  public void unbind() {
    PoiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_history = null;
  }
}
