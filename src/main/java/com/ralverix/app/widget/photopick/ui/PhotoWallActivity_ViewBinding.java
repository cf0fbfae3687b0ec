/*
 * Binds PhotoWallActivity's six view fields to the views with matching ids, then clears them again
 * on unbind.
 */
package com.ralverix.app.widget.photopick.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class PhotoWallActivity_ViewBinding implements Unbinder {
  private PhotoWallActivity target;

  @UiThread
  public PhotoWallActivity_ViewBinding(PhotoWallActivity target) {
    // Searches the window's decor view, so the views must already be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoWallActivity_ViewBinding(PhotoWallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and names
    // the quoted field in its message.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mIvChoseAlbum = Utils.findRequiredViewAsType(source, R.id.iv_chose_album, "field 'mIvChoseAlbum'", ImageView.class);
    target.mLlAlbumName = Utils.findRequiredViewAsType(source, R.id.ll_albumName, "field 'mLlAlbumName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoWallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvCenter = null;
    target.mTvRight = null;
    target.mRv = null;
    target.mIvChoseAlbum = null;
    target.mLlAlbumName = null;
  }
}
