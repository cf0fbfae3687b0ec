/*
 * Binds the back icon and title view of FNMeetingMyGWActivity by id. unbind clears those fields
 * and refuses a second call.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class FNMeetingMyGWActivity_ViewBinding implements Unbinder {
  private FNMeetingMyGWActivity target;

  public FNMeetingMyGWActivity_ViewBinding(FNMeetingMyGWActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  public FNMeetingMyGWActivity_ViewBinding(FNMeetingMyGWActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or bound to a view of a different type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    FNMeetingMyGWActivity target = this.target;
    // A cleared target means unbind already ran, so the second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
  }
}
