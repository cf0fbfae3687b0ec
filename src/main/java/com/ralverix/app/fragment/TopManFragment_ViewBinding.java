/*
 * Connects a TopManFragment to its layout. The constructor looks up thirteen views by id in the
 * given root and assigns each to the matching fragment field, and unbind clears all of them.
 * ButterKnife.bind in the fragment's onViewCreated creates this binding before any of these fields
 * is read.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralverix.app.R;
import com.ralverix.app.widget.ReadMoreLinearLayout;

public class TopManFragment_ViewBinding implements Unbinder {
  private TopManFragment target;

  @UiThread
  public TopManFragment_ViewBinding(TopManFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // hold all thirteen views.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // Field names differ from their ids here: tvLove holds tv_like and tvCollect holds
    // tv_collection.
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLove'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollect'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ivMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.readMoreLinearLayout = Utils.findRequiredViewAsType(source, R.id.rll, "field 'readMoreLinearLayout'", ReadMoreLinearLayout.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    // The like and collection animations are separate views from their clickable rows. The
    // fragment sets their progress while the rows take the taps.
    target.lottieAnimationView_like = Utils.findRequiredViewAsType(source, R.id.lottieView_like, "field 'lottieAnimationView_like'", LottieAnimationView.class);
    target.llCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    target.lottieView_collection = Utils.findRequiredViewAsType(source, R.id.lottieView_collection, "field 'lottieView_collection'", LottieAnimationView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopManFragment target = this.target;
    // Releasing twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tvDes = null;
    target.tvLove = null;
    target.tvCollect = null;
    target.tvComment = null;
    target.ivMan = null;
    target.flContent = null;
    target.readMoreLinearLayout = null;
    target.llLike = null;
    target.lottieAnimationView_like = null;
    target.llCollection = null;
    target.lottieView_collection = null;
    target.llComment = null;
  }
}
