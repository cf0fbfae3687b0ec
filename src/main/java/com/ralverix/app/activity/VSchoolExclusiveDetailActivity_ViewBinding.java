/*
 * Binds VSchoolExclusiveDetailActivity's views: the refresh layout, banner, image and comment
 * lists, video player, like/collect/comment rows with their Lottie views, comment input and emoji
 * layout. The two-argument constructor looks up each view by id under a source view and assigns it
 * straight to the activity's field. unbind clears every one of the same fields and drops the
 * target reference. This binding must stay in step with the activity's fields and with the
 * layout's ids.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;
import com.ralverix.app.widget.VClassVideoPlayer;
import com.ralverix.app.widget.emoji.EmojiLayout;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VSchoolExclusiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  private VSchoolExclusiveDetailActivity target;

  public VSchoolExclusiveDetailActivity_ViewBinding(VSchoolExclusiveDetailActivity target) {
    // Binds against the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VSchoolExclusiveDetailActivity_ViewBinding(VSchoolExclusiveDetailActivity target,
      View source) {
    this.target = target;

    // Each field must be visible within the package because it is assigned directly. The quoted
    // field name appears only in the exception thrown when an id is missing or has the wrong view
    // type. Some names differ from their ids: for example smartRefreshLayout is R.id.srl and mEt
    // is R.id.et.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.cl_comment_wrapper = Utils.findRequiredViewAsType(source, R.id.cl_comment_wrapper, "field 'cl_comment_wrapper'", ConstraintLayout.class);
    target.fl_wrapper = Utils.findRequiredViewAsType(source, R.id.fl_wrapper, "field 'fl_wrapper'", FrameLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // The layout must provide a TagFlowLayout under tfl_tag and a RecyclerView under rv_img.
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tfl_tag, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.mRvImage = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'mRvImage'", RecyclerView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvAllDes = Utils.findRequiredViewAsType(source, R.id.tv_all_des, "field 'tvAllDes'", TextView.class);
    target.mTvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'mTvCurrentPage'", TextView.class);
    target.mFlVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mFlVideo'", FrameLayout.class);
    target.mFlEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mFlEmpty'", FrameLayout.class);
    // The view under video_view must be a VClassVideoPlayer, not just any view.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VClassVideoPlayer.class);
    target.mTvTotalComment = Utils.findRequiredViewAsType(source, R.id.tv_total_comment, "field 'mTvTotalComment'", TextView.class);
    target.llCompose = Utils.findRequiredViewAsType(source, R.id.ll_compose, "field 'llCompose'", LinearLayout.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    // The comment input is found under R.id.et as an EditText.
    target.mEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'mEt'", EditText.class);
    target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    // The lottieView_like id is bound to the field lottieAnimationView_like; the other two
    // animation views keep their id names.
    target.lottieAnimationView_like = Utils.findRequiredViewAsType(source, R.id.lottieView_like, "field 'lottieAnimationView_like'", LottieAnimationView.class);
    target.llCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    target.lottieView_collection = Utils.findRequiredViewAsType(source, R.id.lottieView_collection, "field 'lottieView_collection'", LottieAnimationView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.lottieView_comment = Utils.findRequiredViewAsType(source, R.id.lottieView_comment, "field 'lottieView_comment'", LottieAnimationView.class);
    target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    // The emoji panel id is el and must be an EmojiLayout.
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.el, "field 'emojiLayout'", EmojiLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VSchoolExclusiveDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so any later unbind call fails.
    this.target = null;

    // Clears the fields in the same order they were assigned above; every field bound in the
    // constructor is cleared here, so a field added there must also be added here.
    target.smartRefreshLayout = null;
    target.cl_comment_wrapper = null;
    target.fl_wrapper = null;
    target.mIvBack = null;
    target.tagFlowLayout = null;
    target.mRvImage = null;
    target.mBanner = null;
    target.mRvComment = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvDes = null;
    target.tvAllDes = null;
    target.mTvCurrentPage = null;
    target.mFlVideo = null;
    target.mFlEmpty = null;
    target.videoView = null;
    target.mTvTotalComment = null;
    target.llCompose = null;
    target.tvLove = null;
    target.tvCollect = null;
    target.tvComment = null;
    target.tvSend = null;
    target.mEt = null;
    target.mTvSort = null;
    target.iv_share = null;
    target.llLike = null;
    target.lottieAnimationView_like = null;
    target.llCollection = null;
    target.lottieView_collection = null;
    target.llComment = null;
    target.lottieView_comment = null;
    target.cl_bottom = null;
    target.ivEmoji = null;
    target.emojiLayout = null;
    target.mLlBottom = null;
  }
}
