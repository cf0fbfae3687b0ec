/*
 * Connects the views of the boss registration second-step layout to the fields of
 * RegisterBossSecondStepFragment, and later clears them. These include the name, card number,
 * phone, verification code, scan and country inputs. The constructor resolves each ID in the
 * supplied root view and writes the result directly into the fragment. unbind() reverses that and
 * nulls its own target, so it can run only once per binding object.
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

public class RegisterBossSecondStepFragment_ViewBinding implements Unbinder {
  private RegisterBossSecondStepFragment target;

  /**
   * Each lookup is required: a missing ID, or a view of another class, stops construction with an
   * IllegalStateException naming the field. The layout and this list of IDs must therefore change
   * together.
   */
  public RegisterBossSecondStepFragment_ViewBinding(RegisterBossSecondStepFragment target,
      View source) {
    this.target = target;

    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mBtnPre = Utils.findRequiredViewAsType(source, R.id.btn_pre, "field 'mBtnPre'", Button.class);
    target.ivWxTips = Utils.findRequiredViewAsType(source, R.id.ivWxTips, "field 'ivWxTips'", ImageView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mLlArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'mLlArea'", LinearLayout.class);
    target.llCountry = Utils.findRequiredViewAsType(source, R.id.llCountry, "field 'llCountry'", LinearLayout.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'mEtCardNum'", EditText.class);
    target.mTvPrefixNum = Utils.findRequiredViewAsType(source, R.id.tv_prefix_num, "field 'mTvPrefixNum'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    target.mEtDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'mEtDetailAddress'", EditText.class);
    target.mEtWeixinNum = Utils.findRequiredViewAsType(source, R.id.et_weixinNum, "field 'mEtWeixinNum'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mEtFrName = Utils.findRequiredViewAsType(source, R.id.et_fr_name, "field 'mEtFrName'", EditText.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is taken into a local and the field is nulled before the views are cleared. A
    // repeated unbind() then throws "Bindings already cleared." rather than touching the fragment
    // again.
    RegisterBossSecondStepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same seventeen fields the constructor assigned, in the same order, so the
    // fragment holds no view after its view is destroyed.
    target.mBtnNext = null;
    target.mBtnPre = null;
    target.ivWxTips = null;
    target.mTvArea = null;
    target.mLlArea = null;
    target.llCountry = null;
    target.mEtName = null;
    target.mEtCardNum = null;
    target.mTvPrefixNum = null;
    target.tvCountry = null;
    target.mEtDetailAddress = null;
    target.mEtWeixinNum = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mEtFrName = null;
    target.mTvGetCode = null;
    target.ivScan = null;
  }
}
