/*
 * Connects the eleven annotated views of VClassAudioActivity to its fields by id and type under a
 * source view, and nulls every one of them on unbind.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class VClassAudioActivity_ViewBinding implements Unbinder {
  private VClassAudioActivity target;

  public VClassAudioActivity_ViewBinding(VClassAudioActivity target) {
    // With no source given, the lookup searches the activity window's decor view, so the content
    // layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public VClassAudioActivity_ViewBinding(VClassAudioActivity target, View source) {
    this.target = target;

    // Each lookup is required: a view missing from the layout or of a different class fails the
    // binding instead of leaving the field null, and the quoted text names the field in that
    // failure.
    target.back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'back'", ImageView.class);
    target.audioCache = Utils.findRequiredViewAsType(source, R.id.cache, "field 'audioCache'", ImageView.class);
    target.audioVideo = Utils.findRequiredViewAsType(source, R.id.audio_video, "field 'audioVideo'", ImageView.class);
    target.audioCover = Utils.findRequiredViewAsType(source, R.id.audio_cover, "field 'audioCover'", ImageView.class);
    target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'audioTitle'", TextView.class);
    target.audioDesc = Utils.findRequiredViewAsType(source, R.id.audio_desc, "field 'audioDesc'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.txtCurrent = Utils.findRequiredViewAsType(source, R.id.txt_current, "field 'txtCurrent'", TextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDuration'", TextView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VClassAudioActivity target = this.target;
    // Unbinding works once; the target is cleared first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.audioCache = null;
    target.audioVideo = null;
    target.audioCover = null;
    target.audioTitle = null;
    target.audioDesc = null;
    target.seekBar = null;
    target.imgPlay = null;
    target.txtCurrent = null;
    target.txtDuration = null;
    target.layoutRoot = null;
  }
}
