/*
 * Binds the back button and level list of CheckCourseActivity from a source view, and nulls them
 * on unbind.
 */
package com.ralverix.app.certificate;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class CheckCourseActivity_ViewBinding implements Unbinder {
  private CheckCourseActivity target;

  public CheckCourseActivity_ViewBinding(CheckCourseActivity target) {
    // Without an explicit source, the views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CheckCourseActivity_ViewBinding(CheckCourseActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CheckCourseActivity target = this.target;
    // Unbind works once; the target is cleared so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.rv = null;
  }
}
