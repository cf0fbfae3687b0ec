/*
 * Binds WdtgFragment's RecyclerView and refresh layout by id from the root view, and sets both
 * fields back to null on unbind.
 */
package com.ralverix.app.reversion.school.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class WdtgFragment_ViewBinding implements Unbinder {
  private WdtgFragment target;

  public WdtgFragment_ViewBinding(WdtgFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WdtgFragment target = this.target;
    // Bindings can be cleared once; a second unbind throws because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.srl = null;
  }
}
