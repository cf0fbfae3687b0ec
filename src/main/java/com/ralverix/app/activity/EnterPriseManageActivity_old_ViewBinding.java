/*
 * Binds twenty-nine views from the older enterprise management layout into fields of
 * EnterPriseManageActivity_old and clears them again in unbind. Each view is found by resource id
 * beneath a source root, checked against the field's view class and written directly into the
 * activity's field, so the activity must declare those fields with at least package access. The
 * binding keeps the activity until unbind runs. unbind nulls the binding's own reference first and
 * then each field, and it throws if called twice.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

/**
 * Unbinder for the older activity; one instance binds one activity and can release it once.
 */
public class EnterPriseManageActivity_old_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses that null to reject a repeat call.
   */
  private EnterPriseManageActivity_old target;

  /**
   * Convenience form: the decor view is the window's top-level view, so ids anywhere in the
   * activity's window can be found.
   */
  public EnterPriseManageActivity_old_ViewBinding(EnterPriseManageActivity_old target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom, and each throws on a missing id or a mismatched view class, with
   * the quoted field name in the message. Fields bound before a failing lookup stay set.
   */
  public EnterPriseManageActivity_old_ViewBinding(EnterPriseManageActivity_old target,
      View source) {
    this.target = target;

    target.mRlEnterpriseInfo = Utils.findRequiredViewAsType(source, R.id.rl_enterprise_info, "field 'mRlEnterpriseInfo'", RelativeLayout.class);
    // The only FrameLayout in this binding; the view with id fl_container must be a FrameLayout or
    // a subclass of it.
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    target.mRlStaffList = Utils.findRequiredViewAsType(source, R.id.rl_staff_list, "field 'mRlStaffList'", RelativeLayout.class);
    target.mRlPayTaxes = Utils.findRequiredViewAsType(source, R.id.rl_pay_taxes, "field 'mRlPayTaxes'", RelativeLayout.class);
    target.mRlBusinessLicense = Utils.findRequiredViewAsType(source, R.id.rl_business_license, "field 'mRlBusinessLicense'", RelativeLayout.class);
    target.mRlBossCard = Utils.findRequiredViewAsType(source, R.id.rl_boss_card, "field 'mRlBossCard'", RelativeLayout.class);
    target.mRlStaffCertificate = Utils.findRequiredViewAsType(source, R.id.rl_staff_certificate, "field 'mRlStaffCertificate'", RelativeLayout.class);
    target.mRlEmpower = Utils.findRequiredViewAsType(source, R.id.rl_empower, "field 'mRlEmpower'", RelativeLayout.class);
    // The field name and the id differ: mTxtTitle is bound from R.id.tv_title.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
    target.tvEnterpriseNum = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_num, "field 'tvEnterpriseNum'", TextView.class);
    target.imgLicenceUnfinished = Utils.findRequiredViewAsType(source, R.id.img_licence_unfinished, "field 'imgLicenceUnfinished'", ImageView.class);
    target.imgCertificateUnfinished = Utils.findRequiredViewAsType(source, R.id.img_certificate_unfinished, "field 'imgCertificateUnfinished'", ImageView.class);
    target.imgEmployeeCertificateUnfinished = Utils.findRequiredViewAsType(source, R.id.img_employee_certificate_unfinished, "field 'imgEmployeeCertificateUnfinished'", ImageView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.tvDailiTitle = Utils.findRequiredViewAsType(source, R.id.tv_daili_title, "field 'tvDailiTitle'", TextView.class);
    target.rlDaili = Utils.findRequiredViewAsType(source, R.id.rl_daili, "field 'rlDaili'", RelativeLayout.class);
    target.tvMainProjectDes = Utils.findRequiredViewAsType(source, R.id.tv_main_project_des, "field 'tvMainProjectDes'", TextView.class);
    target.ivEnterPriseInfo = Utils.findRequiredViewAsType(source, R.id.iv_enterPriseInfo, "field 'ivEnterPriseInfo'", ImageView.class);
    target.ivStaffList = Utils.findRequiredViewAsType(source, R.id.iv_staff_list, "field 'ivStaffList'", ImageView.class);
    target.ivEmployeeCertification = Utils.findRequiredViewAsType(source, R.id.iv_employee_certification, "field 'ivEmployeeCertification'", ImageView.class);
    target.ivBossID = Utils.findRequiredViewAsType(source, R.id.iv_boss_ID, "field 'ivBossID'", ImageView.class);
    target.llProjectLineOne = Utils.findRequiredViewAsType(source, R.id.ll_project_line_one, "field 'llProjectLineOne'", LinearLayout.class);
    target.ivPayTaxes = Utils.findRequiredViewAsType(source, R.id.iv_pay_taxes, "field 'ivPayTaxes'", ImageView.class);
    target.ivBusinessLicense = Utils.findRequiredViewAsType(source, R.id.iv_business_license, "field 'ivBusinessLicense'", ImageView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.ivState, "field 'ivState'", ImageView.class);
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    // Uses the same id and field name as ry_dl in the newer activity's binding, and is bound as a
    // RecyclerView.
    target.ry_dl = Utils.findRequiredViewAsType(source, R.id.recyclerView_dl, "field 'ry_dl'", RecyclerView.class);
  }

  /**
   * Releases every view reference set in the constructor so the activity's fields no longer point
   * at views afterward.
   */
  @Override
  public void unbind() {
    EnterPriseManageActivity_old target = this.target;
    // Fails fast on a repeat call rather than ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding drops the activity; the local variable keeps it
    // reachable while the fields are nulled below.
    this.target = null;

    // Fields are nulled in the same order they were bound, covering all twenty-nine.
    target.mRlEnterpriseInfo = null;
    target.mFlContainer = null;
    target.mRlStaffList = null;
    target.mRlPayTaxes = null;
    target.mRlBusinessLicense = null;
    target.mRlBossCard = null;
    target.mRlStaffCertificate = null;
    target.mRlEmpower = null;
    target.mTxtTitle = null;
    target.ivBack = null;
    target.tvEnterpriseName = null;
    target.tvEnterpriseNum = null;
    target.imgLicenceUnfinished = null;
    target.imgCertificateUnfinished = null;
    target.imgEmployeeCertificateUnfinished = null;
    target.rightLayout = null;
    target.tvDailiTitle = null;
    target.rlDaili = null;
    target.tvMainProjectDes = null;
    target.ivEnterPriseInfo = null;
    target.ivStaffList = null;
    target.ivEmployeeCertification = null;
    target.ivBossID = null;
    target.llProjectLineOne = null;
    target.ivPayTaxes = null;
    target.ivBusinessLicense = null;
    target.ivState = null;
    target.rlCompany = null;
    target.ry_dl = null;
  }
}
