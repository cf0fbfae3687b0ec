/*
 * Binds an OverseasHeTongSignActivity's fields to the views found under a source view and sends
 * clicks on iv_back, btn_next and ivSign to the activity's onViewClicked. Every lookup is
 * required: if an id is absent or its view has another class, the ButterKnife helper throws, so
 * the constructor can only run once the activity's layout is in place. unbind reverses the binding
 * once. It nulls each field and detaches the three click listeners, and a second call throws
 * IllegalStateException.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class OverseasHeTongSignActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private OverseasHeTongSignActivity target;

  /**
   * The three View fields keep the clickable views. This lets unbind remove their listeners after
   * the activity's own fields have already been nulled.
   */
  private View view7f090547;

  private View view7f090105;

  private View view7f0904ae;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window
   * content.
   */
  public OverseasHeTongSignActivity_ViewBinding(OverseasHeTongSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup assigns straight into a field of the activity. The quoted string only names the
   * field and method in the exception message when that lookup fails.
   */
  public OverseasHeTongSignActivity_ViewBinding(final OverseasHeTongSignActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'mTvPolicy'", TextView.class);
    target.mTvPolicyOne = Utils.findRequiredViewAsType(source, R.id.tv_policy_one, "field 'mTvPolicyOne'", TextView.class);
    target.mIvSignPolicy = Utils.findRequiredViewAsType(source, R.id.iv_sign_policy, "field 'mIvSignPolicy'", ImageView.class);
    target.mIvSignName = Utils.findRequiredViewAsType(source, R.id.iv_sign_name, "field 'mIvSignName'", ImageView.class);
    target.tvSignDateOne = Utils.findRequiredViewAsType(source, R.id.tvSignDateOne, "field 'tvSignDateOne'", TextView.class);
    target.tvSignDateTwo = Utils.findRequiredViewAsType(source, R.id.tvSignDateTwo, "field 'tvSignDateTwo'", TextView.class);
    target.scSign = Utils.findRequiredViewAsType(source, R.id.scSign, "field 'scSign'", ScrollView.class);
    // Clickable views are found as plain Views first. They are then cast for the field, kept for
    // unbind and given a listener; all three route to the same onViewClicked, which receives the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090547 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable has been posted back to
    // the main thread. A quick double tap therefore reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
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
    target.layoutPartyC = Utils.findRequiredViewAsType(source, R.id.layout_partyC, "field 'layoutPartyC'", LinearLayout.class);
    target.txtContractTips = Utils.findRequiredViewAsType(source, R.id.txt_contract_tips, "field 'txtContractTips'", TextView.class);
    target.txtSignA = Utils.findRequiredViewAsType(source, R.id.txt_sign_a, "field 'txtSignA'", TextView.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    target.txtSignB = Utils.findRequiredViewAsType(source, R.id.txt_sign_b, "field 'txtSignB'", TextView.class);
    target.llSignB = Utils.findRequiredViewAsType(source, R.id.ll_sign_b, "field 'llSignB'", LinearLayout.class);
    target.tvYi = Utils.findRequiredViewAsType(source, R.id.tv_yi, "field 'tvYi'", TextView.class);
    target.rlSignB = Utils.findRequiredViewAsType(source, R.id.rl_sign_b, "field 'rlSignB'", RelativeLayout.class);
    target.tvSignDateTwoC = Utils.findRequiredViewAsType(source, R.id.tvSignDateTwo_c, "field 'tvSignDateTwoC'", TextView.class);
    // The class passed must match the view the layout declares for that id, or the cast throws.
    // Here rl_sign_time_c must be a LinearLayout.
    target.rlSignTimeC = Utils.findRequiredViewAsType(source, R.id.rl_sign_time_c, "field 'rlSignTimeC'", LinearLayout.class);
    // btn_next follows the same pattern as iv_back. It keeps its own stored view so its listener
    // can be cleared separately.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view7f090105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivSign is the third click binding and also forwards to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ivSign, "field 'ivSign' and method 'onViewClicked'");
    target.ivSign = Utils.castView(view, R.id.ivSign, "field 'ivSign'", ImageView.class);
    view7f0904ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.layoutSigned = Utils.findRequiredViewAsType(source, R.id.layout_signed, "field 'layoutSigned'", RelativeLayout.class);
  }

  /**
   * Reads the target into a local and clears this.target before any nulling. Any later call then
   * fails the guard instead of touching the activity again.
   */
  @Override
  public void unbind() {
    OverseasHeTongSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's references means no view is used through these fields after
    // unbinding.
    target.tvTitle = null;
    target.mTvPolicy = null;
    target.mTvPolicyOne = null;
    target.mIvSignPolicy = null;
    target.mIvSignName = null;
    target.tvSignDateOne = null;
    target.tvSignDateTwo = null;
    target.scSign = null;
    target.ivBack = null;
    target.rightLayout = null;
    target.tvDes = null;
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
    target.txtContractTips = null;
    target.txtSignA = null;
    target.llSign = null;
    target.txtSignB = null;
    target.llSignB = null;
    target.tvYi = null;
    target.rlSignB = null;
    target.tvSignDateTwoC = null;
    target.rlSignTimeC = null;
    target.btnNext = null;
    target.ivSign = null;
    target.flContainer = null;
    target.layoutSigned = null;

    // The listeners are removed through the stored views because the activity fields are already
    // null here. The anonymous listeners still capture target until they are detached.
    view7f090547.setOnClickListener(null);
    view7f090547 = null;
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
    view7f0904ae.setOnClickListener(null);
    view7f0904ae = null;
  }
}
