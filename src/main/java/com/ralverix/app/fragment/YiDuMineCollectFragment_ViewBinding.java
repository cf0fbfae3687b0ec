/*
 * Binds the list and refresh-layout fields of YiDuMineCollectFragment to views in its inflated
 * layout, and clears them on unbind. A second unbind throws because target is already null.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class YiDuMineCollectFragment_ViewBinding implements Unbinder {
  private YiDuMineCollectFragment target;

  public YiDuMineCollectFragment_ViewBinding(YiDuMineCollectFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    YiDuMineCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing both fields drops the fragment's references to the old views.
    target.rv = null;
    target.refresh = null;
  }
}
