/*
 * Binds SqActivity's ten view fields by id from a root view with ButterKnife helpers, and nulls
 * them all on unbind. The label, tip, back and pager fields are checked against their classes; the
 * two connector fields are plain View, so any view type is accepted for them.
 */
package com.ralverix.app.law;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class SqActivity_ViewBinding implements Unbinder {
  private SqActivity target;

  @UiThread
  public SqActivity_ViewBinding(SqActivity target) {
    // With no root given, lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SqActivity_ViewBinding(SqActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong class, and
    // names the field in the message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_step_1 = Utils.findRequiredViewAsType(source, R.id.tv_step_1, "field 'tv_step_1'", TextView.class);
    target.tv_step_2 = Utils.findRequiredViewAsType(source, R.id.tv_step_2, "field 'tv_step_2'", TextView.class);
    target.tv_step_3 = Utils.findRequiredViewAsType(source, R.id.tv_step_3, "field 'tv_step_3'", TextView.class);
    target.tv_step_1_tips = Utils.findRequiredViewAsType(source, R.id.tv_step_1_tips, "field 'tv_step_1_tips'", TextView.class);
    target.tv_step_2_tips = Utils.findRequiredViewAsType(source, R.id.tv_step_2_tips, "field 'tv_step_2_tips'", TextView.class);
    target.tv_step_3_tips = Utils.findRequiredViewAsType(source, R.id.tv_step_3_tips, "field 'tv_step_3_tips'", TextView.class);
    // findRequiredView only checks that the id exists; no class cast is needed, since these fields
    // are plain View.
    target.view_step_1 = Utils.findRequiredView(source, R.id.view_step_1, "field 'view_step_1'");
    target.view_step_2 = Utils.findRequiredView(source, R.id.view_step_2, "field 'view_step_2'");
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SqActivity target = this.target;
    // Calling unbind twice throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_step_1 = null;
    target.tv_step_2 = null;
    target.tv_step_3 = null;
    target.tv_step_1_tips = null;
    target.tv_step_2_tips = null;
    target.tv_step_3_tips = null;
    target.view_step_1 = null;
    target.view_step_2 = null;
    target.vp = null;
  }
}
