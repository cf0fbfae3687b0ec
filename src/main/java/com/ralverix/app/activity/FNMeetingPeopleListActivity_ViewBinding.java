/*
 * Binds the six views of FNMeetingPeopleListActivity by id and assigns them to its fields. Those
 * fields are the back icon, title, right layout, tip text, RecyclerView and SwipeRefreshLayout.
 * Each lookup fails at bind time if its id is missing from the layout or has the wrong view type.
 * unbind nulls all six fields and drops the target. A second unbind throws IllegalStateException.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class FNMeetingPeopleListActivity_ViewBinding implements Unbinder {
  private FNMeetingPeopleListActivity target;

  public FNMeetingPeopleListActivity_ViewBinding(FNMeetingPeopleListActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  public FNMeetingPeopleListActivity_ViewBinding(FNMeetingPeopleListActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the lookup fails.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", AppCompatTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FNMeetingPeopleListActivity target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared only after target is nulled, so a repeat call fails at the guard
    // above instead of nulling them again.
    target.ivBack = null;
    target.tvTitle = null;
    target.rightLayout = null;
    target.tvTip = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
