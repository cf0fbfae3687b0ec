/*
 * Binds each ImgDetailBean's ArticleBean into a full-row video card. A card has an author header,
 * follow button, like and collection states, a clipped description, a comment box with an emoji
 * panel, an optional activity badge and a GSY-based player. Most taps are registered as
 * BaseQuickAdapter child clicks and reach the caller's item-child listener. The comment box, emoji
 * button and emoji panel report through OnVideoListAdapterListener, and a submitted comment goes
 * through OnSoftCommendConfirmListener. All binding sits in one try block, so a failure at any
 * step is logged and the rest of that row stays unbound.
 */
package com.ralverix.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.activity.FNMeetingDetailActivity;
import com.ralverix.app.bean.ArticleBean;
import com.ralverix.app.bean.ImgDetailBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.MyGlideUrl;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.TextViewUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.MyGSYVideoPlayer;
import com.ralverix.app.widget.emoji.EmojiLayout;

import java.util.List;

/**
 * 视频列表的适配器
 */

public class VideoListAdapter extends BaseQuickAdapter<ImgDetailBean, BaseViewHolder> {

    /**
     * Used only to build the TextViewUtils that clips the description.
     */
    private Activity mActivity;
    private OnVideoListAdapterListener onVideoListAdapterListener;
    public void setOnVideoListAdapterListener(OnVideoListAdapterListener onVideoListAdapterListener) {
        this.onVideoListAdapterListener = onVideoListAdapterListener;
    }

    /**
     * Assigns the same field as setOnSoftCommendConfirmListener below, so either setter can be
     * used.
     */
    public void setmOnSoftCommendConfirmListener(OnSoftCommendConfirmListener onSoftCommendConfirmListener) {
        mOnSoftCommendConfirmListener = onSoftCommendConfirmListener;
    }

    public VideoListAdapter(List<ImgDetailBean> data, Activity mActivity) {
        // Every row inflates adapter_video_list. BaseQuickAdapter keeps the data list and calls
        // convert once per bound row.
        super(R.layout.adapter_video_list, data);
        this.mActivity = mActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgDetailBean data) {
        try {

            RelativeLayout rl = helper.getView(R.id.video_bottom);

            // The bottom overlay fades from black at alpha 0xb3 (about 70 percent) at the bottom
            // to fully transparent at the top.
            rl.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{Color.parseColor("#b3000000"), Color.parseColor("#00000000")}, 0));

            ArticleBean articleBean = data.getArticle();

            // Without an article nothing below is bound, so a recycled view keeps what its
            // previous row showed.
            if (articleBean == null) {
                return;
            }

            // Ids registered with addOnClickListener are delivered to the OnItemChildClickListener
            // set on this BaseQuickAdapter; they are not handled here.
            helper.setText(R.id.tv_name, data.getArticle().getUserName() == null ? "" : articleBean.getUserName())
                    .setText(R.id.tv_commend, articleBean.getCommentTimes() + "")
                    .addOnClickListener(R.id.tv_subscribe)
                    .addOnClickListener(R.id.ll_like)
                    .addOnClickListener(R.id.ll_comment)
                    .addOnClickListener(R.id.ll_collection)
                    .addOnClickListener(R.id.tv_content)
                    .addOnClickListener(R.id.rl_title)
                    .addOnClickListener(R.id.tv_send_commend)
            ;

            Glide.with(mContext)
                    .load(articleBean.getUserAvatar())
                    .error(R.mipmap.default_head_icon) // 设置错误图片
                    .apply(RequestOptions.circleCropTransform())
                    .into((ImageView) helper.getView(R.id.iv_head));

            // The comment box and emoji icon only notify the listener. Opening the keyboard or the
            // emoji panel is up to the caller.
            helper.getView(R.id.et_commend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVideoListAdapterListener != null) {
                        onVideoListAdapterListener.onEditTextClick();
                    }
                }
            });

            //或者点击表情
            helper.getView(R.id.iv_emoji).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVideoListAdapterListener != null) {
                        onVideoListAdapterListener.onIvEmojiClick();
                    }
                }
            });

            // Emoji picks and deletes are forwarded unchanged. Nothing here inserts them into the
            // comment box.
            EmojiLayout emojiLayout = helper.getView(R.id.el);
            emojiLayout.setOnEmojiListener(new EmojiLayout.OnEmojiListener() {
                @Override
                public void onDelete() {
                    if (onVideoListAdapterListener != null) {
                        onVideoListAdapterListener.onDeleteEmoji();
                    }
                }

                @Override
                public void onItemClick(String unicode) {
                    if (onVideoListAdapterListener != null) {
                        onVideoListAdapterListener.onItemEmojiClick(unicode);
                    }
                }
            });

            //如果大于两行，裁剪后显示标识
            TextViewUtils textViewUtils = new TextViewUtils(mActivity);
            // A null description is passed on as an empty string.
            textViewUtils.getLastIndexForLimit(helper.getView(R.id.rl_content), helper.getView(R.id.tv_content),
                    helper.getView(R.id.tv_status), 2,
                    articleBean.getContent() == null ? "" : articleBean.getContent(), helper.getView(R.id.view_black_trans));

            final TextView tvSubscribe = helper.getView(R.id.tv_subscribe);
            // Hides the follow button on the signed-in user's own videos, judged by the userId
            // string read from SpUtil. On other videos, isSubscribe 0 shows the follow label and
            // any other value shows the unfollow label.
            if (SpUtil.getString("userId").equals(articleBean.getUserId())) {
                tvSubscribe.setVisibility(View.GONE);
            } else {
                tvSubscribe.setVisibility(View.VISIBLE);
                if (articleBean.getIsSubscribe() == 0) {
                    //未订阅,加订阅
                    tvSubscribe.setText(mContext.getResources().getString(R.string.string_follow));
                } else {
                    tvSubscribe.setText(mContext.getResources().getString(R.string.string_un_follow));
                }
            }

            final TextView userNameTv = helper.getView(R.id.tv_name);
            ImageView ivGrade = helper.getView(R.id.ivGradeIcon);

            // A few fixed user ids get their own name color and the grade icon. Every other author
            // gets white text and no icon, which also resets a recycled row.
            if("123742".equals(articleBean.getUserId()) || "755425".equals(articleBean.getUserId())){
                userNameTv.setTextColor(mContext.getResources().getColor(R.color.color_77b040));
                ivGrade.setVisibility(View.VISIBLE);
            }else{
                if("666666".equals(articleBean.getUserId()) || "743114".equals(articleBean.getUserId())){
                    userNameTv.setTextColor(mContext.getResources().getColor(R.color.color_ff6b7f));
                    ivGrade.setVisibility(View.VISIBLE);
                }else{
                    if("678787".equals(articleBean.getUserId())){
                        userNameTv.setTextColor(mContext.getResources().getColor(R.color.color_ff6420));
                        ivGrade.setVisibility(View.VISIBLE);
                    }else{
                        userNameTv.setTextColor(mContext.getResources().getColor(R.color.white));
                        ivGrade.setVisibility(View.GONE);
                    }
                }
            }

            final TextView tvLike = helper.getView(R.id.tv_like);
            LottieAnimationView lottieAnimationViewLike = helper.getView(R.id.lottieView_like);
            // Like and collection follow the same rule. A value of 0 unselects the label and sets
            // progress to 0. Any other value selects the label and shows the last animation frame
            // at progress 1. No animation plays during binding.
            int isLike = articleBean.getIsLike();
            if (isLike == 0) {
                tvLike.setSelected(false);
                lottieAnimationViewLike.setProgress(0);
            } else {
                tvLike.setSelected(true);
                lottieAnimationViewLike.setProgress(1);
            }
            tvLike.setText(articleBean.getLikeTimes() + "");

            final TextView tvCollection = helper.getView(R.id.tv_collection);
            LottieAnimationView lottieAnimationViewCollection = helper.getView(R.id.lottieView_collection);
            int isCollection = articleBean.getIsCollection();
            if (isCollection == 0) {
                tvCollection.setSelected(false);
                lottieAnimationViewCollection.setProgress(0);
            } else {
                tvCollection.setSelected(true);
                lottieAnimationViewCollection.setProgress(1);
            }
            tvCollection.setText(articleBean.getCollectionTimes() + "");


            final EditText etCommend = helper.getView(R.id.et_commend);

            // Submits on the keyboard's Send or Done action, or on an Enter key-down event.
            etCommend.setOnEditorActionListener((v, actionId, event) -> {

                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {

                    // Non-empty text is handed to the confirm listener and the keyboard is hidden.
                    // Empty text only shows a short toast. The box is not cleared here either way.
                    if (!TextUtils.isEmpty(etCommend.getText().toString())) {
                        InputMethodManager phoneManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (mOnSoftCommendConfirmListener != null) {
                            mOnSoftCommendConfirmListener.onSoftCommendConfirmed(etCommend.getText().toString());
                        }
                        if (phoneManager.isActive()) {
                            phoneManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                    } else {
                        ToastUtil.showShort("请输入评论内容");
                    }
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            });


            MyGSYVideoPlayer videoPlayer = helper.getView(R.id.gs_player);
            // The article source is split on '|' and only the first part is used, as a path under
            // the base video URL. For example, source "abc|def" gives base + "abc/v.m3u8" for the
            // stream and base + "abc/d/0.jpg" for the cover. A source with no '|' is used whole.
            final String[] urls = data.getArticle().getSource().split("\\|");
            String videoUrl = HttpUrlsConstants.getBaseVideoUrl() + urls[0] + "/v.m3u8";

            //增加封面
            ImageView imageView = new ImageView(mContext);
            // The cover goes into a new ImageView on each bind. It is loaded through MyGlideUrl,
            // and only the decoded resource is kept in the disk cache.
            Glide.with(mContext).load(new MyGlideUrl(HttpUrlsConstants.getBaseVideoUrl() +
                    urls[0] + "/d/0.jpg"))
                    .placeholder(R.mipmap.loading_img)
                    .error(R.mipmap.defeat)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);

            videoPlayer.setThumbImageView(imageView);
            videoPlayer.setUp(videoUrl, false, "");

            //设置返回按钮
            videoPlayer.getBackButton().setVisibility(View.GONE);
            //设置全屏按钮
            videoPlayer.getFullscreenButton().setOnClickListener(v -> {
                videoPlayer.startWindowFullscreen(mContext, false, true);
            });
            //防止错位设置
            videoPlayer.setPlayTag(TAG);
            // Tag plus layout position let the player tell which row owns the current playback
            // when views are recycled.
            videoPlayer.setPlayPosition(helper.getLayoutPosition());
            //音频焦点冲突时是否释放
            videoPlayer.setReleaseWhenLossAudio(false);
            //根据视频尺寸自动全屏
            videoPlayer.setAutoFullWithSize(true);
            videoPlayer.setDuration(articleBean.getDuration());

            // Only the row at layout position 0 starts playing by itself, and only while the
            // autoPlay preference is true; an unset preference counts as true.
            if (helper.getLayoutPosition() == 0 && SpUtil.getBoolean("autoPlay", true)) {
                videoPlayer.startPlayLogic();
            }

            LinearLayout fnLayout = helper.itemView.findViewById(R.id.fn_Layout);
            AppCompatTextView tvFnName = helper.itemView.findViewById(R.id.tv_fnName);
            // When isActivity is 1, a rounded dark badge shows the activity name and opens
            // FNMeetingDetailActivity for getActivityId(). Any other value hides the badge.
            if(1 == articleBean.getIsActivity()){
                fnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#333333"),90));
                fnLayout.setVisibility(View.VISIBLE);
                fnLayout.setOnClickListener(v -> {
                    FNMeetingDetailActivity.start(mContext, articleBean.getActivityId());
                });
                tvFnName.setText(articleBean.getActivityName());
            } else {
                fnLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // An exception from any step above, such as a null source, is only printed, and the
            // row stays partly bound.
            e.printStackTrace();
        }
    }

    /**
     * Set by either setter. If it is null, submitted text is dropped, though the keyboard is still
     * hidden.
     */
    private OnSoftCommendConfirmListener mOnSoftCommendConfirmListener;

    public void setOnSoftCommendConfirmListener(OnSoftCommendConfirmListener onSoftCommendConfirmListener) {
        mOnSoftCommendConfirmListener = onSoftCommendConfirmListener;
    }

    public interface OnSoftCommendConfirmListener {
        void onSoftCommendConfirmed(String softCommendContent);
    }


    /**
     * Covers only the comment box and emoji panel. Other taps go through BaseQuickAdapter child
     * clicks.
     */
    public interface OnVideoListAdapterListener {
        void onEditTextClick();
        void onIvEmojiClick();
        void onItemEmojiClick(String emoji);
        void onDeleteEmoji();

    }

}
