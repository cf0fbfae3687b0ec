/*
 * Binds the four views of FNMeetingBmActivity by id onto its fields and clears them again on
 * unbind.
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

public class FNMeetingBmActivity_ViewBinding implements Unbinder {
  private FNMeetingBmActivity target;

  public FNMeetingBmActivity_ViewBinding(FNMeetingBmActivity target) {
    // Without an explicit root, the activity's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public FNMeetingBmActivity_ViewBinding(FNMeetingBmActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FNMeetingBmActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.ivBack = null;
    target.mRecyclerView = null;
    target.mRefresh = null;
  }
}
