/*
 * Binds the history screen's back arrow, title and two tab text views to the activity's fields by
 * resource id, and nulls them on unbind. If any id is missing or has the wrong view class, binding
 * throws before initViewAndData can attach listeners.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class CourseHistoryActivity_ViewBinding implements Unbinder {
  private CourseHistoryActivity target;

  @UiThread
  public CourseHistoryActivity_ViewBinding(CourseHistoryActivity target) {
    // Searches from the window's decor view, which covers the full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseHistoryActivity_ViewBinding(CourseHistoryActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.cachedNo = Utils.findRequiredViewAsType(source, R.id.cached_no, "field 'cachedNo'", TextView.class);
    target.cachedYes = Utils.findRequiredViewAsType(source, R.id.cached_yes, "field 'cachedYes'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseHistoryActivity target = this.target;
    // The binding can be cleared only once. Later calls throw rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.cachedNo = null;
    target.cachedYes = null;
  }
}
