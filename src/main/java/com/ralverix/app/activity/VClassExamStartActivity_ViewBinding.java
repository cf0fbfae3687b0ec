/*
 * Binds the start screen's views to their fields and releases them again. The activity constructor
 * searches from the window's decor view. The two-argument form looks up each id and fails if a
 * view is missing or has the wrong type. unbind clears target first and then each field, so
 * calling it twice throws IllegalStateException.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class VClassExamStartActivity_ViewBinding implements Unbinder {
  private VClassExamStartActivity target;

  public VClassExamStartActivity_ViewBinding(VClassExamStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VClassExamStartActivity_ViewBinding(VClassExamStartActivity target, View source) {
    this.target = target;

    // ivBack is looked up as an ImageView, while the three image fields must be AppCompatImageView
    // in the layout or the lookup fails.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.imgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'", AppCompatImageView.class);
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", AppCompatImageView.class);
    target.imgStart = Utils.findRequiredViewAsType(source, R.id.img_start, "field 'imgStart'", AppCompatImageView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VClassExamStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above reject any later unbind.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rightLayout = null;
    target.imgType = null;
    target.imgContent = null;
    target.imgStart = null;
    target.layout1 = null;
  }
}
