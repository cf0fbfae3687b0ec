/*
 * Connects the views of MomentHomePageActivity's layout to the activity's fields, and clears them
 * again in unbind, so the activity can use those fields only between the two. The one-argument
 * constructor searches under the window's decor view. The two-argument constructor takes any root
 * view and looks up each id beneath it. Every lookup is required: a missing id, or a view of a
 * different type, throws at once with the quoted field name in the message.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;
import com.ralverix.app.widget.StatusBarView;

public class MomentHomePageActivity_ViewBinding implements Unbinder {
  private MomentHomePageActivity target;

  /**
   * Must run after the activity has set its content view, since every id is searched for under the
   * window's decor view.
   */
  public MomentHomePageActivity_ViewBinding(MomentHomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MomentHomePageActivity_ViewBinding(MomentHomePageActivity target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.al, "field 'appBarLayout'", AppBarLayout.class);
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.sbv, "field 'statusBarView'", StatusBarView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MomentHomePageActivity target = this.target;
    // Setting target to null before the fields are cleared makes a second unbind call fail here
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.statusBarView = null;
    target.iv_head = null;
    target.iv_back = null;
    target.iv_bg = null;
    target.tv_name = null;
    target.tv_focus = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
