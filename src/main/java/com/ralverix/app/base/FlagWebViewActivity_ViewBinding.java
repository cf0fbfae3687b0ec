/*
 * Sets and later clears five view fields of a FlagWebViewActivity through ButterKnife. The
 * constructor finds each required view by id under the given root and stores it in the target, and
 * unbind sets the fields back to null.
 */
package com.ralverix.app.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class FlagWebViewActivity_ViewBinding implements Unbinder {
  private FlagWebViewActivity target;

  @UiThread
  public FlagWebViewActivity_ViewBinding(FlagWebViewActivity target) {
    // With no root given, the search runs under the activity's window decor view, so this must run
    // after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlagWebViewActivity_ViewBinding(FlagWebViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view is a different type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
    target.flWebViewContainer = Utils.findRequiredViewAsType(source, R.id.fl_web_view_container, "field 'flWebViewContainer'", FrameLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlagWebViewActivity target = this.target;
    // A second unbind is rejected, because the target reference has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.flWebViewContainer = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.iv_share = null;
  }
}
