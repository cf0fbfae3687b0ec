/*
 * Fills the fragment's three view fields from its root view and clears them again on unbind.
 */
package com.ralverix.app.reversion.school.xrcz;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class XrczCourseFragment_ViewBinding implements Unbinder {
  private XrczCourseFragment target;

  @UiThread
  public XrczCourseFragment_ViewBinding(XrczCourseFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the field text
    // is used in that error message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvAnswerEnter = Utils.findRequiredViewAsType(source, R.id.tvAnswerEnter, "field 'tvAnswerEnter'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XrczCourseFragment target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvAnswerEnter = null;
    target.tvTitle = null;
  }
}
