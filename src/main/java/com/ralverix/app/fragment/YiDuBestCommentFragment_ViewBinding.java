/*
 * Binds the fragment's nine annotated view fields to views looked up by id in the inflated layout,
 * and unbind releases them. Each lookup is a required one that fails with a message naming the
 * field when the id is absent, and the typed lookups also check the view's class. unbind clears
 * the target before nulling the fields, so a second call throws IllegalStateException instead of
 * touching a fragment already released.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.StatusBarView;

public class YiDuBestCommentFragment_ViewBinding implements Unbinder {
  private YiDuBestCommentFragment target;

  public YiDuBestCommentFragment_ViewBinding(YiDuBestCommentFragment target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.statusBarView, "field 'statusBarView'", StatusBarView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    // view1 is a plain View field, so it uses the untyped lookup with no class check.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", AppCompatTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'refresh'", SwipeRefreshLayout.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", AppCompatImageView.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YiDuBestCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first lets the null check above reject any later call.
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.titleLayout = null;
    target.view1 = null;
    target.tvNum = null;
    target.rv = null;
    target.refresh = null;
    target.imgClose = null;
    target.layoutNodata = null;
  }
}
