/*
 * Connects MomentTopicActivity's view fields to the views in its layout and clears them again. The
 * constructor finds each required view by id and type and stores it on the activity. unbind drops
 * the activity reference and then nulls every field, and it may run only once.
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

public class MomentTopicActivity_ViewBinding implements Unbinder {
  private MomentTopicActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must be set before
   * this constructor runs.
   */
  @UiThread
  public MomentTopicActivity_ViewBinding(MomentTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentTopicActivity_ViewBinding(MomentTopicActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in the tree or the view has another type. A layout
    // missing any of these views therefore fails here rather than later.
    target.cl_loading = Utils.findRequiredViewAsType(source, R.id.cl_loading, "field 'cl_loading'", ConstraintLayout.class);
    target.tv_error_reason = Utils.findRequiredViewAsType(source, R.id.tv_error_reason, "field 'tv_error_reason'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.mc, "field 'magicIndicator'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentTopicActivity target = this.target;
    // The reference is cleared before the fields, so a second unbind call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_loading = null;
    target.tv_error_reason = null;
    target.pb = null;
    target.iv_back = null;
    target.iv_more = null;
    target.magicIndicator = null;
    target.vp = null;
  }
}
