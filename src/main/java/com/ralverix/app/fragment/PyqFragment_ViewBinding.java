/*
 * ButterKnife view binding for PyqFragment: the constructor assigns four views found by id and
 * checked against their types, and unbind sets the same four fields back to null.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sum.slike.SuperLikeLayout;
import com.ralverix.app.R;

public class PyqFragment_ViewBinding implements Unbinder {
  private PyqFragment target;

  public PyqFragment_ViewBinding(PyqFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Field mRefresh is bound from the id mSwipeRefreshLayout; the quoted text only names the
    // field for the missing-view error.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mRefresh'", SwipeRefreshLayout.class);
    // SuperLikeLayout is a view type from the com.sum.slike library.
    target.superLikeLayout = Utils.findRequiredViewAsType(source, R.id.super_like_layout, "field 'superLikeLayout'", SuperLikeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PyqFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
    target.superLikeLayout = null;
    target.titleLayout = null;
  }
}
