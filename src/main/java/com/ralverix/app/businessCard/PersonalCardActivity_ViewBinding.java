/*
 * Looks up each view that PersonalCardActivity needs by its resource id and stores it in the
 * activity's fields, then sets those same fields back to null in unbind. Butter Knife's lookup
 * throws if a view is missing or has the wrong type, so the layout and the activity's fields must
 * stay in step. A binding lasts from the constructor to a single unbind call.
 */
package com.ralverix.app.businessCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalCardActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the binding as already cleared.
   */
  private PersonalCardActivity target;

  @UiThread
  public PersonalCardActivity_ViewBinding(PersonalCardActivity target) {
    // The decor view is the root of the whole window, so the lookups search all of the activity's
    // content. That content must already be inflated, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCardActivity_ViewBinding(PersonalCardActivity target, View source) {
    // Stored first so that unbind can later reach the same fields.
    this.target = target;

    // The quoted string only names the field in the error thrown when a lookup fails.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_auth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tv_auth'", TextView.class);
    target.ll_tel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'll_tel'", LinearLayout.class);
    target.ll_add_wx = Utils.findRequiredViewAsType(source, R.id.ll_add_wx, "field 'll_add_wx'", LinearLayout.class);
    target.tv_tab_1 = Utils.findRequiredViewAsType(source, R.id.tv_tab_1, "field 'tv_tab_1'", TextView.class);
    target.tv_tab_2 = Utils.findRequiredViewAsType(source, R.id.tv_tab_2, "field 'tv_tab_2'", TextView.class);
    target.tv_tab_3 = Utils.findRequiredViewAsType(source, R.id.tv_tab_3, "field 'tv_tab_3'", TextView.class);
    target.tv_tab_4 = Utils.findRequiredViewAsType(source, R.id.tv_tab_4, "field 'tv_tab_4'", TextView.class);
    // Fetched as a plain View with no cast, so line_1 may be any view type in the layout.
    target.line_1 = Utils.findRequiredView(source, R.id.line_1, "field 'line_1'");
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tl'", TagFlowLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCardActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference means this binder no longer keeps the activity reachable.
    this.target = null;

    // These fields match the ones set in the constructor, so every view reference the activity
    // holds is released.
    target.tv_name = null;
    target.tv_id = null;
    target.tv_gender = null;
    target.tv_age = null;
    target.tv_grade = null;
    target.tv_introduce = null;
    target.iv_head = null;
    target.ivBack = null;
    target.iv_share = null;
    target.tv_edit = null;
    target.tv_auth = null;
    target.ll_tel = null;
    target.ll_add_wx = null;
    target.tv_tab_1 = null;
    target.tv_tab_2 = null;
    target.tv_tab_3 = null;
    target.tv_tab_4 = null;
    target.line_1 = null;
    target.tl = null;
    target.vp = null;
  }
}
