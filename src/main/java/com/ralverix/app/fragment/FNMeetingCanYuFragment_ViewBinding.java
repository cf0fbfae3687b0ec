/*
 * Connects FNMeetingCanYuFragment's annotated fields to views found in the given root view and
 * routes clicks on the three tab layouts to its onViewClicked. The constructor does every lookup
 * and all the wiring at once. unbind reverses that work and can run only once, because it clears
 * target and a second call throws IllegalStateException.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class FNMeetingCanYuFragment_ViewBinding implements Unbinder {
  private FNMeetingCanYuFragment target;

  /**
   * Kept so unbind can remove the click listeners from the exact views they were set on.
   */
  private View bmLayoutView;
  private View qdLayoutView;
  private View ftLayoutView;

  public FNMeetingCanYuFragment_ViewBinding(final FNMeetingCanYuFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or the view has another
    // type, so layout mismatches surface at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.tvBmNum = Utils.findRequiredViewAsType(source, R.id.tv_bmNum, "field 'tvBmNum'", AppCompatTextView.class);
    target.tvQdNum = Utils.findRequiredViewAsType(source, R.id.tv_qdNum, "field 'tvQdNum'", AppCompatTextView.class);
    target.tvFtNum = Utils.findRequiredViewAsType(source, R.id.tv_ftNum, "field 'tvFtNum'", AppCompatTextView.class);
    // Clickable layouts are found as a plain View first and then cast for the field, because the
    // same view also receives the listener.
    view = Utils.findRequiredView(source, R.id.bm_Layout, "field 'bmLayout' and method 'onViewClicked'");
    target.bmLayout = Utils.castView(view, R.id.bm_Layout, "field 'bmLayout'", LinearLayout.class);
    bmLayoutView = view;
    // The debouncing listener drops rapid repeat clicks and passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qd_Layout, "field 'qdLayout' and method 'onViewClicked'");
    target.qdLayout = Utils.castView(view, R.id.qd_Layout, "field 'qdLayout'", LinearLayout.class);
    qdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ft_Layout, "field 'ftLayout' and method 'onViewClicked'");
    target.ftLayout = Utils.castView(view, R.id.ft_Layout, "field 'ftLayout'", LinearLayout.class);
    ftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FNMeetingCanYuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
    target.tvBmNum = null;
    target.tvQdNum = null;
    target.tvFtNum = null;
    target.bmLayout = null;
    target.qdLayout = null;
    target.ftLayout = null;

    // Removing the listeners drops the references to the fragment that the anonymous listener
    // classes hold.
    bmLayoutView.setOnClickListener(null);
    bmLayoutView = null;
    qdLayoutView.setOnClickListener(null);
    qdLayoutView = null;
    ftLayoutView.setOnClickListener(null);
    ftLayoutView = null;
  }
}
