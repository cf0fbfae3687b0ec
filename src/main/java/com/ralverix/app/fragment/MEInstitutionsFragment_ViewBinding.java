/*
 * ButterKnife's binding for MEInstitutionsFragment. The constructor looks up each of the
 * fragment's bound view fields by id in the inflated root and assigns it. unbind nulls the same
 * fields once and refuses a second call.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class MEInstitutionsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbind; a null value means the bindings were already
   * cleared.
   */
  private MEInstitutionsFragment target;

  /**
   * source is the inflated layout root. Each lookup throws IllegalStateException, naming the field
   * in its message, if the id is missing or the view is not the expected type.
   */
  public MEInstitutionsFragment_ViewBinding(MEInstitutionsFragment target, View source) {
    this.target = target;

    // view2, view_point1 and view_point2 are declared as plain View, so they use findRequiredView
    // with no type check.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.img_down = Utils.findRequiredViewAsType(source, R.id.img_down, "field 'img_down'", AppCompatImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", AppCompatImageView.class);
    target.tv_number_1 = Utils.findRequiredViewAsType(source, R.id.tv_number_1, "field 'tv_number_1'", AppCompatTextView.class);
    target.tv_number_2 = Utils.findRequiredViewAsType(source, R.id.tv_number_2, "field 'tv_number_2'", AppCompatTextView.class);
    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", AppCompatImageView.class);
    target.img_user_1 = Utils.findRequiredViewAsType(source, R.id.img_user_1, "field 'img_user_1'", AppCompatImageView.class);
    target.img_user_2 = Utils.findRequiredViewAsType(source, R.id.img_user_2, "field 'img_user_2'", AppCompatImageView.class);
    target.img_user_3 = Utils.findRequiredViewAsType(source, R.id.img_user_3, "field 'img_user_3'", AppCompatImageView.class);
    target.img_user_4 = Utils.findRequiredViewAsType(source, R.id.img_user_4, "field 'img_user_4'", AppCompatImageView.class);
    target.img_user_5 = Utils.findRequiredViewAsType(source, R.id.img_user_5, "field 'img_user_5'", AppCompatImageView.class);
    target.tv_preson_join = Utils.findRequiredViewAsType(source, R.id.tv_preson_join, "field 'tv_preson_join'", AppCompatTextView.class);
    target.tv_sm = Utils.findRequiredViewAsType(source, R.id.tv_sm, "field 'tv_sm'", AppCompatTextView.class);
    target.img_photo = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'img_photo'", AppCompatImageView.class);
    target.img_txt_bqzt = Utils.findRequiredViewAsType(source, R.id.img_txt_bqzt, "field 'img_txt_bqzt'", AppCompatImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.img_play = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'img_play'", AppCompatImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.viewPagerPoint = Utils.findRequiredViewAsType(source, R.id.viewPagerPoint, "field 'viewPagerPoint'", LinearLayout.class);
    target.view_point1 = Utils.findRequiredView(source, R.id.view_point1, "field 'view_point1'");
    target.view_point2 = Utils.findRequiredView(source, R.id.view_point2, "field 'view_point2'");
    target.layoutNumber = Utils.findRequiredViewAsType(source, R.id.layout_number, "field 'layoutNumber'", LinearLayout.class);
    target.rlUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'rlUser'", RelativeLayout.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'rlLayout'", ConstraintLayout.class);
    target.imgXinfeng = Utils.findRequiredViewAsType(source, R.id.img_xinfeng, "field 'imgXinfeng'", AppCompatImageView.class);
    target.layoutBody = Utils.findRequiredViewAsType(source, R.id.layout_body, "field 'layoutBody'", ConstraintLayout.class);
  }

  /**
   * After this returns, the fragment's bound fields are null and must not be touched. Calling it a
   * second time throws.
   */
  @Override
  public void unbind() {
    MEInstitutionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call stops at the check above instead of
    // clearing again.
    this.target = null;

    // Must list every field assigned in the constructor: a binding added there but not here keeps
    // its view referenced after unbind.
    target.view2 = null;
    target.img_down = null;
    target.layout = null;
    target.tvOpen = null;
    target.tv_number_1 = null;
    target.tv_number_2 = null;
    target.img_state = null;
    target.img_user_1 = null;
    target.img_user_2 = null;
    target.img_user_3 = null;
    target.img_user_4 = null;
    target.img_user_5 = null;
    target.tv_preson_join = null;
    target.tv_sm = null;
    target.img_photo = null;
    target.img_txt_bqzt = null;
    target.cardView = null;
    target.img_play = null;
    target.viewPager = null;
    target.viewPagerPoint = null;
    target.view_point1 = null;
    target.view_point2 = null;
    target.layoutNumber = null;
    target.rlUser = null;
    target.rlLayout = null;
    target.imgXinfeng = null;
    target.layoutBody = null;
  }
}
