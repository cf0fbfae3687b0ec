/*
 * Binds the eight view fields of ReadOneFragment from the inflated layout and releases them again.
 * The constructor looks up each view by id with its expected type and assigns it to the fragment.
 * unbind clears the target before nulling the same fields, so a second call throws instead of
 * running twice.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ReadOneFragment_ViewBinding implements Unbinder {
  private ReadOneFragment target;

  public ReadOneFragment_ViewBinding(ReadOneFragment target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another type, fails the binding with an
    // exception naming the quoted field, so the layout and these field types must agree.
    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rvTitle'", RecyclerView.class);
    target.rvBook = Utils.findRequiredViewAsType(source, R.id.rv_book, "field 'rvBook'", RecyclerView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.cl_publish = Utils.findRequiredViewAsType(source, R.id.cl_publish, "field 'cl_publish'", ConstraintLayout.class);
    target.cl_search = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'cl_search'", ConstraintLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the null check above reject any later unbind call.
    this.target = null;

    target.rvTitle = null;
    target.rvBook = null;
    target.iv_close = null;
    target.cl_publish = null;
    target.cl_search = null;
    target.tv_time = null;
    target.tv_recommend = null;
    target.tv_empty = null;
  }
}
