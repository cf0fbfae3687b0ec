/*
 * Wires the views of a DaiLiInfoActivity layout into that activity's fields and later clears them.
 * The constructor looks up each view by its resource id and casts it to the field's type, failing
 * at once if one is missing, so every field is usable right after binding. unbind() then releases
 * them all. No click listeners are set here, so any tap handling on these views has to be attached
 * by the activity itself.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class DaiLiInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it is set in the constructor and nulled by unbind(), and
   * that null is how a second unbind() call is detected.
   */
  private DaiLiInfoActivity target;

  /**
   * Binds against the window's decor view, so views are searched for in the whole activity window;
   * call this only after the content view is set, or the lookups fail.
   */
  public DaiLiInfoActivity_ViewBinding(DaiLiInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an IllegalStateException naming the field if the id is absent from source
   * or the view is not of the given type, so a layout edit that drops or retypes one of these
   * views breaks binding for the whole screen.
   */
  public DaiLiInfoActivity_ViewBinding(DaiLiInfoActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.editWeixin = Utils.findRequiredViewAsType(source, R.id.edit_weixin, "field 'editWeixin'", EditText.class);
    target.imgWxRight = Utils.findRequiredViewAsType(source, R.id.img_wx_right, "field 'imgWxRight'", AppCompatImageView.class);
    target.txtCompany = Utils.findRequiredViewAsType(source, R.id.txt_company, "field 'txtCompany'", TextView.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    // Bound as a plain View, so any view type carrying this id satisfies it; the same holds for
    // viewLocation below.
    target.viewCompany = Utils.findRequiredView(source, R.id.view_company, "field 'viewCompany'");
    target.editTeam = Utils.findRequiredViewAsType(source, R.id.edit_team, "field 'editTeam'", EditText.class);
    target.imgTeamRight = Utils.findRequiredViewAsType(source, R.id.img_team_right, "field 'imgTeamRight'", AppCompatImageView.class);
    target.tvXm = Utils.findRequiredViewAsType(source, R.id.tv_xm, "field 'tvXm'", TextView.class);
    target.txtJoinTime = Utils.findRequiredViewAsType(source, R.id.txt_join_time, "field 'txtJoinTime'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txtUserId'", TextView.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txtCountry'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtLocation'", TextView.class);
    target.imgLocationRight = Utils.findRequiredViewAsType(source, R.id.img_location_right, "field 'imgLocationRight'", AppCompatImageView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    target.viewLocation = Utils.findRequiredView(source, R.id.view_location, "field 'viewLocation'");
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
    target.imgAddrRight = Utils.findRequiredViewAsType(source, R.id.img_addr_right, "field 'imgAddrRight'", AppCompatImageView.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    DaiLiInfoActivity target = this.target;
    // Guards against a second call, because the target reference is the only record of whether the
    // bindings are still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops holding the activity even while the fields
    // are being reset.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.editWeixin = null;
    target.imgWxRight = null;
    target.txtCompany = null;
    target.llCompany = null;
    target.viewCompany = null;
    target.editTeam = null;
    target.imgTeamRight = null;
    target.tvXm = null;
    target.txtJoinTime = null;
    target.tvCard = null;
    target.txtUserId = null;
    target.txtCountry = null;
    target.txtLocation = null;
    target.imgLocationRight = null;
    target.llLocation = null;
    target.viewLocation = null;
    target.editAddress = null;
    target.imgAddrRight = null;
    target.btSubmit = null;
  }
}
