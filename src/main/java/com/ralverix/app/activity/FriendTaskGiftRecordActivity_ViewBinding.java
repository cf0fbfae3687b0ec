/*
 * Assigns FriendTaskGiftRecordActivity's back button, list and refresh layout from views found by
 * id, and nulls them on unbind. A missing id or a view of the wrong type throws during binding,
 * and a second unbind throws IllegalStateException.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class FriendTaskGiftRecordActivity_ViewBinding implements Unbinder {
  private FriendTaskGiftRecordActivity target;

  public FriendTaskGiftRecordActivity_ViewBinding(FriendTaskGiftRecordActivity target) {
    // Searches from the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FriendTaskGiftRecordActivity_ViewBinding(FriendTaskGiftRecordActivity target,
      View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FriendTaskGiftRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped first; the null guard above depends on this for repeated
    // calls.
    this.target = null;

    target.iv_back = null;
    target.rv = null;
    target.refreshLayout = null;
  }
}
