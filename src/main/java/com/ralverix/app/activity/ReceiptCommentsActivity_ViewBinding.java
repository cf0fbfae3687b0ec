/*
 * Assigns the four @BindView fields of ReceiptCommentsActivity from views found by id under a root
 * view, and unbind sets them back to null. The one-argument constructor uses the activity window's
 * decor view as that root. findRequiredViewAsType fails when a view is missing or of the wrong
 * type, naming the field in its message.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ReceiptCommentsActivity_ViewBinding implements Unbinder {
  private ReceiptCommentsActivity target;

  public ReceiptCommentsActivity_ViewBinding(ReceiptCommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceiptCommentsActivity_ViewBinding(ReceiptCommentsActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ReceiptCommentsActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rv = null;
    target.refresh = null;
  }
}
