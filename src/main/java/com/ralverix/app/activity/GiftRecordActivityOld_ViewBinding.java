/*
 * Connects GiftRecordActivityOld's @BindView fields to views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view, while the two-argument one looks
 * up each id in the given source. findRequiredViewAsType fails when a view is missing or has the
 * wrong type. unbind nulls all six fields, and a second call throws.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class GiftRecordActivityOld_ViewBinding implements Unbinder {
  private GiftRecordActivityOld target;

  public GiftRecordActivityOld_ViewBinding(GiftRecordActivityOld target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiftRecordActivityOld_ViewBinding(GiftRecordActivityOld target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.giftList = Utils.findRequiredViewAsType(source, R.id.gift_list, "field 'giftList'", RecyclerView.class);
    target.layoutNone = Utils.findRequiredViewAsType(source, R.id.layout_none, "field 'layoutNone'", LinearLayout.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", TextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiftRecordActivityOld target = this.target;
    // The target reference doubles as the bound flag: it is null after the first unbind, which is
    // how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.giftList = null;
    target.layoutNone = null;
    target.btnRefresh = null;
    target.layoutError = null;
  }
}
