/*
 * Assigns WmpdUserXyActivity's seven view fields from its layout and releases them. The
 * one-argument constructor passes the window's decor view to the two-argument one. That
 * constructor finds each id under the root and casts it to the field's type, throwing with the
 * field's name when a view is missing or of another type. unbind() may run once: it clears its
 * activity reference before nulling the fields, so another call throws IllegalStateException.
 */
package com.ralverix.app.wmpd;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class WmpdUserXyActivity_ViewBinding implements Unbinder {
  private WmpdUserXyActivity target;

  @UiThread
  public WmpdUserXyActivity_ViewBinding(WmpdUserXyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WmpdUserXyActivity_ViewBinding(WmpdUserXyActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_sure = Utils.findRequiredViewAsType(source, R.id.iv_sure, "field 'iv_sure'", ImageView.class);
    // The view with this id in the layout must be a FrameLayout to match the cast here.
    target.fl_web = Utils.findRequiredViewAsType(source, R.id.fl_web, "field 'fl_web'", FrameLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_sign_policy = Utils.findRequiredViewAsType(source, R.id.iv_sign_policy, "field 'iv_sign_policy'", ImageView.class);
    target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WmpdUserXyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_sure = null;
    target.fl_web = null;
    target.tv_title = null;
    target.tv_content = null;
    target.iv_sign_policy = null;
    target.cl_bottom = null;
  }
}
