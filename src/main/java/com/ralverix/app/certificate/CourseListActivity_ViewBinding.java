/*
 * Connects CourseListActivity's annotated view fields to the views in its layout and later clears
 * them. Either constructor looks up each id under the given root, by default the window's decor
 * view, and assigns it with a type check. unbind sets the same six fields to null and can run only
 * once, since it forgets its target first.
 */
package com.ralverix.app.certificate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CourseListActivity_ViewBinding implements Unbinder {
  private CourseListActivity target;

  public CourseListActivity_ViewBinding(CourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseListActivity_ViewBinding(CourseListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // is of another type, so the layout and the field types must agree.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.tv_start_exam = Utils.findRequiredViewAsType(source, R.id.tv_start_exam, "field 'tv_start_exam'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.mc, "field 'magicIndicator'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CourseListActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_progress = null;
    target.tv_start_exam = null;
    target.magicIndicator = null;
    target.vp = null;
  }
}
