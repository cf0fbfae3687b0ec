/*
 * Binds six views of MomentFragment's layout: a SmartRefreshLayout, a RecyclerView, an empty-state
 * container, and a news row with an image and text. unbind nulls the same fields and throws if it
 * has already run.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class MomentFragment_ViewBinding implements Unbinder {
  private MomentFragment target;

  public MomentFragment_ViewBinding(MomentFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong class throws and leaves the
    // later fields unbound.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.cl_empty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'cl_empty'", ConstraintLayout.class);
    target.cl_news = Utils.findRequiredViewAsType(source, R.id.cl_news, "field 'cl_news'", ConstraintLayout.class);
    target.iv_news_head = Utils.findRequiredViewAsType(source, R.id.iv_news_head, "field 'iv_news_head'", ImageView.class);
    target.tv_news = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tv_news'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before being cleared, so the nulling below still reaches
    // the fragment.
    MomentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.rv = null;
    target.cl_empty = null;
    target.cl_news = null;
    target.iv_news_head = null;
    target.tv_news = null;
  }
}
