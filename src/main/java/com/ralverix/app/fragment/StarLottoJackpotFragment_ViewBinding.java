/*
 * Connects a StarLottoJackpotFragment to its layout. The constructor looks up the list view and
 * the refresh container by id in the given root and assigns them to the fragment's fields, which
 * initViewAndData then configures. unbind clears both fields and may run once; a second call
 * throws.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class StarLottoJackpotFragment_ViewBinding implements Unbinder {
  private StarLottoJackpotFragment target;

  @UiThread
  public StarLottoJackpotFragment_ViewBinding(StarLottoJackpotFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarLottoJackpotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefresh = null;
  }
}
