/*
 * Connects CardEditActivity's twenty view fields to the views in its layout and clears them in
 * unbind. A binding is built either from the activity alone, which uses its window's decor view as
 * the root, or from an explicit root view. Every id must be present with the stated type or
 * construction fails. unbind releases the references and may run only once per binding.
 */
package com.ralverix.app.businessCard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ralverix.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class CardEditActivity_ViewBinding implements Unbinder {
  private CardEditActivity target;

  public CardEditActivity_ViewBinding(CardEditActivity target) {
    // The decor view is the root of the whole window, so the ids are searched across the
    // activity's full content; the window must already have its content set.
    this(target, target.getWindow().getDecorView());
  }

  public CardEditActivity_ViewBinding(CardEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view cannot be cast to the given
    // class, naming the field from the quoted text.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    // tv_mobile is looked up as an EditText, so the layout must use an EditText or a subclass for
    // this id.
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", EditText.class);
    target.bt_man = Utils.findRequiredViewAsType(source, R.id.bt_man, "field 'bt_man'", QMUIRoundButton.class);
    target.bt_female = Utils.findRequiredViewAsType(source, R.id.bt_female, "field 'bt_female'", QMUIRoundButton.class);
    target.bt_bm = Utils.findRequiredViewAsType(source, R.id.bt_bm, "field 'bt_bm'", QMUIRoundButton.class);
    target.et_age = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'et_age'", EditText.class);
    target.et_wx = Utils.findRequiredViewAsType(source, R.id.et_wx, "field 'et_wx'", EditText.class);
    target.iv_add_wx_qr = Utils.findRequiredViewAsType(source, R.id.iv_add_wx_qr, "field 'iv_add_wx_qr'", ImageView.class);
    target.iv_wx_qr_close = Utils.findRequiredViewAsType(source, R.id.iv_wx_qr_close, "field 'iv_wx_qr_close'", ImageView.class);
    target.iv_add_head = Utils.findRequiredViewAsType(source, R.id.iv_add_head, "field 'iv_add_head'", CircleImageView.class);
    target.iv_head_close = Utils.findRequiredViewAsType(source, R.id.iv_head_close, "field 'iv_head_close'", ImageView.class);
    // view_bottom is bound as a plain View through findRequiredView, so only its presence is
    // checked, not its type.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.tl_add_tag = Utils.findRequiredViewAsType(source, R.id.tl_add_tag, "field 'tl_add_tag'", TagFlowLayout.class);
    target.tl_tag = Utils.findRequiredViewAsType(source, R.id.tl_tag, "field 'tl_tag'", TagFlowLayout.class);
    target.tl_add_intro = Utils.findRequiredViewAsType(source, R.id.tl_add_intro, "field 'tl_add_intro'", TagFlowLayout.class);
    target.tl_intro = Utils.findRequiredViewAsType(source, R.id.tl_intro, "field 'tl_intro'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    CardEditActivity target = this.target;
    // Clearing target first makes a repeat call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty fields are reset to null, so after unbind any use of them in CardEditActivity
    // fails with a NullPointerException.
    target.iv_back = null;
    target.tv_sure = null;
    target.tv_name = null;
    target.tv_id = null;
    target.tv_grade = null;
    target.tv_mobile = null;
    target.bt_man = null;
    target.bt_female = null;
    target.bt_bm = null;
    target.et_age = null;
    target.et_wx = null;
    target.iv_add_wx_qr = null;
    target.iv_wx_qr_close = null;
    target.iv_add_head = null;
    target.iv_head_close = null;
    target.view_bottom = null;
    target.tl_add_tag = null;
    target.tl_tag = null;
    target.tl_add_intro = null;
    target.tl_intro = null;
  }
}
