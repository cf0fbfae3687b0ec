/*
 * Binds MomentGzFragment's refresh layout, list and empty-state container by id; it has no news
 * row. unbind clears them once and throws on a second call.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class MomentGzFragment_ViewBinding implements Unbinder {
  private MomentGzFragment target;

  public MomentGzFragment_ViewBinding(MomentGzFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class throws, and the remaining
    // fields stay unset.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.cl_empty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'cl_empty'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MomentGzFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.rv = null;
    target.cl_empty = null;
  }
}
