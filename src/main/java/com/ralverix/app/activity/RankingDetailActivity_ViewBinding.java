/*
 * ButterKnife binding for RankingDetailActivity: the constructor fills its four view fields by id
 * from the source view, which defaults to the window's decor view, and unbind nulls those fields
 * and the stored target. Lookups throw when an id is missing or has the wrong view type.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class RankingDetailActivity_ViewBinding implements Unbinder {
  private RankingDetailActivity target;

  public RankingDetailActivity_ViewBinding(RankingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RankingDetailActivity_ViewBinding(RankingDetailActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RankingDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.ivBack = null;
    target.mRecyclerView = null;
    target.rightLayout = null;
  }
}
