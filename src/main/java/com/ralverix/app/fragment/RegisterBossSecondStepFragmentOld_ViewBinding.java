/*
 * Attaches the views of the older boss registration second-step layout to the fields of
 * RegisterBossSecondStepFragmentOld with Butter Knife, and later detaches them. The constructor
 * looks up each view by ID in the given root view and writes it straight into the fragment's
 * fields, so the layout must hold every listed ID. unbind() clears the same fields and this
 * object's own reference, so it can run only once, after the constructor.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.MaxHeightRecyclerView;

public class RegisterBossSecondStepFragmentOld_ViewBinding implements Unbinder {
  private RegisterBossSecondStepFragmentOld target;

  /**
   * Every lookup runs at once. If the layout lacks an ID, or holds a view of another class under
   * it, construction stops with an IllegalStateException whose message uses the quoted field
   * description.
   */
  public RegisterBossSecondStepFragmentOld_ViewBinding(RegisterBossSecondStepFragmentOld target,
      View source) {
    this.target = target;

    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mBtnPre = Utils.findRequiredViewAsType(source, R.id.btn_pre, "field 'mBtnPre'", Button.class);
    target.mIvIdCardRightSide = Utils.findRequiredViewAsType(source, R.id.ivIdCardRightSide, "field 'mIvIdCardRightSide'", ImageView.class);
    target.mIvIdCardWrongSide = Utils.findRequiredViewAsType(source, R.id.ivIdCardWrongSide, "field 'mIvIdCardWrongSide'", ImageView.class);
    target.mIvIdCardBothSide = Utils.findRequiredViewAsType(source, R.id.ivIdCardBothSide, "field 'mIvIdCardBothSide'", ImageView.class);
    target.mIvBusinessLicence = Utils.findRequiredViewAsType(source, R.id.ivBusinessLicence, "field 'mIvBusinessLicence'", ImageView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mLlArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'mLlArea'", LinearLayout.class);
    target.mTvAddStaffRight = Utils.findRequiredViewAsType(source, R.id.tv_add_staff_right, "field 'mTvAddStaffRight'", TextView.class);
    target.mTvAddStaffCenter = Utils.findRequiredViewAsType(source, R.id.tv_add_staff_center, "field 'mTvAddStaffCenter'", TextView.class);
    // The view is cast to the app's MaxHeightRecyclerView, so rv_staff in the layout must be that
    // widget class or a subclass of it, not a plain RecyclerView.
    target.mRvStaff = Utils.findRequiredViewAsType(source, R.id.rv_staff, "field 'mRvStaff'", MaxHeightRecyclerView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mFrName = Utils.findRequiredViewAsType(source, R.id.et_FrName, "field 'mFrName'", EditText.class);
    target.mEtCreditNum = Utils.findRequiredViewAsType(source, R.id.et_credit_num, "field 'mEtCreditNum'", EditText.class);
    target.mEtWeixinNum = Utils.findRequiredViewAsType(source, R.id.et_weixinNum, "field 'mEtWeixinNum'", EditText.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.country, "field 'mTvCountry'", TextView.class);
    target.mEtDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'mEtDetailAddress'", EditText.class);
    target.txtBusinessLicence = Utils.findRequiredViewAsType(source, R.id.txt_business_licence, "field 'txtBusinessLicence'", TextView.class);
    target.txtFrontIdCard = Utils.findRequiredViewAsType(source, R.id.txt_front_idcard, "field 'txtFrontIdCard'", TextView.class);
    target.txtBackIdCard = Utils.findRequiredViewAsType(source, R.id.txt_back_idcard, "field 'txtBackIdCard'", TextView.class);
    target.txtPersonWithCard = Utils.findRequiredViewAsType(source, R.id.tv_person_with_card, "field 'txtPersonWithCard'", TextView.class);
    // dividerArea uses the untyped lookup, so the view only has to exist and is handed over as a
    // plain View with no class check.
    target.dividerArea = Utils.findRequiredView(source, R.id.divider_area, "field 'dividerArea'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled. A
    // second unbind() call therefore hits the null check and throws instead of running twice.
    RegisterBossSecondStepFragmentOld target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the fragment keeps no reference to a destroyed
    // view; a field added to one list must be added to the other.
    target.mBtnNext = null;
    target.mBtnPre = null;
    target.mIvIdCardRightSide = null;
    target.mIvIdCardWrongSide = null;
    target.mIvIdCardBothSide = null;
    target.mIvBusinessLicence = null;
    target.mTvArea = null;
    target.mLlArea = null;
    target.mTvAddStaffRight = null;
    target.mTvAddStaffCenter = null;
    target.mRvStaff = null;
    target.mEtName = null;
    target.mFrName = null;
    target.mEtCreditNum = null;
    target.mEtWeixinNum = null;
    target.mTvCountry = null;
    target.mEtDetailAddress = null;
    target.txtBusinessLicence = null;
    target.txtFrontIdCard = null;
    target.txtBackIdCard = null;
    target.txtPersonWithCard = null;
    target.dividerArea = null;
  }
}
