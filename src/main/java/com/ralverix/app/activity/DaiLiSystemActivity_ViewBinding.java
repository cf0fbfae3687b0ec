/*
 * Fills DaiLiSystemActivity's back-image and frame-container fields by looking up each id under a
 * root view, and sets them back to null in unbind, which may run only once.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class DaiLiSystemActivity_ViewBinding implements Unbinder {
  private DaiLiSystemActivity target;

  public DaiLiSystemActivity_ViewBinding(DaiLiSystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DaiLiSystemActivity_ViewBinding(DaiLiSystemActivity target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a wrong view type makes ButterKnife throw during
    // construction.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", AppCompatImageView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DaiLiSystemActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.mFrameLayout = null;
  }
}
