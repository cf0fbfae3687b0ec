/*
 * Fills each bound view field of `BadgeDetailActivity` by looking its id up in a root view and
 * checking its type, and sets them all back to null on unbind. The one-argument constructor uses
 * the activity window's decor view as that root, so the layout must already be set when it runs.
 */
package com.ralverix.app.certificate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class BadgeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until `unbind`, which sets it to null; a null value means the bindings were already
   * cleared.
   */
  private BadgeDetailActivity target;

  @UiThread
  public BadgeDetailActivity_ViewBinding(BadgeDetailActivity target) {
    // `getDecorView` creates the decor if needed, but the ids below are only found once the
    // content layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BadgeDetailActivity_ViewBinding(BadgeDetailActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type makes this lookup fail, and the quoted field name appears in
    // that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_fenshu = Utils.findRequiredViewAsType(source, R.id.tv_fenshu, "field 'tv_fenshu'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_count_zq = Utils.findRequiredViewAsType(source, R.id.tv_count_zq, "field 'tv_count_zq'", TextView.class);
    target.tv_count_cw = Utils.findRequiredViewAsType(source, R.id.tv_count_cw, "field 'tv_count_cw'", TextView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    target.cl_gj = Utils.findRequiredViewAsType(source, R.id.cl_gj, "field 'cl_gj'", ConstraintLayout.class);
    target.cl_wm = Utils.findRequiredViewAsType(source, R.id.cl_wm, "field 'cl_wm'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgeDetailActivity target = this.target;
    // A second `unbind` throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity stops referring to the views once unbound.
    target.iv_back = null;
    target.iv = null;
    target.tv_title = null;
    target.tv_grade = null;
    target.tv_time = null;
    target.tv_score = null;
    target.tv_fenshu = null;
    target.tv_content = null;
    target.tv_count_zq = null;
    target.tv_count_cw = null;
    target.tv_download = null;
    target.cl_gj = null;
    target.cl_wm = null;
  }
}
