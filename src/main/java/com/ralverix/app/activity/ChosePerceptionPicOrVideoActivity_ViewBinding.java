/*
 * Binds the chooser's video, picture and cancel views to the activity's fields by resource id and
 * clears them again on unbind. The same three ids are bound by the other chooser screen's binding.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ChosePerceptionPicOrVideoActivity_ViewBinding implements Unbinder {
  private ChosePerceptionPicOrVideoActivity target;

  @UiThread
  public ChosePerceptionPicOrVideoActivity_ViewBinding(
      ChosePerceptionPicOrVideoActivity target) {
    // With no root given, the window's decor view is used, so the lookups search the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChosePerceptionPicOrVideoActivity_ViewBinding(ChosePerceptionPicOrVideoActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class, so a layout change fails at bind time.
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'llPic'", LinearLayout.class);
    target.rlCancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'rlCancel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChosePerceptionPicOrVideoActivity target = this.target;
    // Unbinding works once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llVideo = null;
    target.llPic = null;
    target.rlCancel = null;
  }
}
