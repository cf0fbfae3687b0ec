/*
 * Looks up each of YdFragment's nine bound views by id in the root view given to the constructor,
 * and assigns it to the matching field. Utils.findRequiredView throws if an id is not found, so
 * the layout must contain every one of them. unbind sets all nine fields back to null.
 */
package com.ralverix.app.reversion.school.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class YdFragment_ViewBinding implements Unbinder {
  private YdFragment target;

  public YdFragment_ViewBinding(YdFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerViewYdTop = Utils.findRequiredViewAsType(source, R.id.recyclerViewYdTop, "field 'recyclerViewYdTop'", RecyclerView.class);
    target.recyclerViewEvaluate = Utils.findRequiredViewAsType(source, R.id.recyclerViewEvaluate, "field 'recyclerViewEvaluate'", RecyclerView.class);
    target.gridViewBook = Utils.findRequiredViewAsType(source, R.id.gridViewBook, "field 'gridViewBook'", GridView.class);
    // The check-day field is declared as a plain View, so it is fetched without a type cast.
    target.llCheckDay = Utils.findRequiredView(source, R.id.llCheckDay, "field 'llCheckDay'");
    target.tvCheckDay = Utils.findRequiredViewAsType(source, R.id.tvCheckDay, "field 'tvCheckDay'", TextView.class);
    target.tvSendGw = Utils.findRequiredViewAsType(source, R.id.tvSendGw, "field 'tvSendGw'", TextView.class);
    target.tvMyGw = Utils.findRequiredViewAsType(source, R.id.tvMyGw, "field 'tvMyGw'", TextView.class);
    target.tvAllComment = Utils.findRequiredViewAsType(source, R.id.tvAllComment, "field 'tvAllComment'", TextView.class);
  }

  @Override
  public void unbind() {
    YdFragment target = this.target;
    // Bindings can be cleared once; a second unbind throws because target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that runs later must not touch them.
    target.tvTitle = null;
    target.recyclerViewYdTop = null;
    target.recyclerViewEvaluate = null;
    target.gridViewBook = null;
    target.llCheckDay = null;
    target.tvCheckDay = null;
    target.tvSendGw = null;
    target.tvMyGw = null;
    target.tvAllComment = null;
  }
}
