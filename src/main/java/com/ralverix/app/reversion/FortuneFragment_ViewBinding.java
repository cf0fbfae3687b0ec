/*
 * Connects FortuneFragment's view fields to the views of an inflated layout, and clears them
 * again. The constructor looks up each id in source and assigns the matching field. unbind nulls
 * every field and drops the target, after which a second unbind call throws.
 */
package com.ralverix.app.reversion;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class FortuneFragment_ViewBinding implements Unbinder {
  private FortuneFragment target;

  public FortuneFragment_ViewBinding(FortuneFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or its view has another type, so the
    // layout and the field types must agree.
    target.cl_xrcz = Utils.findRequiredViewAsType(source, R.id.cl_xrcz, "field 'cl_xrcz'", ConstraintLayout.class);
    target.cl_wmpd = Utils.findRequiredViewAsType(source, R.id.cl_wmpd, "field 'cl_wmpd'", ConstraintLayout.class);
    target.cl_szmd = Utils.findRequiredViewAsType(source, R.id.cl_szmd, "field 'cl_szmd'", ConstraintLayout.class);
    target.cl_grmp = Utils.findRequiredViewAsType(source, R.id.cl_grmp, "field 'cl_grmp'", ConstraintLayout.class);
    target.cl_xskb = Utils.findRequiredViewAsType(source, R.id.cl_xskb, "field 'cl_xskb'", ConstraintLayout.class);
    target.cl_fwkb = Utils.findRequiredViewAsType(source, R.id.cl_fwkb, "field 'cl_fwkb'", ConstraintLayout.class);
    target.cl_llxq = Utils.findRequiredViewAsType(source, R.id.cl_llxq, "field 'cl_llxq'", ConstraintLayout.class);
    target.cl_szrz = Utils.findRequiredViewAsType(source, R.id.cl_szrz, "field 'cl_szrz'", ConstraintLayout.class);
    target.cl_fltx = Utils.findRequiredViewAsType(source, R.id.cl_fltx, "field 'cl_fltx'", ConstraintLayout.class);
    target.tv_des_pd = Utils.findRequiredViewAsType(source, R.id.tv_des_pd, "field 'tv_des_pd'", TextView.class);
  }

  @Override
  public void unbind() {
    FortuneFragment target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind fail immediately.
    this.target = null;

    target.cl_xrcz = null;
    target.cl_wmpd = null;
    target.cl_szmd = null;
    target.cl_grmp = null;
    target.cl_xskb = null;
    target.cl_fwkb = null;
    target.cl_llxq = null;
    target.cl_szrz = null;
    target.cl_fltx = null;
    target.tv_des_pd = null;
  }
}
