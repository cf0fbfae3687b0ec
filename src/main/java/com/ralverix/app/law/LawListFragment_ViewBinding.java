/*
 * Fills LawListFragment's three bound view fields from a root view passed in by the caller, with a
 * type check on each, and nulls them in unbind. Because the root is a parameter, binding can only
 * happen once the fragment's view exists.
 */
package com.ralverix.app.law;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class LawListFragment_ViewBinding implements Unbinder {
  private LawListFragment target;

  @UiThread
  public LawListFragment_ViewBinding(LawListFragment target, View source) {
    this.target = target;

    // Throws if the fragment's layout lacks any of these ids or holds a view of another type.
    target.rl_no_content = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rl_no_content'", RelativeLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LawListFragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fields are null, so code that touches srl, rv or the placeholder must not
    // run after unbind.
    target.rl_no_content = null;
    target.srl = null;
    target.rv = null;
  }
}
