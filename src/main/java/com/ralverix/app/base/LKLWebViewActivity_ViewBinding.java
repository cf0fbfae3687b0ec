/*
 * ButterKnife binder for LKLWebViewActivity: the constructor finds the six views by id under a
 * root view and assigns them to the activity's fields, and unbind sets them back to null. The
 * one-argument form uses the window's decor view as root, which is why binding in onCreate must
 * follow setContentView.
 */
package com.ralverix.app.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class LKLWebViewActivity_ViewBinding implements Unbinder {
  private LKLWebViewActivity target;

  @UiThread
  public LKLWebViewActivity_ViewBinding(LKLWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LKLWebViewActivity_ViewBinding(LKLWebViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different type, naming
    // the field in the message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", AppCompatImageView.class);
    target.flWebViewContainer = Utils.findRequiredViewAsType(source, R.id.fl_web_view_container, "field 'flWebViewContainer'", FrameLayout.class);
    target.cl_title_bar = Utils.findRequiredViewAsType(source, R.id.cl_title_bar, "field 'cl_title_bar'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LKLWebViewActivity target = this.target;
    // A second unbind throws instead of passing silently; target is cleared first so that check
    // works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.flWebViewContainer = null;
    target.cl_title_bar = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.progressBar = null;
  }
}
