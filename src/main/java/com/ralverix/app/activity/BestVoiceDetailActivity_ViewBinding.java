/*
 * Wires 37 views of BestVoiceDetailActivity's screen into the activity's fields and releases them
 * all on unbind. The views include a refresh container, the image and video lists, a banner, the
 * comment list, text labels, the comment input, an emoji panel and the like, collect and comment
 * buttons with Lottie animations. The constructor does every lookup in one pass. A layout that
 * lacks any listed id, or holds a view of another class there, throws before the activity can use
 * any field. After unbind every field is null, so activity code that runs later must not touch
 * these views.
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

public class BestVoiceDetailActivity_ViewBinding implements Unbinder {
  private BestVoiceDetailActivity target;

  public BestVoiceDetailActivity_ViewBinding(BestVoiceDetailActivity target) {
    // This uses the window's decor view as the lookup root, so the activity's content view must
    // already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public BestVoiceDetailActivity_ViewBinding(BestVoiceDetailActivity target, View source) {
    // The target is stored first so that unbind can reach the same activity later.
    this.target = target;

    // The refresh layout is found under the id srl. Like every lookup here, it must be of the
    // named class or a subclass.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.fl_wrapper = Utils.findRequiredViewAsType(source, R.id.fl_wrapper, "field 'fl_wrapper'", FrameLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tfl_tag, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.mRvImage = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'mRvImage'", RecyclerView.class);
    target.cl_video_list = Utils.findRequiredViewAsType(source, R.id.cl_video_list, "field 'cl_video_list'", ConstraintLayout.class);
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_team = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tv_team'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvAllDes = Utils.findRequiredViewAsType(source, R.id.tv_all_des, "field 'tvAllDes'", TextView.class);
    target.mTvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tv_current_page, "field 'mTvCurrentPage'", TextView.class);
    // mFlVideo is bound as a ConstraintLayout, so the fl_video view in the layout must be that
    // class or a subclass.
    target.mFlVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mFlVideo'", ConstraintLayout.class);
    target.ivCache = Utils.findRequiredViewAsType(source, R.id.iv_cache, "field 'ivCache'", ImageView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.mFlEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mFlEmpty'", FrameLayout.class);
    // video_view must be the app's own VClassVideoPlayer. Any other view class at that id fails
    // the type check and throws.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VClassVideoPlayer.class);
    target.mTvTotalComment = Utils.findRequiredViewAsType(source, R.id.tv_total_comment, "field 'mTvTotalComment'", TextView.class);
    target.llCompose = Utils.findRequiredViewAsType(source, R.id.ll_compose, "field 'llCompose'", LinearLayout.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.mEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'mEt'", EditText.class);
    target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", TextView.class);
    // Like, collection and comment each pair a LinearLayout with a LottieAnimationView. Renaming a
    // layout id means changing the matching id in this list too.
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    target.lottieAnimationView_like = Utils.findRequiredViewAsType(source, R.id.lottieView_like, "field 'lottieAnimationView_like'", LottieAnimationView.class);
    target.llCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    target.lottieView_collection = Utils.findRequiredViewAsType(source, R.id.lottieView_collection, "field 'lottieView_collection'", LottieAnimationView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.lottieView_comment = Utils.findRequiredViewAsType(source, R.id.lottieView_comment, "field 'lottieView_comment'", LottieAnimationView.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    // The emoji panel is the custom EmojiLayout at the id el.
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.el, "field 'emojiLayout'", EmojiLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BestVoiceDetailActivity target = this.target;
    // A second unbind throws, because the target reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This nulls the same 37 fields the constructor set, in the same order, so the activity keeps
    // no references to these views after unbind.
    target.smartRefreshLayout = null;
    target.fl_wrapper = null;
    target.mIvBack = null;
    target.tagFlowLayout = null;
    target.mRvImage = null;
    target.cl_video_list = null;
    target.mRvVideo = null;
    target.mBanner = null;
    target.mRvComment = null;
    target.tvTitle = null;
    target.tv_team = null;
    target.tvTime = null;
    target.tvDes = null;
    target.tvAllDes = null;
    target.mTvCurrentPage = null;
    target.mFlVideo = null;
    target.ivCache = null;
    target.tvCache = null;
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
    target.llLike = null;
    target.lottieAnimationView_like = null;
    target.llCollection = null;
    target.lottieView_collection = null;
    target.llComment = null;
    target.lottieView_comment = null;
    target.ivEmoji = null;
    target.emojiLayout = null;
    target.mLlBottom = null;
  }
}
