/*
 * Looks up each of HotTitleActivity's five bound views by id in a root view and stores them, cast,
 * into the activity's fields. unbind clears the fields again. It may run only once, because the
 * target reference is dropped on the first call.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class HotTitleActivity_ViewBinding implements Unbinder {
  private HotTitleActivity target;

  public HotTitleActivity_ViewBinding(HotTitleActivity target) {
    // With no root given, it searches the activity's window decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public HotTitleActivity_ViewBinding(HotTitleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType uses the field description in its error when the id is missing or the
    // view has a different type.
    target.leftBack = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'leftBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mRvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'mRvHot'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HotTitleActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind fail here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBack = null;
    target.mTvTitle = null;
    target.mRv = null;
    target.mRefresh = null;
    target.mRvHot = null;
  }
}
