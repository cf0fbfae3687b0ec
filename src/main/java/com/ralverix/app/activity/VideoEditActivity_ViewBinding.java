/*
 * Binds the trimmer view and the progress bar of VideoEditActivity by id and nulls both in unbind.
 * The constructor throws if either id is missing or has another type. unbind throws if it is
 * called twice, because target is nulled on the first call.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.VideoTrimmerView;

public class VideoEditActivity_ViewBinding implements Unbinder {
  private VideoEditActivity target;

  public VideoEditActivity_ViewBinding(VideoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoEditActivity_ViewBinding(VideoEditActivity target, View source) {
    this.target = target;

    target.trimmerView = Utils.findRequiredViewAsType(source, R.id.trimmer_view, "field 'trimmerView'", VideoTrimmerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trimmerView = null;
    target.progress = null;
  }
}
