/*
 * Binds the list, the back layout and the download text view of VideoListActivity by id, and nulls
 * them again in unbind. No click listeners are set here, so unbind only clears fields.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  public VideoListActivity_ViewBinding(VideoListActivity target) {
    // Searches the activity's decor view, so it must run after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.mTvDownLoad = Utils.findRequiredViewAsType(source, R.id.tv_downLoad, "field 'mTvDownLoad'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoListActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.rlBack = null;
    target.mTvDownLoad = null;
  }
}
