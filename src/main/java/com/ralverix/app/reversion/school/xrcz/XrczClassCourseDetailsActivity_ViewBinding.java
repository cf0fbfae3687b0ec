/*
 * Binds seven views of an XrczClassCourseDetailsActivity layout by id into the activity's fields,
 * among them a video player, a tab strip and a view pager, and clears them all on unbind.
 */
package com.ralverix.app.reversion.school.xrcz;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ralverix.app.R;
import com.ralverix.app.widget.VClassVideoPlayer;

public class XrczClassCourseDetailsActivity_ViewBinding implements Unbinder {
  private XrczClassCourseDetailsActivity target;

  public XrczClassCourseDetailsActivity_ViewBinding(XrczClassCourseDetailsActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public XrczClassCourseDetailsActivity_ViewBinding(XrczClassCourseDetailsActivity target,
      View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    // The field videoCache is bound to the id cache, and because the names differ, renaming either
    // one means checking the other.
    target.videoCache = Utils.findRequiredViewAsType(source, R.id.cache, "field 'videoCache'", ImageView.class);
    target.audioVideo = Utils.findRequiredViewAsType(source, R.id.audio_video, "field 'audioVideo'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VClassVideoPlayer.class);
    target.detailsXTab = Utils.findRequiredViewAsType(source, R.id.details_xTab, "field 'detailsXTab'", XTabLayout.class);
    target.detailsVp = Utils.findRequiredViewAsType(source, R.id.details_vp, "field 'detailsVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    XrczClassCourseDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind hits the check above and throws.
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
