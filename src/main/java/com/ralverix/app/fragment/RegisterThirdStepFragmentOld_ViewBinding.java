/*
 * Connects RegisterThirdStepFragmentOld to its inflated layout. The constructor finds each view in
 * source by id, checks its type and stores it in the fragment's matching field, so those fields
 * are usable once it returns. No click listeners are set here, because the fragment sets its own
 * in initViewAndData. unbind nulls every field and may run only once per binding.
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

public class RegisterThirdStepFragmentOld_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound, and unbind sets it to null to mark this binding as cleared.
   */
  private RegisterThirdStepFragmentOld target;

  /**
   * The source must be the root of the fragment's layout. Each lookup below throws if its id is
   * missing or the view has another type, and it names the field in the message, so layout and
   * field types must change together.
   */
  public RegisterThirdStepFragmentOld_ViewBinding(RegisterThirdStepFragmentOld target, View source) {
    this.target = target;

    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mBtnPre = Utils.findRequiredViewAsType(source, R.id.btn_pre, "field 'mBtnPre'", Button.class);
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.ivSign, "field 'mIvSign'", ImageView.class);
    target.mTvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'mTvPolicy'", TextView.class);
    target.mTvSignDateOne = Utils.findRequiredViewAsType(source, R.id.tvSignDateOne, "field 'mTvSignDateOne'", TextView.class);
    target.mTvSignDateTwo = Utils.findRequiredViewAsType(source, R.id.tvSignDateTwo, "field 'mTvSignDateTwo'", TextView.class);
    target.mTvPolicyOne = Utils.findRequiredViewAsType(source, R.id.tv_policy_one, "field 'mTvPolicyOne'", TextView.class);
    target.mIvSignPolicy = Utils.findRequiredViewAsType(source, R.id.iv_sign_policy, "field 'mIvSignPolicy'", ImageView.class);
    target.partyA = Utils.findRequiredViewAsType(source, R.id.party_a, "field 'partyA'", TextView.class);
    target.partyAJuridicalPerson = Utils.findRequiredViewAsType(source, R.id.party_a_juridical_person, "field 'partyAJuridicalPerson'", TextView.class);
    target.partyAIdcard = Utils.findRequiredViewAsType(source, R.id.party_a_idcard, "field 'partyAIdcard'", TextView.class);
    target.partyAAddress = Utils.findRequiredViewAsType(source, R.id.party_a_address, "field 'partyAAddress'", TextView.class);
    target.partyB = Utils.findRequiredViewAsType(source, R.id.party_b, "field 'partyB'", TextView.class);
    target.partyBJuridicalPerson = Utils.findRequiredViewAsType(source, R.id.party_b_juridical_person, "field 'partyBJuridicalPerson'", TextView.class);
    target.partyBIdcard = Utils.findRequiredViewAsType(source, R.id.party_b_idcard, "field 'partyBIdcard'", TextView.class);
    target.partyBAddress = Utils.findRequiredViewAsType(source, R.id.party_b_address, "field 'partyBAddress'", TextView.class);
    target.partyBMobile = Utils.findRequiredViewAsType(source, R.id.party_b_mobile, "field 'partyBMobile'", TextView.class);
    target.partyC = Utils.findRequiredViewAsType(source, R.id.party_c, "field 'partyC'", TextView.class);
    target.partyCJuridicalPerson = Utils.findRequiredViewAsType(source, R.id.party_c_juridical_person, "field 'partyCJuridicalPerson'", TextView.class);
    target.partyCIdcard = Utils.findRequiredViewAsType(source, R.id.party_c_idcard, "field 'partyCIdcard'", TextView.class);
    target.partyCAddress = Utils.findRequiredViewAsType(source, R.id.party_c_address, "field 'partyCAddress'", TextView.class);
    // The layout_partyC, ll_sign_b and rl_sign_time_c ids must be LinearLayouts, while rl_sign_b
    // and rl_sign_c must be RelativeLayouts, or the type check fails.
    target.layoutPartyC = Utils.findRequiredViewAsType(source, R.id.layout_partyC, "field 'layoutPartyC'", LinearLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    target.llSignB = Utils.findRequiredViewAsType(source, R.id.ll_sign_b, "field 'llSignB'", LinearLayout.class);
    target.rlSignB = Utils.findRequiredViewAsType(source, R.id.rl_sign_b, "field 'rlSignB'", RelativeLayout.class);
    target.tvC = Utils.findRequiredViewAsType(source, R.id.tv_c, "field 'tvC'", TextView.class);
    target.ivSignNameC = Utils.findRequiredViewAsType(source, R.id.iv_sign_name_c, "field 'ivSignNameC'", ImageView.class);
    target.rlSignC = Utils.findRequiredViewAsType(source, R.id.rl_sign_c, "field 'rlSignC'", RelativeLayout.class);
    target.tvSignDateTwoC = Utils.findRequiredViewAsType(source, R.id.tvSignDateTwo_c, "field 'tvSignDateTwoC'", TextView.class);
    target.rlSignTimeC = Utils.findRequiredViewAsType(source, R.id.rl_sign_time_c, "field 'rlSignTimeC'", LinearLayout.class);
    target.txtSignA = Utils.findRequiredViewAsType(source, R.id.txt_sign_a, "field 'txtSignA'", TextView.class);
    target.txtSignB = Utils.findRequiredViewAsType(source, R.id.txt_sign_b, "field 'txtSignB'", TextView.class);
    // mIvSignName and ivSignNameC both need to be present, because the fragment chooses between
    // them by user type when showing a signature.
    target.mIvSignName = Utils.findRequiredViewAsType(source, R.id.iv_sign_name, "field 'mIvSignName'", ImageView.class);
  }

  @Override
  public void unbind() {
    RegisterThirdStepFragmentOld target = this.target;
    // A second unbind on the same binding throws IllegalStateException instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the fragment's fields are reset, so a binding is marked as used
    // even if a later step were to fail.
    this.target = null;

    target.mBtnNext = null;
    target.mBtnPre = null;
    target.mIvSign = null;
    target.mTvPolicy = null;
    target.mTvSignDateOne = null;
    target.mTvSignDateTwo = null;
    target.mTvPolicyOne = null;
    target.mIvSignPolicy = null;
    target.partyA = null;
    target.partyAJuridicalPerson = null;
    target.partyAIdcard = null;
    target.partyAAddress = null;
    target.partyB = null;
    target.partyBJuridicalPerson = null;
    target.partyBIdcard = null;
    target.partyBAddress = null;
    target.partyBMobile = null;
    target.partyC = null;
    target.partyCJuridicalPerson = null;
    target.partyCIdcard = null;
    target.partyCAddress = null;
    target.layoutPartyC = null;
    target.tvDes = null;
    target.llSignB = null;
    target.rlSignB = null;
    target.tvC = null;
    target.ivSignNameC = null;
    target.rlSignC = null;
    target.tvSignDateTwoC = null;
    target.rlSignTimeC = null;
    target.txtSignA = null;
    target.txtSignB = null;
    target.mIvSignName = null;
  }
}
