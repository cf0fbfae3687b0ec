/*
 * Looks up the fragment's rv and refresh views in the given root and assigns them to its fields.
 * unbind sets both to null and drops the fragment reference.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class LikeAndCollectionFragment_ViewBinding implements Unbinder {
  private LikeAndCollectionFragment target;

  public LikeAndCollectionFragment_ViewBinding(LikeAndCollectionFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or belongs to a view of another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LikeAndCollectionFragment target = this.target;
    // Unbinding twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refresh = null;
  }
}
