/*
 * Wires MeGxFragment's five view fields to views found by id in the inflated layout, and clears
 * them again on unbind.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class MeGxFragment_ViewBinding implements Unbinder {
  private MeGxFragment target;

  public MeGxFragment_ViewBinding(MeGxFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if an id is missing or its view
    // has another type, so the layout must contain all five views.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tv_pyq = Utils.findRequiredViewAsType(source, R.id.tv_pyq, "field 'tv_pyq'", TextView.class);
    target.tv_squre = Utils.findRequiredViewAsType(source, R.id.tv_squre, "field 'tv_squre'", TextView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
    target.iv_change_style = Utils.findRequiredViewAsType(source, R.id.iv_change_style, "field 'iv_change_style'", ImageView.class);
  }

  @Override
  public void unbind() {
    MeGxFragment target = this.target;
    // The target is nulled on the first call, so a repeated unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.tv_pyq = null;
    target.tv_squre = null;
    target.cl = null;
    target.iv_change_style = null;
  }
}
