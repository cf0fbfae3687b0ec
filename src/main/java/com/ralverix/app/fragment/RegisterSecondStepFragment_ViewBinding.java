/*
 * Binds the register second-step fragment's view fields to views in an inflated layout, and later
 * clears them. The constructor looks up each id under source and assigns the matching field,
 * failing at once if a required view is absent or has the wrong type. unbind resets the same
 * fields to null and may run only once per binding.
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

public class RegisterSecondStepFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; once it is null, the bindings count as
   * cleared.
   */
  private RegisterSecondStepFragment target;

  public RegisterSecondStepFragment_ViewBinding(RegisterSecondStepFragment target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when this id is missing from source or is
    // not a Button.
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mBtnPre = Utils.findRequiredViewAsType(source, R.id.btn_pre, "field 'mBtnPre'", Button.class);
    target.ivWxTips=Utils.findRequiredViewAsType(source,R.id.ivWxTips,"field 'ivWxTips'",ImageView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mLlArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'mLlArea'", LinearLayout.class);
    target.llCountry=Utils.findRequiredViewAsType(source,R.id.llCountry,"field 'llCountry'", LinearLayout.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'mEtCardNum'", EditText.class);
    target.mTvPrefixNum = Utils.findRequiredViewAsType(source, R.id.tv_prefix_num, "field 'mTvPrefixNum'", TextView.class);
    target.tvCountry=Utils.findRequiredViewAsType(source,R.id.tvCountry,"field 'tvCountry'", TextView.class);
    target.mEtDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'mEtDetailAddress'", EditText.class);
    target.mEtWeixinNum = Utils.findRequiredViewAsType(source, R.id.et_weixinNum, "field 'mEtWeixinNum'", EditText.class);
    // Only this one is bound as a plain View, so no type check is made and any view with this id
    // is accepted.
    target.dividerArea = Utils.findRequiredView(source, R.id.divider_area, "field 'dividerArea'");
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The fragment is read into a local and the field is then nulled, so a second unbind call
    // finds null and throws instead of clearing twice.
    RegisterSecondStepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor's assignments; a field bound there but not reset here
    // keeps its view reachable after unbind.
    target.mBtnNext = null;
    target.mBtnPre = null;
    target.ivWxTips=null;
    target.mTvArea = null;
    target.mLlArea = null;
    target.llCountry=null;
    target.mEtName = null;
    target.mEtCardNum = null;
    target.mTvPrefixNum = null;
    target.tvCountry=null;
    target.mEtDetailAddress = null;
    target.mEtWeixinNum = null;
    target.dividerArea = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetCode = null;
    target.ivScan = null;
  }
}
