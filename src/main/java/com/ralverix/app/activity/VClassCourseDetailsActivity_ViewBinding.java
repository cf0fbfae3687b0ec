/*
 * Binds seven views of VClassCourseDetailsActivity, among them a VClassVideoPlayer, an XTabLayout
 * and a ViewPager, to its fields by id and type, and clears them all on unbind.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ralverix.app.R;
import com.ralverix.app.widget.VClassVideoPlayer;

public class VClassCourseDetailsActivity_ViewBinding implements Unbinder {
  private VClassCourseDetailsActivity target;

  public VClassCourseDetailsActivity_ViewBinding(VClassCourseDetailsActivity target) {
    // Searches the activity window's decor view when no source view is given, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VClassCourseDetailsActivity_ViewBinding(VClassCourseDetailsActivity target, View source) {
    this.target = target;

    // Every lookup is required, so the layout must contain each id with a view of the stated
    // class, including the custom player and the tab layout, or binding fails.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.videoCache = Utils.findRequiredViewAsType(source, R.id.cache, "field 'videoCache'", ImageView.class);
    target.audioVideo = Utils.findRequiredViewAsType(source, R.id.audio_video, "field 'audioVideo'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VClassVideoPlayer.class);
    target.detailsXTab = Utils.findRequiredViewAsType(source, R.id.details_xTab, "field 'detailsXTab'", XTabLayout.class);
    target.detailsVp = Utils.findRequiredViewAsType(source, R.id.details_vp, "field 'detailsVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    VClassCourseDetailsActivity target = this.target;
    // Guards against unbinding twice; the target reference is dropped before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.videoCache = null;
    target.audioVideo = null;
    target.toolbar = null;
    target.videoView = null;
    target.detailsXTab = null;
    target.detailsVp = null;
  }
}
