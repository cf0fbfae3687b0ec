/*
 * Assigns each FNMeetingSignUpActivity view field from a view found by id under a root view, and
 * clears them all again on unbind. The one-argument constructor uses the window's decor view as
 * that root, so it must run after the activity's content view is set. Each
 * Utils.findRequiredViewAsType call throws when the id is missing or the view has another type,
 * and the error names the field. unbind works only once: it drops the activity reference and nulls
 * every field it set, and a second call throws IllegalStateException.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class FNMeetingSignUpActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, then null; the guard in unbind checks exactly this.
   */
  private FNMeetingSignUpActivity target;

  public FNMeetingSignUpActivity_ViewBinding(FNMeetingSignUpActivity target) {
    // The decor view covers the whole window, so lookups search the full content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public FNMeetingSignUpActivity_ViewBinding(FNMeetingSignUpActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when the lookup fails.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.imgLine = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'imgLine'", ImageView.class);
    target.tvActName = Utils.findRequiredViewAsType(source, R.id.tv_actName, "field 'tvActName'", AppCompatTextView.class);
    target.imgTime = Utils.findRequiredViewAsType(source, R.id.img_time, "field 'imgTime'", AppCompatImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
    target.imgTeam = Utils.findRequiredViewAsType(source, R.id.img_team, "field 'imgTeam'", AppCompatImageView.class);
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", AppCompatTextView.class);
    target.imgAddr = Utils.findRequiredViewAsType(source, R.id.img_addr, "field 'imgAddr'", AppCompatImageView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", AppCompatTextView.class);
    target.btnTrue = Utils.findRequiredViewAsType(source, R.id.btn_true, "field 'btnTrue'", AppCompatButton.class);
    target.btnFalse = Utils.findRequiredViewAsType(source, R.id.btn_false, "field 'btnFalse'", AppCompatButton.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", RelativeLayout.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", AppCompatEditText.class);
    target.imgSuc = Utils.findRequiredViewAsType(source, R.id.img_suc, "field 'imgSuc'", AppCompatImageView.class);
    target.tvSignTip = Utils.findRequiredViewAsType(source, R.id.tv_sign_tip, "field 'tvSignTip'", AppCompatTextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.touLayout = Utils.findRequiredViewAsType(source, R.id.touLayout, "field 'touLayout'", LinearLayout.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    target.rlXia = Utils.findRequiredViewAsType(source, R.id.rl_xia, "field 'rlXia'", RelativeLayout.class);
    // Argument order sets list order: index 0 is edit_1 through index 5 is edit_6, the same index
    // afterTextChanged uses when writing character j into box j. Each lookup is required and so
    // never null, which leaves the null filter with nothing to drop and the list with exactly six
    // boxes.
    target.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.edit_1, "field 'textViews'", AppCompatEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_2, "field 'textViews'", AppCompatEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_3, "field 'textViews'", AppCompatEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_4, "field 'textViews'", AppCompatEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_5, "field 'textViews'", AppCompatEditText.class),
        Utils.findRequiredViewAsType(source, R.id.edit_6, "field 'textViews'", AppCompatEditText.class));
  }

  @Override
  public void unbind() {
    FNMeetingSignUpActivity target = this.target;
    // A repeated unbind fails loudly here instead of nulling fields on an activity that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding stops holding the activity.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rightLayout = null;
    target.imgLine = null;
    target.tvActName = null;
    target.imgTime = null;
    target.tvTime = null;
    target.imgTeam = null;
    target.tvTeam = null;
    target.imgAddr = null;
    target.tvAddr = null;
    target.btnTrue = null;
    target.btnFalse = null;
    target.editLayout = null;
    target.edit = null;
    target.imgSuc = null;
    target.tvSignTip = null;
    target.frameLayout = null;
    target.touLayout = null;
    target.rlDetail = null;
    target.rlXia = null;
    // After this point every bound field is null, so activity code that runs later must not touch
    // them.
    target.textViews = null;
  }
}
