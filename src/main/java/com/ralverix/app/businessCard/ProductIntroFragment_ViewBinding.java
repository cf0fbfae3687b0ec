/*
 * Fills ProductIntroFragment's bound view fields from the root view passed in and clears them
 * again in unbind. Each lookup throws if the id is missing from that view or has the wrong type.
 * Unbind may run only once per binding.
 */
package com.ralverix.app.businessCard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.piasy.biv.view.BigImageView;
import com.ralverix.app.R;
import com.ralverix.app.widget.VClassVideoPlayer;

public class ProductIntroFragment_ViewBinding implements Unbinder {
  private ProductIntroFragment target;

  @UiThread
  public ProductIntroFragment_ViewBinding(ProductIntroFragment target, View source) {
    this.target = target;

    target.qb_1 = Utils.findRequiredViewAsType(source, R.id.qb_1, "field 'qb_1'", TextView.class);
    target.qb_2 = Utils.findRequiredViewAsType(source, R.id.qb_2, "field 'qb_2'", TextView.class);
    target.qb_3 = Utils.findRequiredViewAsType(source, R.id.qb_3, "field 'qb_3'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.biv = Utils.findRequiredViewAsType(source, R.id.biv, "field 'biv'", BigImageView.class);
    target.fl_video = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'fl_video'", FrameLayout.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VClassVideoPlayer.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductIntroFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the same eight fields the constructor set, so the fragment holds no views after
    // unbind.
    target.qb_1 = null;
    target.qb_2 = null;
    target.qb_3 = null;
    target.tv_title = null;
    target.biv = null;
    target.fl_video = null;
    target.video_view = null;
    target.rv = null;
  }
}
