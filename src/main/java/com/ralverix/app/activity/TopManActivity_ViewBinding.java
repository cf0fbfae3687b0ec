/*
 * Binds the eight view fields of a TopManActivity to views found by id, and clears them again.
 * Each lookup throws an exception naming the field if its view is missing or, for the typed
 * lookups, is of another type. unbind may be called only once per binding.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.FixedViewPager;

public class TopManActivity_ViewBinding implements Unbinder {
  private TopManActivity target;

  public TopManActivity_ViewBinding(TopManActivity target) {
    // Searches from the activity window's decor view, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TopManActivity_ViewBinding(TopManActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", FixedViewPager.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    // viewSqure and viewTop are bound as plain View, so no type is checked for them.
    target.viewSqure = Utils.findRequiredView(source, R.id.view_squre, "field 'viewSqure'");
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.ivSqure = Utils.findRequiredViewAsType(source, R.id.iv_squre, "field 'ivSqure'", ImageView.class);
    target.tvSqure = Utils.findRequiredViewAsType(source, R.id.tv_squre, "field 'tvSqure'", TextView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
  }

  @Override
  public void unbind() {
    TopManActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind call throw.
    this.target = null;

    target.viewPager = null;
    target.ivAdd = null;
    target.viewSqure = null;
    target.viewTop = null;
    target.ivSqure = null;
    target.tvSqure = null;
    target.ivTop = null;
    target.tvTop = null;
  }
}
