/*
 * Connects the four view fields of ChooseHyActivity to views found by ID, and releases them again.
 * The one-argument constructor searches the activity's window decor view. unbind nulls the fields
 * and the stored target, so a second unbind throws IllegalStateException.
 */
package com.ralverix.app.poi;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ChooseHyActivity_ViewBinding implements Unbinder {
  private ChooseHyActivity target;

  public ChooseHyActivity_ViewBinding(ChooseHyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseHyActivity_ViewBinding(ChooseHyActivity target, View source) {
    this.target = target;

    // Each lookup uses the required-view helper and passes the field description for its error
    // message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_sure = Utils.findRequiredViewAsType(source, R.id.iv_sure, "field 'iv_sure'", ImageView.class);
    target.rv_left = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rv_left'", RecyclerView.class);
    target.rv_right = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rv_right'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseHyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_sure = null;
    target.rv_left = null;
    target.rv_right = null;
  }
}
