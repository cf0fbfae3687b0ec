/*
 * Butter Knife Unbinder for ThirdConnectVmsLoginActivity. The constructor finds seven views by id
 * under the root, casts each to its declared type, and stores it in the activity's protected field
 * of the same name. unbind nulls the same seven fields, so the activity no longer holds those
 * views after teardown.
 */
package com.ralverix.app.onekey;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ThirdConnectVmsLoginActivity_ViewBinding implements Unbinder {
  private ThirdConnectVmsLoginActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public ThirdConnectVmsLoginActivity_ViewBinding(ThirdConnectVmsLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThirdConnectVmsLoginActivity_ViewBinding(ThirdConnectVmsLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or the view has
    // another type, so the layout must contain all seven views.
    target.tv_connect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tv_connect'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_tips_title = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tv_tips_title'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.cl_auth = Utils.findRequiredViewAsType(source, R.id.cl_auth, "field 'cl_auth'", ConstraintLayout.class);
    target.iv_pb = Utils.findRequiredViewAsType(source, R.id.iv_pb, "field 'iv_pb'", ImageView.class);
  }

  @Override public void unbind() {
    ThirdConnectVmsLoginActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_connect = null;
    target.tv_sure = null;
    target.tv_cancel = null;
    target.tv_tips_title = null;
    target.tv_tips = null;
    target.cl_auth = null;
    target.iv_pb = null;
  }
}
