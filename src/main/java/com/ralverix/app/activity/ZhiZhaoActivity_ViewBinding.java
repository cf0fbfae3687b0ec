/*
 * Connects ZhiZhaoActivity to its layout by looking up each annotated view id under a root view
 * and writing it into the matching field. Utils.findRequiredViewAsType fails with an exception
 * naming the field when a view is missing or has the wrong type. unbind nulls the same fields, and
 * it throws on a second call.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ZhiZhaoActivity_ViewBinding implements Unbinder {
  private ZhiZhaoActivity target;

  /**
   * Uses the activity's window decor view as the root, so the activity's content must already be
   * set.
   */
  public ZhiZhaoActivity_ViewBinding(ZhiZhaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view in source can be the root, but every id listed below must resolve under it or
   * construction fails.
   */
  public ZhiZhaoActivity_ViewBinding(ZhiZhaoActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
    target.cardView1 = Utils.findRequiredViewAsType(source, R.id.cardView1, "field 'cardView1'", CardView.class);
    target.edtDesc = Utils.findRequiredViewAsType(source, R.id.edt_desc, "field 'edtDesc'", AppCompatEditText.class);
    target.tvTxtNum = Utils.findRequiredViewAsType(source, R.id.tv_txtNum, "field 'tvTxtNum'", AppCompatTextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.addPic = Utils.findRequiredViewAsType(source, R.id.addPic, "field 'addPic'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvImgNum = Utils.findRequiredViewAsType(source, R.id.tv_imgNum, "field 'tvImgNum'", AppCompatTextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", AppCompatTextView.class);
    target.edittextLayout = Utils.findRequiredViewAsType(source, R.id.edittext_layout, "field 'edittextLayout'", LinearLayout.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ZhiZhaoActivity target = this.target;
    // The target is cleared on the first unbind, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so no view stays referenced from the activity once it is unbound.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.tvTime = null;
    target.cardView1 = null;
    target.edtDesc = null;
    target.tvTxtNum = null;
    target.img1 = null;
    target.addPic = null;
    target.rv = null;
    target.tvImgNum = null;
    target.tvTip = null;
    target.edittextLayout = null;
    target.btSubmit = null;
  }
}
