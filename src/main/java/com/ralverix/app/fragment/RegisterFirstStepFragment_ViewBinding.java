/*
 * Binds the views of the first registration step layout into the fields of
 * RegisterFirstStepFragment and clears them again. The fragment's initView() dereferences these
 * fields, so binding must happen first. unbind() nulls them once the view is no longer needed and
 * may be called only once.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class RegisterFirstStepFragment_ViewBinding implements Unbinder {
  private RegisterFirstStepFragment target;

  /**
   * Resolves all eighteen IDs at once. A missing ID or a view of the wrong class throws
   * IllegalStateException naming the field, so layout edits must keep every ID listed here.
   */
  public RegisterFirstStepFragment_ViewBinding(RegisterFirstStepFragment target, View source) {
    this.target = target;

    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mIvPersonal = Utils.findRequiredViewAsType(source, R.id.iv_personal, "field 'mIvPersonal'", ImageView.class);
    target.mIvEnterprise = Utils.findRequiredViewAsType(source, R.id.iv_enterprise, "field 'mIvEnterprise'", ImageView.class);
    target.mTvPersonal = Utils.findRequiredViewAsType(source, R.id.tv_personal, "field 'mTvPersonal'", TextView.class);
    target.mTvEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_enterprise, "field 'mTvEnterprise'", TextView.class);
    target.mTvCurrentChose = Utils.findRequiredViewAsType(source, R.id.tv_current_chose, "field 'mTvCurrentChose'", TextView.class);
    target.ll_enterprise = Utils.findRequiredViewAsType(source, R.id.ll_enterprise, "field 'll_enterprise'", LinearLayout.class);
    target.ll_personal = Utils.findRequiredViewAsType(source, R.id.ll_personal, "field 'll_personal'", LinearLayout.class);
    target.llShowData = Utils.findRequiredViewAsType(source, R.id.llShowData, "field 'llShowData'", LinearLayout.class);
    target.rlRg = Utils.findRequiredViewAsType(source, R.id.rlRg, "field 'rlRg'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.tvWxNo = Utils.findRequiredViewAsType(source, R.id.tvWxNo, "field 'tvWxNo'", TextView.class);
    // tvCountry, tvArea and tvAddr are summary labels that the fragment fills from the
    // RegisterBean, yet they are required even when only the choice form is shown.
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
    target.btnPre = Utils.findRequiredViewAsType(source, R.id.btn_pre, "field 'btnPre'", Button.class);
    target.btnNext1 = Utils.findRequiredViewAsType(source, R.id.btn_next_1, "field 'btnNext1'", Button.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local and then nulling the field makes a second unbind() fail on the
    // null check with "Bindings already cleared."
    RegisterFirstStepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field by field; any of the fragment's click lambdas that ran after
    // this point would find these fields null.
    target.mBtnNext = null;
    target.mIvPersonal = null;
    target.mIvEnterprise = null;
    target.mTvPersonal = null;
    target.mTvEnterprise = null;
    target.mTvCurrentChose = null;
    target.ll_enterprise = null;
    target.ll_personal = null;
    target.llShowData = null;
    target.rlRg = null;
    target.tvName = null;
    target.tvId = null;
    target.tvWxNo = null;
    target.tvCountry = null;
    target.tvArea = null;
    target.tvAddr = null;
    target.btnPre = null;
    target.btnNext1 = null;
  }
}
