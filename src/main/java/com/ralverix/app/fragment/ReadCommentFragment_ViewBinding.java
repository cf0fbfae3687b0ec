/*
 * Binds the five view fields of ReadCommentFragment from an inflated layout and clears them again.
 * The constructor looks up each view by id and assigns it to the fragment. unbind then nulls those
 * same fields and drops the target, so it works only once per binding.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class ReadCommentFragment_ViewBinding implements Unbinder {
  private ReadCommentFragment target;

  public ReadCommentFragment_ViewBinding(ReadCommentFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type to exist; the quoted field name is used in
    // the exception raised when it does not.
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mTvTotalComment = Utils.findRequiredViewAsType(source, R.id.tv_total_comment, "field 'mTvTotalComment'", TextView.class);
    target.mFlEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mFlEmpty'", FrameLayout.class);
    target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a second unbind call reaches the
    // check above and throws.
    this.target = null;

    target.mRvComment = null;
    target.smartRefreshLayout = null;
    target.mTvTotalComment = null;
    target.mFlEmpty = null;
    target.mTvSort = null;
  }
}
