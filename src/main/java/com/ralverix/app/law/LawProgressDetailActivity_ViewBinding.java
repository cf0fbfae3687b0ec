/*
 * Fills LawProgressDetailActivity's five bound view fields by looking each id up under a root view
 * with a type check, and clears them in unbind. The one-argument constructor takes the window's
 * decor view as the root, so the layout must be set before binding. Each binding object can be
 * unbound once.
 */
package com.ralverix.app.law;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class LawProgressDetailActivity_ViewBinding implements Unbinder {
  private LawProgressDetailActivity target;

  @UiThread
  public LawProgressDetailActivity_ViewBinding(LawProgressDetailActivity target) {
    // The decor view contains the content only after the layout is set, so binding must follow it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LawProgressDetailActivity_ViewBinding(LawProgressDetailActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view has another type; the quoted field name
    // identifies the field in that error.
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_no_content = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rl_no_content'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LawProgressDetailActivity target = this.target;
    // The first unbind nulls target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fields are null, so listeners or callbacks that touch these
    // views must not run after unbind.
    target.iv_share = null;
    target.iv_back = null;
    target.tv_title = null;
    target.rl_no_content = null;
    target.rv = null;
  }
}
