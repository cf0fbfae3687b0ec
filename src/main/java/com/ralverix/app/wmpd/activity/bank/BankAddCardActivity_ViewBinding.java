/*
 * Connects BankAddCardActivity's view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * Each lookup requires the view to exist, and the typed lookups also check its class, so a layout
 * without one of these ids fails while binding. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.ralverix.app.wmpd.activity.bank;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class BankAddCardActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks bindings that are already cleared.
   */
  private BankAddCardActivity target;

  @UiThread
  public BankAddCardActivity_ViewBinding(BankAddCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankAddCardActivity_ViewBinding(BankAddCardActivity target, View source) {
    this.target = target;

    // Every field set here is read directly by the activity's initView and onClick, so binding
    // must finish before those run.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // The three layout blocks are bound as plain View because the activity only toggles their
    // visibility.
    target.ll_top_msg = Utils.findRequiredView(source, R.id.ll_top_msg, "field 'll_top_msg'");
    target.ll_card_msg = Utils.findRequiredView(source, R.id.ll_card_msg, "field 'll_card_msg'");
    target.ll_card_edit = Utils.findRequiredView(source, R.id.ll_card_edit, "field 'll_card_edit'");
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_bank_card = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tv_bank_card'", TextView.class);
    target.tv_get_sign = Utils.findRequiredViewAsType(source, R.id.tv_get_sign, "field 'tv_get_sign'", TextView.class);
    target.tv_change_card = Utils.findRequiredViewAsType(source, R.id.tv_change_card, "field 'tv_change_card'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mbl = Utils.findRequiredViewAsType(source, R.id.tv_mbl, "field 'tv_mbl'", TextView.class);
    target.tv_card_id = Utils.findRequiredViewAsType(source, R.id.tv_card_id, "field 'tv_card_id'", TextView.class);
    target.tv_bank_number = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tv_bank_number'", TextView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.iv_card1 = Utils.findRequiredViewAsType(source, R.id.iv_card1, "field 'iv_card1'", ImageView.class);
    target.iv_card2 = Utils.findRequiredViewAsType(source, R.id.iv_card2, "field 'iv_card2'", ImageView.class);
    target.et_card_num = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'et_card_num'", EditText.class);
    target.et_bank_name = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'et_bank_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankAddCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the next unbind call throws.
    this.target = null;

    // Nulling each field stops the released bindings from holding on to the activity's views.
    target.iv_back = null;
    target.ll_top_msg = null;
    target.ll_card_msg = null;
    target.ll_card_edit = null;
    target.tv_tips = null;
    target.tv_bank_card = null;
    target.tv_get_sign = null;
    target.tv_change_card = null;
    target.tv_name = null;
    target.tv_mbl = null;
    target.tv_card_id = null;
    target.tv_bank_number = null;
    target.tv_bank_name = null;
    target.iv_card1 = null;
    target.iv_card2 = null;
    target.et_card_num = null;
    target.et_bank_name = null;
  }
}
