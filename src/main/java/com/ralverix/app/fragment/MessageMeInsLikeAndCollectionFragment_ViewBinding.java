/*
 * Binds MessageMeInsLikeAndCollectionFragment's list and refresh-layout fields to views in the
 * inflated layout, and nulls them on unbind.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class MessageMeInsLikeAndCollectionFragment_ViewBinding implements Unbinder {
  private MessageMeInsLikeAndCollectionFragment target;

  public MessageMeInsLikeAndCollectionFragment_ViewBinding(MessageMeInsLikeAndCollectionFragment target,
      View source) {
    this.target = target;

    // Both lookups throw, naming the field, if the id is absent or the view is of another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageMeInsLikeAndCollectionFragment target = this.target;
    // The target is nulled after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refresh = null;
  }
}
