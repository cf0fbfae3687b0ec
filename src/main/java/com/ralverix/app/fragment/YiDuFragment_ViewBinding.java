/*
 * Binds the view fields of YiDuFragment to views in an inflated layout, and clears them again. The
 * constructor looks up each id in source, casts it where the field has a specific type, and fills
 * the four-slot arrays in slot 1 to 4 order. unbind sets every field back to null so the fragment
 * stops holding the views. Each binding can be cleared only once.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class YiDuFragment_ViewBinding implements Unbinder {
  /**
   * This is the only state the binding holds. Null here means unbind has already run.
   */
  private YiDuFragment target;

  public YiDuFragment_ViewBinding(YiDuFragment target, View source) {
    this.target = target;

    // Each required lookup fails at once, with the quoted field name in its message, if the id is
    // missing from source or the view has a different type.
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", AppCompatTextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", AppCompatTextView.class);
    target.tvSm = Utils.findRequiredViewAsType(source, R.id.tv_sm, "field 'tvSm'", AppCompatTextView.class);
    // rlBody and view1 use findRequiredView with no cast because both fields are declared as plain
    // View.
    target.rlBody = Utils.findRequiredView(source, R.id.rl_body, "field 'rlBody'");
    target.imgTjsj = Utils.findRequiredViewAsType(source, R.id.img_tjsj, "field 'imgTjsj'", AppCompatImageView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", AppCompatTextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", AppCompatTextView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", AppCompatTextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    // The argument order sets the array index: img_book_1 goes to index 0, which showYiDuMainData
    // pairs with the first article. Every lookup here is required and throws if its view is
    // missing, so all four entries are present and the array has length 4.
    target.imgBooks = Utils.arrayFilteringNull(
        Utils.<AppCompatImageView>findRequiredViewAsType(source, R.id.img_book_1, "field 'imgBooks'", AppCompatImageView.class), 
        Utils.<AppCompatImageView>findRequiredViewAsType(source, R.id.img_book_2, "field 'imgBooks'", AppCompatImageView.class), 
        Utils.<AppCompatImageView>findRequiredViewAsType(source, R.id.img_book_3, "field 'imgBooks'", AppCompatImageView.class), 
        Utils.<AppCompatImageView>findRequiredViewAsType(source, R.id.img_book_4, "field 'imgBooks'", AppCompatImageView.class));
    target.tvNames = Utils.arrayFilteringNull(
        Utils.<AppCompatTextView>findRequiredViewAsType(source, R.id.tv_name_1, "field 'tvNames'", AppCompatTextView.class), 
        Utils.<AppCompatTextView>findRequiredViewAsType(source, R.id.tv_name_2, "field 'tvNames'", AppCompatTextView.class), 
        Utils.<AppCompatTextView>findRequiredViewAsType(source, R.id.tv_name_3, "field 'tvNames'", AppCompatTextView.class), 
        Utils.<AppCompatTextView>findRequiredViewAsType(source, R.id.tv_name_4, "field 'tvNames'", AppCompatTextView.class));
    target.tvBooks = Utils.arrayFilteringNull(
        Utils.<AppCompatTextView>findRequiredViewAsType(source, R.id.tv_book_1, "field 'tvBooks'", AppCompatTextView.class), 
        Utils.<AppCompatTextView>findRequiredViewAsType(source, R.id.tv_book_2, "field 'tvBooks'", AppCompatTextView.class), 
        Utils.<AppCompatTextView>findRequiredViewAsType(source, R.id.tv_book_3, "field 'tvBooks'", AppCompatTextView.class), 
        Utils.<AppCompatTextView>findRequiredViewAsType(source, R.id.tv_book_4, "field 'tvBooks'", AppCompatTextView.class));
    // The cards follow the same 1 to 4 order, so card i and image i always belong to the same
    // slot.
    target.cardViews = Utils.arrayFilteringNull(
        Utils.<CardView>findRequiredViewAsType(source, R.id.cardView1, "field 'cardViews'", CardView.class), 
        Utils.<CardView>findRequiredViewAsType(source, R.id.cardView2, "field 'cardViews'", CardView.class), 
        Utils.<CardView>findRequiredViewAsType(source, R.id.cardView3, "field 'cardViews'", CardView.class), 
        Utils.<CardView>findRequiredViewAsType(source, R.id.cardView4, "field 'cardViews'", CardView.class));
  }

  @Override
  public void unbind() {
    // A local copy is taken first so the fields can still be cleared through it after this.target
    // is reset.
    YiDuFragment target = this.target;
    // A second call to unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree. Every field bound
    // in the constructor is cleared here.
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvSm = null;
    target.rlBody = null;
    target.imgTjsj = null;
    target.tvYear = null;
    target.tvNum = null;
    target.tvOpen = null;
    target.view1 = null;
    target.layout1 = null;
    target.imgBooks = null;
    target.tvNames = null;
    target.tvBooks = null;
    target.cardViews = null;
  }
}
