/*
 * Binds ReadDetailActivity's view fields by id from the decor view or a given root, and nulls them
 * all in unbind. Each findRequiredViewAsType call looks up one id and casts the view to the given
 * class, so a missing id or a view of another type fails the whole bind. The fields cover a
 * ViewPager with a MagicIndicator, an AppBarLayout header with book details, a tag flow layout,
 * like, collect and comment controls with animations, and a text input row with an emoji panel.
 * unbind can run only once.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.ralverix.app.R;
import com.ralverix.app.widget.emoji.EmojiLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ReadDetailActivity_ViewBinding implements Unbinder {
  private ReadDetailActivity target;

  @UiThread
  public ReadDetailActivity_ViewBinding(ReadDetailActivity target) {
    // The decor view is the lookup root, so every id below must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadDetailActivity_ViewBinding(ReadDetailActivity target, View source) {
    // target is stored first so unbind can later find and clear the same activity.
    this.target = target;

    // The quoted text is used only in the failure message. Binding depends solely on the id and
    // the class.
    target.mc = Utils.findRequiredViewAsType(source, R.id.mc, "field 'magicIndicator'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.clWrapper = Utils.findRequiredViewAsType(source, R.id.cl_wrapper, "field 'clWrapper'", ConstraintLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.al, "field 'appBarLayout'", AppBarLayout.class);
    target.cl_scroll = Utils.findRequiredViewAsType(source, R.id.cl_scroll, "field 'cl_scroll'", ConstraintLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    // Book details: cover image, name, author and collect count views.
    target.iv_book = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'iv_book'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_collect_num = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tv_collect_num'", TextView.class);
    target.ll_collection_num = Utils.findRequiredViewAsType(source, R.id.ll_collection_num, "field 'll_collection_num'", LinearLayout.class);
    target.lottieView_collection_num = Utils.findRequiredViewAsType(source, R.id.lottieView_collection_num, "field 'lottieView_collection_num'", ImageView.class);
    // This view must be the library's ExpandableTextView, not a plain TextView, or the cast fails.
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", ExpandableTextView.class);
    target.tv_des_pre = Utils.findRequiredViewAsType(source, R.id.tv_des_pre, "field 'tv_des_pre'", TextView.class);
    // The tag list is bound from tfl_tag as a TagFlowLayout.
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tfl_tag, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.llCompose = Utils.findRequiredViewAsType(source, R.id.ll_compose, "field 'llCompose'", LinearLayout.class);
    // Action labels, the send button and the text input.
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.mEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'mEt'", EditText.class);
    // Like, collect and comment each have a container plus a LottieAnimationView. Several field
    // names differ from their ids, so renaming either side means editing this lookup.
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    target.lottieAnimationView_like = Utils.findRequiredViewAsType(source, R.id.lottieView_like, "field 'lottieAnimationView_like'", LottieAnimationView.class);
    target.llCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    target.lottieView_collection = Utils.findRequiredViewAsType(source, R.id.lottieView_collection, "field 'lottieView_collection'", LottieAnimationView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.lottieView_comment = Utils.findRequiredViewAsType(source, R.id.lottieView_comment, "field 'lottieView_comment'", LottieAnimationView.class);
    // Emoji toggle icon, the EmojiLayout panel, and the bottom bar container.
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.el, "field 'emojiLayout'", EmojiLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadDetailActivity target = this.target;
    // A second unbind throws here instead of nulling fields on an activity that is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled below, so a newly bound field needs a line
    // in both places.
    target.mc = null;
    target.vp = null;
    target.clWrapper = null;
    target.appBarLayout = null;
    target.cl_scroll = null;
    target.iv_back = null;
    target.tv_title = null;
    target.iv_close = null;
    target.iv_book = null;
    target.tv_name = null;
    target.tv_author = null;
    target.tv_collect_num = null;
    target.ll_collection_num = null;
    target.lottieView_collection_num = null;
    target.tv_des = null;
    target.tv_des_pre = null;
    target.tagFlowLayout = null;
    target.llCompose = null;
    target.tvLove = null;
    target.tvCollect = null;
    target.tvComment = null;
    target.tvSend = null;
    target.mEt = null;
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
