/*
 * Assigns WmpdRuleActivity's seven view fields from its layout and clears them again. Both
 * constructors end in the two-argument one, which looks up each id under the given root and casts
 * it to the field's type. It throws an exception naming the field when a view is absent or of
 * another type. unbind() nulls its activity reference first, so a second call throws
 * IllegalStateException, and then sets each field to null.
 */
package com.ralverix.app.wmpd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.BigImgView;

public class WmpdRuleActivity_ViewBinding implements Unbinder {
  private WmpdRuleActivity target;

  @UiThread
  public WmpdRuleActivity_ViewBinding(WmpdRuleActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WmpdRuleActivity_ViewBinding(WmpdRuleActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_xy = Utils.findRequiredViewAsType(source, R.id.tv_xy, "field 'tv_xy'", TextView.class);
    target.tv_user_xy = Utils.findRequiredViewAsType(source, R.id.tv_user_xy, "field 'tv_user_xy'", TextView.class);
    // The view with this id in the layout must be a BigImgView, or the cast fails.
    target.biv = Utils.findRequiredViewAsType(source, R.id.biv, "field 'biv'", BigImgView.class);
    target.iv_tz = Utils.findRequiredViewAsType(source, R.id.iv_tz, "field 'iv_tz'", ImageView.class);
    target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WmpdRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_xy = null;
    target.tv_user_xy = null;
    target.biv = null;
    target.iv_tz = null;
    target.cl_bottom = null;
  }
}
