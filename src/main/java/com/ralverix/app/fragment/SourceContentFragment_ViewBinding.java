/*
 * ButterKnife binding that fills SourceContentFragment's four bound view fields from an inflated
 * view and sets them back to null on unbind.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.MyRecyclerView;

public class SourceContentFragment_ViewBinding implements Unbinder {
  private SourceContentFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type, and the message names
   * the field.
   */
  public SourceContentFragment_ViewBinding(SourceContentFragment target, View source) {
    this.target = target;

    target.rvTop = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rvTop'", MyRecyclerView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.ivChose = Utils.findRequiredViewAsType(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
  }

  @Override
  public void unbind() {
    SourceContentFragment target = this.target;
    // A second unbind throws. The target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTop = null;
    target.rv = null;
    target.refresh = null;
    target.ivChose = null;
  }
}
