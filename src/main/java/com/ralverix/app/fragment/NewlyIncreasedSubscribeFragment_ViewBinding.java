/*
 * ButterKnife view binding for NewlyIncreasedSubscribeFragment: the constructor looks up rv and
 * refresh by id and type in the inflated view, and unbind clears both.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class NewlyIncreasedSubscribeFragment_ViewBinding implements Unbinder {
  private NewlyIncreasedSubscribeFragment target;

  public NewlyIncreasedSubscribeFragment_ViewBinding(NewlyIncreasedSubscribeFragment target,
      View source) {
    this.target = target;

    // Throws when the id is absent from source, and the quoted field name goes into that error
    // message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewlyIncreasedSubscribeFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refresh = null;
  }
}
