/*
 * Binds MomentWrapperFragment's eleven view fields from a given root view and releases them. Each
 * field is found by id and, for all but view_top, checked against its declared type. unbind drops
 * the fragment reference first and then nulls the fields, so calling it twice throws.
 */
package com.ralverix.app.reversion;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MomentWrapperFragment_ViewBinding implements Unbinder {
  private MomentWrapperFragment target;

  /**
   * The caller supplies the root view, and every lookup must succeed or this constructor throws.
   */
  @UiThread
  public MomentWrapperFragment_ViewBinding(MomentWrapperFragment target, View source) {
    this.target = target;

    target.cl_loading = Utils.findRequiredViewAsType(source, R.id.cl_loading, "field 'cl_loading'", ConstraintLayout.class);
    target.tv_error_reason = Utils.findRequiredViewAsType(source, R.id.tv_error_reason, "field 'tv_error_reason'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.iv_publish_moment = Utils.findRequiredViewAsType(source, R.id.iv_publish_moment, "field 'iv_publish_moment'", ImageView.class);
    target.tv_publish_moment = Utils.findRequiredViewAsType(source, R.id.tv_publish_moment, "field 'tv_publish_moment'", TextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    // view_top is held as a plain View, so only its presence is checked, not its type. The
    // fragment uses it only as a click source.
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    // The indicator field is bound from the id mc, so the field name and the layout id differ.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.mc, "field 'magicIndicator'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentWrapperFragment target = this.target;
    // Once cleared, a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_loading = null;
    target.tv_error_reason = null;
    target.pb = null;
    target.iv_publish_moment = null;
    target.tv_publish_moment = null;
    target.iv_search = null;
    target.tv_search = null;
    target.iv_more = null;
    target.view_top = null;
    target.magicIndicator = null;
    target.vp = null;
  }
}
