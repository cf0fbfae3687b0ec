/*
 * Connects the fragment's view fields to the inflated layout. The constructor looks up each
 * required view by id in source, casts it to the field's type and assigns it to the target. The
 * field name in each message identifies which lookup failed. unbind nulls every field and drops
 * the target reference.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.ralverix.app.R;
import com.ralverix.app.widget.AutoNewLineLayout;
import com.ralverix.app.widget.VerticalSwipeRefreshLayout;

public class MEInstitutionsPresonFragment_ViewBinding implements Unbinder {
  private MEInstitutionsPresonFragment target;

  public MEInstitutionsPresonFragment_ViewBinding(MEInstitutionsPresonFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mRefresh'", VerticalSwipeRefreshLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'tablayout'", AutoNewLineLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", AppCompatTextView.class);
    target.tv_fillter = Utils.findRequiredViewAsType(source, R.id.tv_fillter, "field 'tv_fillter'", AppCompatTextView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", AppCompatImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    MEInstitutionsPresonFragment target = this.target;
    // Clearing target first makes a second unbind call fail with IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
    target.tablayout = null;
    target.appBarLayout = null;
    target.tv_time = null;
    target.tv_fillter = null;
    target.img_close = null;
    target.tv_search = null;
  }
}
