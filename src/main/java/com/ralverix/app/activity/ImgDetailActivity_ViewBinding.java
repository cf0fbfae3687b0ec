/*
 * Fills the view fields of ImgDetailActivity from its layout: a list, a comment input with its
 * send button and emoji panel, three action buttons each paired with a Lottie view, a title bar
 * and a network error panel. The one-argument constructor binds against the window's decor view,
 * while the two-argument form takes any root view. unbind nulls every field so the activity stops
 * holding its views, and it may run only once.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralverix.app.R;
import com.ralverix.app.widget.emoji.EmojiLayout;

public class ImgDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as released.
     */
    private ImgDetailActivity target;

    @UiThread
    public ImgDetailActivity_ViewBinding(ImgDetailActivity target) {
        // Binding must come after the content view is set, because the lookups search the decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImgDetailActivity_ViewBinding(ImgDetailActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a wrong view class throws an error naming the
        // field, so the layout ids and field types must change together.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.etCommend = Utils.findRequiredViewAsType(source, R.id.et_commend, "field 'etCommend'", EditText.class);
        target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.tvCommend = Utils.findRequiredViewAsType(source, R.id.tv_commend, "field 'tvCommend'", TextView.class);
        // Like, collection and comment each bind a container layout and a separate Lottie view
        // under distinct ids.
        target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
        target.lottieAnimationView_like = Utils.findRequiredViewAsType(source, R.id.lottieView_like, "field 'lottieAnimationView_like'", LottieAnimationView.class);
        target.llCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
        target.lottieView_collection = Utils.findRequiredViewAsType(source, R.id.lottieView_collection, "field 'lottieView_collection'", LottieAnimationView.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        target.lottieView_comment = Utils.findRequiredViewAsType(source, R.id.lottieView_comment, "field 'lottieView_comment'", LottieAnimationView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.mIvGradeIcon = Utils.findRequiredViewAsType(source, R.id.ivGradeIcon, "field 'mIvGradeIcon'", ImageView.class);
        target.ivReport = Utils.findRequiredViewAsType(source, R.id.ivReport, "field 'ivReport'", ImageView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
        target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
        // The error panel and bottom bar are bound like the rest; showing or hiding them is left
        // to the activity.
        target.rlNetError = Utils.findRequiredViewAsType(source, R.id.rl_net_error, "field 'rlNetError'", RelativeLayout.class);
        target.tvSendCommend = Utils.findRequiredViewAsType(source, R.id.tv_send_commend, "field 'tvSendCommend'", TextView.class);
        target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
        target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.el, "field 'emojiLayout'", EmojiLayout.class);
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImgDetailActivity target = this.target;
        // Reading into a local first lets the guard catch a repeated unbind before anything is
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The clearing mirrors the lookups above; a field added there needs a matching null here.
        target.mRv = null;
        target.etCommend = null;
        target.tvStar = null;
        target.tvLike = null;
        target.tvCommend = null;
        target.llLike = null;
        target.lottieAnimationView_like = null;
        target.llCollection = null;
        target.lottieView_collection = null;
        target.llComment = null;
        target.lottieView_comment = null;
        target.ivBack = null;
        target.ivHead = null;
        target.mIvGradeIcon = null;
        target.ivReport = null;
        target.mRlTitle = null;
        target.tvUserName = null;
        target.tvSubscribe = null;
        target.rlNetError = null;
        target.tvSendCommend = null;
        target.ivEmoji = null;
        target.emojiLayout = null;
        target.mLlBottom = null;
    }
}
