/*
 * Connects GoodCommentActivity's annotated view fields to the views in its layout, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view. The
 * two-argument one looks up each of the five views by id under the given root and assigns it to
 * the matching field.
 */
package com.ralverix.app.reversion.school.yd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class GoodCommentActivity_ViewBinding implements Unbinder {
  private GoodCommentActivity target;

  public GoodCommentActivity_ViewBinding(GoodCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodCommentActivity_ViewBinding(GoodCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, naming
    // the field in the message, so a layout change fails at binding time rather than later.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", AppCompatTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'refresh'", SwipeRefreshLayout.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoodCommentActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tvNum = null;
    target.rv = null;
    target.refresh = null;
    target.layoutNodata = null;
  }
}
