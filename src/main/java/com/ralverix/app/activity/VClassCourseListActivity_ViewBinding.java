/*
 * Connects VClassCourseListActivity's view fields and its onViewClicked handler to views found
 * under a given root, and clears them again. The one-argument constructor uses the window's decor
 * view as that root. Each required lookup throws if the view is missing. Back and
 * ivPlanetChallenge send clicks to onViewClicked through debouncing listeners. unbind nulls the
 * activity's fields, detaches both listeners, and can run only once.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.youth.banner.Banner;

public class VClassCourseListActivity_ViewBinding implements Unbinder {
  private VClassCourseListActivity target;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View backView;

  /**
   * The activity has no field for ivPlanetChallenge, so this is the only reference used to detach
   * its listener.
   */
  private View planetChallengeView;

  public VClassCourseListActivity_ViewBinding(VClassCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VClassCourseListActivity_ViewBinding(final VClassCourseListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener collapses rapid repeat taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCourseList = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'mCourseList'", RecyclerView.class);
    target.layoutNone = Utils.findRequiredViewAsType(source, R.id.layout_none, "field 'layoutNone'", LinearLayout.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.ivPlanetChallenge, "method 'onViewClicked'");
    planetChallengeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VClassCourseListActivity target = this.target;
    // target is nulled just below, so a second call always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mCourseList = null;
    target.layoutNone = null;
    target.btnRefresh = null;
    target.title = null;
    target.layoutError = null;
    target.banner = null;

    backView.setOnClickListener(null);
    backView = null;
    planetChallengeView.setOnClickListener(null);
    planetChallengeView = null;
  }
}
