/*
 * Wires the views of one screen's layout into fields of EmpowerProveActivity and later clears them
 * again. A constructor finds each view by resource id under a source view, checks it against the
 * field's declared class and writes it straight into the activity's field, so those fields must
 * not be private. The binding keeps the activity until unbind runs. unbind nulls that reference
 * and then every bound field, and it may succeed only once per binding.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

/**
 * Lets callers release all of the activity's bound views through the Unbinder interface once they
 * no longer need them.
 */
public class EmpowerProveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as proof that it already ran.
   */
  private EmpowerProveActivity target;

  /**
   * Binds against the window's decor view, the root of the whole window, so each id below may sit
   * anywhere in the activity's content.
   */
  public EmpowerProveActivity_ViewBinding(EmpowerProveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below throws if its id is absent under source or the view found is not of the
   * requested class, and the quoted field name appears in that error. The calls run in order, so a
   * failure partway leaves earlier fields set and later ones untouched.
   */
  public EmpowerProveActivity_ViewBinding(EmpowerProveActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    target.mTvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'mTvPolicy'", TextView.class);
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
    // Bound as a LinearLayout, so the layout element with id layout_partyC must be a LinearLayout
    // or a subclass of it.
    target.layoutPartyC = Utils.findRequiredViewAsType(source, R.id.layout_partyC, "field 'layoutPartyC'", LinearLayout.class);
    target.llSignB = Utils.findRequiredViewAsType(source, R.id.ll_sign_b, "field 'llSignB'", LinearLayout.class);
    target.rlSignB = Utils.findRequiredViewAsType(source, R.id.rl_sign_b, "field 'rlSignB'", RelativeLayout.class);
    target.tvC = Utils.findRequiredViewAsType(source, R.id.tv_c, "field 'tvC'", TextView.class);
    target.ivSignNameC = Utils.findRequiredViewAsType(source, R.id.iv_sign_name_c, "field 'ivSignNameC'", ImageView.class);
    target.rlSignC = Utils.findRequiredViewAsType(source, R.id.rl_sign_c, "field 'rlSignC'", RelativeLayout.class);
    target.tvSignDateTwoC = Utils.findRequiredViewAsType(source, R.id.tvSignDateTwo_c, "field 'tvSignDateTwoC'", TextView.class);
    // Despite the rl prefix, this id is requested as a LinearLayout, and the target field must
    // accept that type.
    target.rlSignTimeC = Utils.findRequiredViewAsType(source, R.id.rl_sign_time_c, "field 'rlSignTimeC'", LinearLayout.class);
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.ivSign, "field 'mIvSign'", ImageView.class);
    target.mTvSignDateOne = Utils.findRequiredViewAsType(source, R.id.tvSignDateOne, "field 'mTvSignDateOne'", TextView.class);
    target.mTvSignDateTwo = Utils.findRequiredViewAsType(source, R.id.tvSignDateTwo, "field 'mTvSignDateTwo'", TextView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mBtnPre = Utils.findRequiredViewAsType(source, R.id.btn_pre, "field 'mBtnPre'", Button.class);
    target.mIvSignName = Utils.findRequiredViewAsType(source, R.id.iv_sign_name, "field 'mIvSignName'", ImageView.class);
    target.mTvOneTxt = Utils.findRequiredViewAsType(source, R.id.txt_sign_a, "field 'mTvOneTxt'", TextView.class);
    target.mTvTwoTxt = Utils.findRequiredViewAsType(source, R.id.txt_sign_b, "field 'mTvTwoTxt'", TextView.class);
  }

  /**
   * Drops the references to the views so the activity stops pointing at them once this binding is
   * released.
   */
  @Override
  public void unbind() {
    EmpowerProveActivity target = this.target;
    // A second call finds target already null and fails fast instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so the binding itself lets go of the activity; the local copy keeps
    // it reachable for the lines below.
    this.target = null;

    // Every field assigned in the constructor is reset here, so activity code that reads one of
    // them after unbind sees null.
    target.mTvTitle = null;
    target.ivBack = null;
    target.tvDes = null;
    target.mTvPolicy = null;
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
    target.llSignB = null;
    target.rlSignB = null;
    target.tvC = null;
    target.ivSignNameC = null;
    target.rlSignC = null;
    target.tvSignDateTwoC = null;
    target.rlSignTimeC = null;
    target.mIvSign = null;
    target.mTvSignDateOne = null;
    target.mTvSignDateTwo = null;
    target.mBtnNext = null;
    target.mBtnPre = null;
    target.mIvSignName = null;
    target.mTvOneTxt = null;
    target.mTvTwoTxt = null;
  }
}
