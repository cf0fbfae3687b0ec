/*
 * Assigns WaitCommentActivity's five view fields by looking up their ids in a root view: the back
 * and search icons, the empty-state layout, the refresh layout and the list. It sets them back to
 * null on unbind.
 */
package com.ralverix.app.wmpd;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class WaitCommentActivity_ViewBinding implements Unbinder {
  private WaitCommentActivity target;

  public WaitCommentActivity_ViewBinding(WaitCommentActivity target) {
    // Uses the activity window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public WaitCommentActivity_ViewBinding(WaitCommentActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, raises an error that names the quoted field.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.cl_empty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'cl_empty'", ConstraintLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WaitCommentActivity target = this.target;
    // A binding can be cleared only once, and a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_search = null;
    target.cl_empty = null;
    target.srl = null;
    target.rv = null;
  }
}
