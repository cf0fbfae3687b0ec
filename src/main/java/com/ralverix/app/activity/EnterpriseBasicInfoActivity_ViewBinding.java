/*
 * Binds the views of the enterprise basic-info screen to the @BindView fields of
 * EnterpriseBasicInfoActivity, and clears them in unbind. Every id used on those fields is looked
 * up here under one root view, so the field declarations and these lookups must change together.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class EnterpriseBasicInfoActivity_ViewBinding implements Unbinder {
  private EnterpriseBasicInfoActivity target;

  /**
   * Searches from the window's decor view, so setContentView must have run before this
   * constructor.
   */
  public EnterpriseBasicInfoActivity_ViewBinding(EnterpriseBasicInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseBasicInfoActivity_ViewBinding(EnterpriseBasicInfoActivity target,
      View source) {
    this.target = target;

    // A missing id, or a view of a different class, throws at once with a message naming the
    // field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.txtEnterpriseName = Utils.findRequiredViewAsType(source, R.id.txt_enterprise_name, "field 'txtEnterpriseName'", TextView.class);
    target.txtTeam = Utils.findRequiredViewAsType(source, R.id.txt_team, "field 'txtTeam'", TextView.class);
    target.txtJoinTime = Utils.findRequiredViewAsType(source, R.id.txt_join_time, "field 'txtJoinTime'", TextView.class);
    target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txt_user_id, "field 'txtUserId'", TextView.class);
    target.txtPhoneNum = Utils.findRequiredViewAsType(source, R.id.txt_phone_num, "field 'txtPhoneNum'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtLocation'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.editTeam = Utils.findRequiredViewAsType(source, R.id.edit_team, "field 'editTeam'", EditText.class);
    target.txtFrName = Utils.findRequiredViewAsType(source, R.id.txt_fr_name, "field 'txtFrName'", TextView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    // viewLocation is declared as a plain View, so it is looked up without a type check.
    target.viewLocation = Utils.findRequiredView(source, R.id.view_location, "field 'viewLocation'");
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
  }

  @Override
  public void unbind() {
    EnterpriseBasicInfoActivity target = this.target;
    // Calling unbind twice throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views; they must not be used
    // after unbind.
    target.ivBack = null;
    target.txtEnterpriseName = null;
    target.txtTeam = null;
    target.txtJoinTime = null;
    target.txtUserId = null;
    target.txtPhoneNum = null;
    target.txtLocation = null;
    target.txtAddress = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.editTeam = null;
    target.txtFrName = null;
    target.llLocation = null;
    target.viewLocation = null;
    target.editAddress = null;
  }
}
