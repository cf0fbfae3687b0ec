/*
 * Binds the list and pull-to-refresh views of YiDuMineCommentFragment's layout to its rv and
 * refresh fields, and clears them again. Each lookup fails if the id is absent or the view has
 * another type, and unbind may run only once.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class YiDuMineCommentFragment_ViewBinding implements Unbinder {
  private YiDuMineCommentFragment target;

  public YiDuMineCommentFragment_ViewBinding(YiDuMineCommentFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    YiDuMineCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind hit the exception above.
    this.target = null;

    target.rv = null;
    target.refresh = null;
  }
}
