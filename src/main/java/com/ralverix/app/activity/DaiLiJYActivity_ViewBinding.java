/*
 * Fills DaiLiJYActivity's annotated view fields by looking up each id under a root view, and sets
 * them all back to null in unbind. The one-argument constructor uses the activity window's decor
 * view as that root. Binding and unbinding happen once: after unbind the stored target is cleared,
 * and a second call throws.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class DaiLiJYActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind sets it to null, and that is how a
   * repeated unbind is detected.
   */
  private DaiLiJYActivity target;

  /**
   * Delegates with the decor view as the root, so every id must exist anywhere in the activity's
   * content hierarchy.
   */
  public DaiLiJYActivity_ViewBinding(DaiLiJYActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds the view by id under source and casts it to the given class. ButterKnife
   * throws if the view is missing or of another type, and the quoted field name appears in that
   * error message.
   */
  public DaiLiJYActivity_ViewBinding(DaiLiJYActivity target, View source) {
    this.target = target;

    // Every field is assigned here, with no optional bindings, so the layout must contain all of
    // these ids.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", AppCompatImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", AppCompatTextView.class);
    target.tvUserNo = Utils.findRequiredViewAsType(source, R.id.tv_userNo, "field 'tvUserNo'", AppCompatTextView.class);
    target.tvSqTime = Utils.findRequiredViewAsType(source, R.id.tv_sqTime, "field 'tvSqTime'", AppCompatTextView.class);
    target.tvSqReason = Utils.findRequiredViewAsType(source, R.id.tv_sqReason, "field 'tvSqReason'", AppCompatTextView.class);
    target.imgJieshou = Utils.findRequiredViewAsType(source, R.id.img_jieshou, "field 'imgJieshou'", AppCompatImageView.class);
    target.llJieshou = Utils.findRequiredViewAsType(source, R.id.ll_jieshou, "field 'llJieshou'", LinearLayout.class);
    target.imgJujie = Utils.findRequiredViewAsType(source, R.id.img_jujie, "field 'imgJujie'", AppCompatImageView.class);
    target.llJujue = Utils.findRequiredViewAsType(source, R.id.ll_jujue, "field 'llJujue'", LinearLayout.class);
    target.edtReason = Utils.findRequiredViewAsType(source, R.id.edt_reason, "field 'edtReason'", AppCompatEditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", AppCompatButton.class);
    target.btnFalse = Utils.findRequiredViewAsType(source, R.id.btn_false, "field 'btnFalse'", AppCompatButton.class);
    target.rlBg1 = Utils.findRequiredViewAsType(source, R.id.rl_bg1, "field 'rlBg1'", RelativeLayout.class);
    target.cardView1 = Utils.findRequiredViewAsType(source, R.id.cardView1, "field 'cardView1'", CardView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.tvReson1 = Utils.findRequiredViewAsType(source, R.id.tv_reson_1, "field 'tvReson1'", AppCompatTextView.class);
    target.tvReson2 = Utils.findRequiredViewAsType(source, R.id.tv_reson_2, "field 'tvReson2'", AppCompatTextView.class);
    target.tvReson3 = Utils.findRequiredViewAsType(source, R.id.tv_reson_3, "field 'tvReson3'", AppCompatTextView.class);
    target.llResonYg = Utils.findRequiredViewAsType(source, R.id.ll_reson_yg, "field 'llResonYg'", LinearLayout.class);
    target.tvResult1 = Utils.findRequiredViewAsType(source, R.id.tv_result_1, "field 'tvResult1'", AppCompatTextView.class);
    target.tvResult2 = Utils.findRequiredViewAsType(source, R.id.tv_result_2, "field 'tvResult2'", AppCompatTextView.class);
    target.tvResult3 = Utils.findRequiredViewAsType(source, R.id.tv_result_3, "field 'tvResult3'", AppCompatTextView.class);
    target.llResonResult = Utils.findRequiredViewAsType(source, R.id.ll_reson_result, "field 'llResonResult'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  /**
   * Drops the activity's view references so they no longer hold on to the views after the screen
   * is gone.
   */
  @Override
  public void unbind() {
    DaiLiJYActivity target = this.target;
    // Guards against a second unbind, since the target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later call fails fast at the
    // check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.imgUser = null;
    target.tvUserName = null;
    target.tvUserNo = null;
    target.tvSqTime = null;
    target.tvSqReason = null;
    target.imgJieshou = null;
    target.llJieshou = null;
    target.imgJujie = null;
    target.llJujue = null;
    target.edtReason = null;
    target.btnOk = null;
    target.btnFalse = null;
    target.rlBg1 = null;
    target.cardView1 = null;
    target.llSelect = null;
    target.tvReson1 = null;
    target.tvReson2 = null;
    target.tvReson3 = null;
    target.llResonYg = null;
    target.tvResult1 = null;
    target.tvResult2 = null;
    target.tvResult3 = null;
    target.llResonResult = null;
    target.cardView = null;
  }
}
