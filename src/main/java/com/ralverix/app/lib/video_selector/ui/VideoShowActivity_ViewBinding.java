/*
 * Fills VideoShowActivity's four view fields by id, from the window's decor view or a given root.
 * Each lookup fails with the field's name if the view is absent or of another type. unbind nulls
 * the fields and throws if the bindings were already cleared.
 */
package com.ralverix.app.lib.video_selector.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class VideoShowActivity_ViewBinding implements Unbinder {
  private VideoShowActivity target;

  public VideoShowActivity_ViewBinding(VideoShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoShowActivity_ViewBinding(VideoShowActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoShowActivity target = this.target;
    // Because target is cleared first, a second unbind call throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvConfirm = null;
  }
}
