/*
 * Binds the nine view fields of a TopManSearchActivity to views found by id under a root view, and
 * nulls them in unbind. Each lookup throws an exception naming the field if its view is missing or
 * is not of the stated type.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.FlowLayout;

public class TopManSearchActivity_ViewBinding implements Unbinder {
  private TopManSearchActivity target;

  public TopManSearchActivity_ViewBinding(TopManSearchActivity target) {
    // With no root given, the activity window's decor view is searched, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  public TopManSearchActivity_ViewBinding(TopManSearchActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    // flowHistory is checked against the app's own FlowLayout class, so the layout must use that
    // view for flow_history.
    target.flowHistory = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'flowHistory'", FlowLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.layoutHis = Utils.findRequiredViewAsType(source, R.id.layout_his, "field 'layoutHis'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TopManSearchActivity target = this.target;
    // A binding can be cleared only once. A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_save = null;
    target.et = null;
    target.tv_search = null;
    target.iv_delete = null;
    target.flowHistory = null;
    target.mRecyclerView = null;
    target.layoutHis = null;
  }
}
