/*
 * Shows one article post: its images, video or both, its tags, title and description, its like and
 * collection counters, a share dialog and a paged comment list with nested replies. onCreate binds
 * views and creates each adapter over an empty list, then fetchData asks for the detail and the
 * first comment page; populateDetail picks the media mode and populateComment fills the list.
 * After sending, deleting or liking, the code edits the local comment beans and the detail
 * counters in place instead of reloading. The reply target lives in myTempCommentBean from a
 * comment tap until a send or a reset of the input bar. The keyboard height observer, showKb,
 * showEmoji and isClickIvEmoji together decide whether the bottom bar shows the emoji panel, the
 * keyboard or its idle state.
 */
package com.ralverix.app.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.adapter.ExclusiveImageAdapter;
import com.ralverix.app.adapter.VSchoolExclusiveAdapter;
import com.ralverix.app.bean.EnRollTagBean;
import com.ralverix.app.bean.ExclusiveImageBean;
import com.ralverix.app.bean.ExclusiveSubCommentBean;
import com.ralverix.app.bean.VSchoolExclusiveCommentBean;
import com.ralverix.app.bean.VsCommentResponseBean;
import com.ralverix.app.bean.VsExclusiveDetailBean;
import com.ralverix.app.bean.VsExclusiveDetailWrapperBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.manager.BackPlayerFlag;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.NetUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.MomentFragmentHelper;
import com.ralverix.app.presenter.VisitorLoginHelper;
import com.ralverix.app.widget.VClassVideoPlayer;
import com.ralverix.app.widget.decoration.ExclusiveImageDecoration;
import com.ralverix.app.widget.emoji.EmojiLayout;
import com.ralverix.app.widget.emoji.KeyboardHeightObserver;
import com.ralverix.app.widget.emoji.KeyboardHeightProvider;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the bottom bar, the header and the video player's own buttons. It
 * also receives playback completion to leave fullscreen, and through BackPlayerFlag exposes
 * pauseVideo, which pauses all GSY playback.
 */
public class VSchoolExclusiveDetailActivity extends AppCompatActivity implements View.OnClickListener,
        VClassVideoPlayer.OnCompletionListener, BackPlayerFlag {

    /**
     * Media display modes written to mType by the three show* methods; populateDetail chooses one
     * from which of picSource and videoSource are non-empty.
     */
    private static final int ONLY_IMAGE = 0;
    private static final int ONLY_VIDEO = 1;
    private static final int IMAGE_VIDEO = 2;

    //分页请求每页数量
    private static final int PAGE_SIZE = 10;
    //1即按热度排序，2即按时间排序
    private static final int TYPE_SORT_LOVE = 1;
    private static final int TYPE_SORT_TIME = 2;


    /**
     * Declared as the number of replies shown before a "view all" marker; the collapse code below
     * writes the same count as a literal 3.
     */
    public static final int INIT_SHOW_COMMENTS = 3;

    /**
     * Milliseconds for the ValueAnimator in playAnim that drives a like or collection Lottie view
     * from progress 0 to 1.
     */
    public static final int ANIM_DURATION = 1000;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.rv_img)
    RecyclerView mRvImage;

    @BindView(R.id.rv_comment)
    RecyclerView mRvComment;

    @BindView(R.id.video_view)
    VClassVideoPlayer videoView;

    @BindView(R.id.fl_wrapper)
    FrameLayout fl_wrapper;

    @BindView(R.id.ll_comment)
    LinearLayout llComment;

    @BindView(R.id.tfl_tag)
    TagFlowLayout tagFlowLayout;

    @BindView(R.id.lottieView_like)
    LottieAnimationView lottieAnimationView_like;

    @BindView(R.id.el)
    EmojiLayout emojiLayout;

    @BindView(R.id.tv_all_des)
    TextView tvAllDes;

    @BindView(R.id.tv_des)
    TextView tvDes;

    @BindView(R.id.ll_like)
    LinearLayout llLike;

    @BindView(R.id.tv_sort)
    TextView mTvSort;

    @BindView(R.id.tv_current_page)
    TextView mTvCurrentPage;

    @BindView(R.id.tv_total_comment)
    TextView mTvTotalComment;

    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    @BindView(R.id.fl_video)
    FrameLayout mFlVideo;

    @BindView(R.id.banner)
    Banner mBanner;

    @BindView(R.id.et)
    EditText mEt;

    @BindView(R.id.fl_empty)
    FrameLayout mFlEmpty;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.lottieView_collection)
    LottieAnimationView lottieView_collection;

    @BindView(R.id.lottieView_comment)
    LottieAnimationView lottieView_comment;

    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;

    @BindView(R.id.ll_collection)
    LinearLayout llCollection;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_love)
    TextView tvLove;

    @BindView(R.id.tv_collect)
    TextView tvCollect;

    @BindView(R.id.tv_comment)
    TextView tvComment;

    @BindView(R.id.tv_send)
    TextView tvSend;

    @BindView(R.id.ll_compose)
    LinearLayout llCompose;

    @BindView(R.id.srl)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.cl_bottom)
    ConstraintLayout cl_bottom;

    @BindView(R.id.cl_comment_wrapper)
    ConstraintLayout cl_comment_wrapper;

    /**
     * Backing list shared by the horizontal thumbnail RecyclerView and the banner adapter;
     * populateDetail clears and refills this same instance, so both adapters only need a notify
     * call. The share dialog takes its first path as the thumbnail.
     */
    private List<ExclusiveImageBean> mImageList;

    /**
     * Built in handImageList with a square cell size derived from the screen width.
     */
    private ExclusiveImageAdapter mImageAdapter;

    private BannerImageAdapter<ExclusiveImageBean> bannerImageAdapter;

    private List<EnRollTagBean> mTagList;

    /**
     * Adapter over mTagList; populateDetail refills the list and calls notifyDataChanged.
     */
    private TagAdapter mTagAdapter;

    /**
     * Created in handKb and started on the next message-loop pass; onDestroy closes it.
     */
    private KeyboardHeightProvider mProvider;

    /**
     * True while the soft keyboard is believed to be up; set by the height observer, by a tap on
     * the edit text and by showSoftInputFromWindow and hideSoftInput.
     */
    private boolean showKb;

    /**
     * Whether the emoji panel should be shown once the keyboard goes down; flipped by the emoji
     * button and cleared by backToOriginState.
     */
    private boolean showEmoji;

    /**
     * Primary comments in display order; populateComment appends pages, and sends, deletes and
     * likes edit it locally by adapter position.
     */
    private List<VSchoolExclusiveCommentBean> mCommentList;

    private VSchoolExclusiveAdapter mAdapter;

    //当前为哪种排序，按热度排次和按时间排序
    private int mSortType = TYPE_SORT_LOVE;

    /**
     * Comes from the "articleId" intent extra; onCreate finishes at once when it is null or empty,
     * so every request below can use it as is.
     */
    private String mArticleId = "";
    /**
     * One-based comment page; refreshCommentData resets it to 1 and populateComment clears the
     * list only when it is 1.
     */
    private int mCurrentPage = 1;

    //0仅显示图片，1仅显示视频，2同时显示视频和图片
    private int mType = 0;

    /**
     * Cleared when a page returns fewer than PAGE_SIZE items; the load-more listener then just
     * closes the footer without a request. Only refreshCommentData sets it back to true.
     */
    private boolean mCanLoadMore = true;

    /**
     * Reply target picked by tapping a comment or reply; replayComment reads parentId and toUserId
     * from it, and backToOriginState drops it when the input is empty or the target has no user
     * id.
     */
    private MyTempCommentBean myTempCommentBean;

    /**
     * True while the description shows all lines; toggled by the expand/collapse link.
     */
    private boolean isExpandText;

    /**
     * Null until the first detail response arrives; sharing, fullscreen and every counter update
     * read it, and the counter updates skip their work while it is null.
     */
    private VsExclusiveDetailBean mDetailBean;

    /**
     * Makes the emoji panel take the keyboard height only once, at the first keyboard appearance,
     * so switching between them keeps the input bar at the same height.
     */
    private boolean isMeasureKbHeight;

    /**
     * True when the last input action was the emoji button and false after a tap on the edit text;
     * when the keyboard drops, true lets showEmoji reveal the panel, while false resets the bar.
     */
    private boolean isClickIvEmoji;

    /**
     * Navigation-bar height reported by the provider; added to the keyboard height when the bottom
     * bar is lifted.
     */
    private int mVirtualBottomHeight;

    /**
     * Setup runs in a fixed order: the article id check, view binding, keyboard tracking,
     * listeners, then adapters and lists, and only then the network requests, because the response
     * callbacks write into those lists and adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v_school_exclusive_unscroll);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so the transparent, dark-icon
        // status bar is applied only on Marshmallow and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        mArticleId = getIntent().getStringExtra("articleId");
        // Without an id no request can be made, so the activity shows a toast and closes; the
        // return skips binding, which leaves mProvider null for onDestroy.
        if (TextUtils.isEmpty(mArticleId)) {
            Toast.makeText(this, "帖子id为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Every @BindView field stays null until this call, so all view work must come after it.
        ButterKnife.bind(this);

        // Starts the comment icon animation at its first frame.
        lottieView_comment.setProgress(0);

        handKb();

        initListener();

        //不管键盘高度是多少，都默认把修改发送的隐藏起来
        showSend(false);

        // Default layout until the detail arrives; the banner is visible and the video frame and
        // thumbnails are hidden.
        showOnlyImage();

        // A span of 11 yields cells about two elevenths of the usable width; handImageList shows
        // the arithmetic.
        handImageList(11);

        handTag();

        handCommentRv();

        // Must follow the three hand* calls, since populateDetail and populateComment fill
        // mImageList, mTagList and mCommentList and notify their adapters.
        fetchData();

        // The comment entry bar and the comment section are both shown or both hidden, depending
        // on AppStoreUtils.showComment.
        if (!AppStoreUtils.showComment()) {
            cl_bottom.setVisibility(View.GONE);
            cl_comment_wrapper.setVisibility(View.GONE);
        } else {
            cl_bottom.setVisibility(View.VISIBLE);
            cl_comment_wrapper.setVisibility(View.VISIBLE);
        }

    }

    private void configVideoAspect() {
        // Fixes the video frame to a 16:9 box across the full screen width; for example a
        // 1080-pixel width gives 1080 * 9 / 16 = 607.5, truncated to 607 pixels.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mFlVideo.getLayoutParams();
        float widthPixel = getResources().getDisplayMetrics().widthPixels * 1.0f;
        int height = (int) (widthPixel * 9 / 16);
        layoutParams.height = height;
        mFlVideo.setLayoutParams(layoutParams);
    }

    private void fetchData() {
        // A pull-to-refresh reloads both the detail and comment page 1; each of the two response
        // paths finishes its own part of the refresh state.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDetailData();
                refreshCommentData();
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When the previous page came back short, no request is sent and only the footer
                // animation is stopped, which keeps the page counter from moving past the end.
                if (mCanLoadMore) {
                    loadMoreCommentData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

        // Initial load: both requests start together and their results arrive independently.
        getDetailData();

        refreshCommentData();
    }

    private void initListener() {
        iv_share.setOnClickListener(this);
        llLike.setOnClickListener(this);
        llCollection.setOnClickListener(this);
        llComment.setOnClickListener(this);
        tvAllDes.setOnClickListener(this);
        mTvSort.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        ivEmoji.setOnClickListener(this);
        mEt.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        // The emoji panel edits the EditText directly, so typed text and emojis share one buffer
        // and one cursor.
        emojiLayout.setOnEmojiListener(new EmojiLayout.OnEmojiListener() {
            @Override
            public void onDelete() {
                // Nothing to delete, so the simulated key presses are skipped.
                if (TextUtils.isEmpty(mEt.getText().toString())) {
                    return;
                }
                // Sends a full DEL key down/up pair so the EditText's own key handling removes
                // whatever comes before the cursor, the same as the keyboard's delete key would.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                mEt.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                mEt.onKeyUp(KeyEvent.KEYCODE_DEL, event1);
            }

            @Override
            public void onItemClick(String content) {
                // Inserts the emoji at the cursor instead of appending it, so text typed after the
                // cursor stays in place.
                int i = mEt.getSelectionStart();
                mEt.getText().insert(i, content);
            }
        });
    }

    //分享dialog
    private Dialog shareDialog() {
        // The share sheet is inflated fresh on each share tap; layout1 and layout4 are hidden,
        // leaving layout2 for Moments, layout3 for WeChat friends and the cancel row.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_to, null);

        view.findViewById(R.id.layout1).setVisibility(View.GONE);
        view.findViewById(R.id.layout4).setVisibility(View.GONE);

        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        // The caller opens this dialog only when mDetailBean is non-null, so the article id and
        // the title and content below can be read from it.
        String url = HttpUrlsConstants.BaseH5Url + "rwz/share?articleId=" + mDetailBean.articleId;

        // Each target closes the dialog first and stops with a toast when WeChat is not installed
        // or supported.
        view.findViewById(R.id.layout2).setOnClickListener(v -> {
            dialog.dismiss();
            if (!MomentFragmentHelper.isWxAppInstalledAndSupported(VSchoolExclusiveDetailActivity.this)) {
                ToastUtil.showLong("请先安装微信");
                return;
            }
            Platform.ShareParams params = new Platform.ShareParams();
            params.setShareType(Platform.SHARE_WEBPAGE);
            params.setTitle(mDetailBean.title);
            params.setText(mDetailBean.content);

            // The first loaded image becomes the link thumbnail; with no images, as in a
            // video-only post, a bundled drawable is decoded and sent as raw image data.
            if (mImageList != null && !mImageList.isEmpty()) {
                params.setImageUrl(mImageList.get(0).path);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_notify);
                params.setImageData(bitmap);
            }

            params.setUrl(url);
            Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
            platform.share(params);
        });

        // Same webpage parameters as the Moments branch, but sent to the WeChat friends platform.
        view.findViewById(R.id.layout3).setOnClickListener(v -> {
            dialog.dismiss();
            if (!MomentFragmentHelper.isWxAppInstalledAndSupported(VSchoolExclusiveDetailActivity.this)) {
                ToastUtil.showLong("请先安装微信");
                return;
            }
            Platform.ShareParams params = new Platform.ShareParams();
            params.setShareType(Platform.SHARE_WEBPAGE);
            params.setTitle(mDetailBean.title);
            params.setText(mDetailBean.content);

            if (mImageList != null && !mImageList.isEmpty()) {
                params.setImageUrl(mImageList.get(0).path);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_notify);
                params.setImageData(bitmap);
            }

            params.setUrl(url);
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.share(params);
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());

        // Styles the window as a full-width bottom sheet with a slide animation.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.myAnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; back, fullscreen and start are the video player's own buttons,
        // routed here by setVideoPlayer.
        int id = view.getId();
        if (id == R.id.iv_emoji) {
            // Marks the emoji button as the latest input action so the keyboard-down callback
            // knows whether to open the panel.
            isClickIvEmoji = true;
            //点击iv_emoji，需要先focus一下et
            mEt.setFocusable(true);
            mEt.setFocusableInTouchMode(true);
            mEt.requestFocus();
            // With the keyboard up, the button swaps to the emoji panel: the keyboard is hidden
            // and showEmoji is set, and the height observer then shows the panel when the keyboard
            // height reaches 0.
            if (showKb) {
                //要调用系统的隐藏键盘方法
                hideSoftInput();
                //要隐藏键盘，则发送应该显示
                showSend(true);
                showEmoji = true;
            } else {
                // With the keyboard down, the button toggles: the first press opens the panel, the
                // next one opens the keyboard, which then hides the panel through the observer.
                showEmoji = !showEmoji;
                if (showEmoji) {
                    emojiLayout.setVisibility(View.VISIBLE);
                    showSend(true);
                } else {
                    //要调用系统的打开键盘方法
                    showSoftInputFromWindow();
                    showSend(true);
                }
            }
        } else if (id == R.id.iv_share) {
            if (mDetailBean != null) {
                shareDialog().show();
            }
        } else if (id == R.id.et) {
            // A tap on the edit text clears isClickIvEmoji, so when the keyboard next closes the
            // observer resets the bar instead of showing the panel.
            showKb = true;
            isClickIvEmoji = false;
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_send) {
            //回复评论
            if (!VisitorLoginHelper.canOpt(this, 2)) {
                ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                return;
            }
            replayComment();
        } else if (id == R.id.tv_sort) {
            // Flips between hot and time ordering, updates the label and reloads from page 1,
            // since pages in the old order no longer line up.
            if (mSortType == TYPE_SORT_LOVE) {
                mSortType = TYPE_SORT_TIME;
                mTvSort.setText("按时间");
            } else if (mSortType == TYPE_SORT_TIME) {
                mSortType = TYPE_SORT_LOVE;
                mTvSort.setText("按热度");
            }
            refreshCommentData();
        } else if (id == R.id.ll_like) {
            if (!VisitorLoginHelper.canOpt(this, 2)) {
                ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                return;
            }
            // 1 asks for a like and 2 for a collection; articleCollectOrLike maps them to the
            // request's type string.
            articleCollectOrLike(1);
        } else if (id == R.id.ll_collection) {
            if (!VisitorLoginHelper.canOpt(this, 2)) {
                ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                return;
            }
            articleCollectOrLike(2);
        } else if (id == R.id.tv_all_des) {
            // Expanding removes the line cap; collapsing goes back to 3 lines, the same threshold
            // populateDetail uses to decide whether the link is shown at all.
            isExpandText = !isExpandText;
            if (isExpandText) {
                tvAllDes.setText("收起");
                tvDes.setMaxLines(Integer.MAX_VALUE);
            } else {
                tvAllDes.setText("查看全文");
                tvDes.setMaxLines(3);
            }
        } else if (id == R.id.back) {
            // The player's back button acts only in fullscreen; inline, setVideoPlayer hides it.
            if (videoView.isIfCurrentIsFullscreen()) {
                quitFullScreen();
            }
        } else if (id == R.id.fullscreen) {
            if (videoView.isIfCurrentIsFullscreen()) {
                quitFullScreen();
            } else {
                startFullScreen();
            }
        } else if (id == R.id.start) {
            videoView.clickStartIcon();
        }
    }

    private void showSend(boolean show) {
        // The compose icons and the send button are mutually exclusive: send shows while the user
        // is writing, the icons while the bar is idle.
        if (show) {
            llCompose.setVisibility(View.GONE);
            tvSend.setVisibility(View.VISIBLE);
        } else {
            llCompose.setVisibility(View.VISIBLE);
            tvSend.setVisibility(View.GONE);
        }
    }

    private void backToOriginState() {
        // Returns the bar to idle: the panel is hidden, the keyboard is dismissed and both flags
        // are cleared, then the hint and reply target are chosen from the current text.
        emojiLayout.setVisibility(View.GONE);
        showSend(false);
        //实际上是隐藏键盘，如果键盘本来就是隐藏的，这个调用无意义
        hideSoftInput();
        showEmoji = false;
        showKb = false;

        // Trimmed, so text made only of spaces counts as empty and also clears the target.
        String content = mEt.getText().toString().trim();

        // With no target and no text the bar falls back to the plain hint; typed text without a
        // target is kept as is.
        if (myTempCommentBean == null) {
            if (TextUtils.isEmpty(content)) {
                mEt.setText("");
                mEt.setHint("输入评论");
            }
        } else {
            // An empty input drops the target, so reopening the bar writes a top-level comment.
            if (TextUtils.isEmpty(content)) {
                myTempCommentBean = null;
                mEt.setText("");
                mEt.setHint("输入评论");
            } else {
                // Text is pending and the target has a user id: the "@name" hint and the target
                // stay, so the draft still goes to the same person. A target without a user id is
                // treated as a comment on the post and dropped.
                String toUserId = myTempCommentBean.toUserId;
                String toUserName = myTempCommentBean.toUserName;
                if (!TextUtils.isEmpty(toUserId)) {
                    //评论别人的
                    mEt.setHint("@" + toUserName);
                } else {
                    //评论楼主的
                    myTempCommentBean = null;
                    mEt.setHint("输入评论");
                }
            }
        }
    }

    private void handKb() {
        // Tracks the keyboard height to lift the bottom bar by hand and to size the emoji panel to
        // match.
        mProvider = new KeyboardHeightProvider(this);

        //等布局完成后再启动键盘高度监听
        new Handler().post(() -> mProvider.start());

        mProvider.setKeyboardHeightObserver(new KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int height, int orientation) {
                // A positive height means the keyboard is up, a height of 0 means it has gone
                // down.
                if (height > 0) {
                    //键盘弹起
                    if (!isMeasureKbHeight) {
                        // Taken only at the first appearance; later height changes, such as
                        // switching keyboard layouts, leave the panel height as it was.
                        isMeasureKbHeight = true;
                        LinearLayout.LayoutParams mKeyboardParams = (LinearLayout.LayoutParams) emojiLayout.getLayoutParams();
                        mKeyboardParams.height = height;
                        emojiLayout.setLayoutParams(mKeyboardParams);
                    }
                    // While the keyboard is up the emoji panel is always hidden and the send
                    // button shown, so the two never stack.
                    showSend(true);
                    emojiLayout.setVisibility(View.GONE);
                    Log.i("zoomself", "onKeyboardHeightChanged: " + height);

                    //将命令框抬起
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLlBottom.getLayoutParams();
                    // Lifts the bar above the keyboard plus the navigation bar, e.g. a 800-pixel
                    // keyboard with a 126-pixel bar gives a bottom margin of 926.
                    layoutParams.setMargins(0, 0, 0, height + mVirtualBottomHeight);
                    mLlBottom.setLayoutParams(layoutParams);

                    showKb = true;
                } else {
                    // Keyboard gone: the bar drops back to the bottom before the panel or idle
                    // state is chosen.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLlBottom.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    mLlBottom.setLayoutParams(layoutParams);

                    showKb = false;
                    //键盘降下来
                    if (isClickIvEmoji) {//点击表情弹出输入框
                        // The emoji button hid the keyboard to show the panel, so the panel is
                        // revealed; if showEmoji was toggled off, the bar resets.
                        if (showEmoji) {
                            emojiLayout.setVisibility(View.VISIBLE);
                        } else {
                            backToOriginState();
                        }
                    } else {
                        // The keyboard closed for another reason, such as the back key or a tap
                        // elsewhere, so the bar returns to idle.
                        backToOriginState();
                    }
                }
            }

            @Override
            public void onVirtualBottomHeight(int height) {
                // Stored for later use; it takes effect only the next time the keyboard height
                // changes.
                mVirtualBottomHeight = height;
            }
        });
    }

    //隐藏软键盘
    public void hideSoftInput() {
        // Asks the input method manager to hide the keyboard for the edit text's window and clears
        // showKb at once, without waiting for the height observer.
        InputMethodManager imm = (InputMethodManager) mEt.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEt.getWindowToken(), 0);
        showKb = false;
    }

    //显示软键盘
    public void showSoftInputFromWindow() {
        //要获取到焦点
        mEt.setFocusable(true);
        mEt.setFocusableInTouchMode(true);
        mEt.requestFocus();
        InputMethodManager im = (InputMethodManager) mEt.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(mEt, mEt.getText().length());
        // Set at once so the emoji button acts correctly even before the height observer reports
        // the keyboard.
        showKb = true;
    }

    private void refreshCommentData() {
        // Resetting both values here lets populateComment clear the list on the next response and
        // lets load-more run again after an earlier short page.
        mCurrentPage = 1;
        mCanLoadMore = true;
        getCommentData();
    }

    private void loadMoreCommentData() {
        // The counter is incremented before the request; populateComment appends when the page is
        // above 1.
        mCurrentPage++;
        getCommentData();
    }

    private void getCommentData() {
        // Maps the sort state to the API's string: TYPE_SORT_LOVE sends "hot", any other value
        // sends "time".
        String sortType;
        if (mSortType == TYPE_SORT_LOVE) {
            sortType = "hot";
        } else {
            sortType = "time";
        }
        DefaultSubscriber<List<VSchoolExclusiveCommentBean>> subscriber = HttpMethods.getInstance().getApiServer()
                .requestMeCommentList(mArticleId,
                        PAGE_SIZE,
                        mCurrentPage,
                        sortType)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<List<VSchoolExclusiveCommentBean>>(this) {
                    @Override
                    public void onNext(List<VSchoolExclusiveCommentBean> list) {
                        // Both the first page and later pages go through populateComment, which
                        // uses mCurrentPage to choose between replacing and appending.
                        populateComment(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the refresh and load-more indicators are stopped and the
                        // empty view is updated from whatever the list already holds.
                        super.onError(e);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        toggleEmptyCommentList();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getDetailData() {
        // Loads the post detail; there is no onError override here, so failures are handled only
        // by DefaultSubscriber, and the view keeps its current content.
        DefaultSubscriber<VsExclusiveDetailWrapperBean> subscriber = HttpMethods.getInstance().getApiServer()
                .requestMeArticleDetail2(mArticleId)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<VsExclusiveDetailWrapperBean>(this) {
                    @Override
                    public void onNext(VsExclusiveDetailWrapperBean bean) {
                        populateDetail(bean);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //仅显示图片
    private void showOnlyImage() {
        // Image-only mode uses the banner; the thumbnail strip and page counter belong to mixed
        // mode.
        mFlVideo.setVisibility(View.GONE);
        mRvImage.setVisibility(View.GONE);
        mBanner.setVisibility(View.VISIBLE);
        mTvCurrentPage.setVisibility(View.GONE);
        mType = ONLY_IMAGE;
    }

    //仅显示视频
    private void showOnlyVideo() {
        // Video-only mode: the frame gets its 16:9 height before it becomes visible.
        configVideoAspect();
        mFlVideo.setVisibility(View.VISIBLE);
        mRvImage.setVisibility(View.GONE);
        mBanner.setVisibility(View.GONE);
        mTvCurrentPage.setVisibility(View.GONE);
        mType = ONLY_VIDEO;
    }

    //同时显示视频和图片列表
    private void showImageAndVideo() {
        // Mixed mode: the video sits above the thumbnail strip, and the counter shows which
        // thumbnail was opened last.
        configVideoAspect();
        mRvImage.setVisibility(View.VISIBLE);
        mFlVideo.setVisibility(View.VISIBLE);
        mBanner.setVisibility(View.GONE);
        mTvCurrentPage.setVisibility(View.VISIBLE);
        mType = IMAGE_VIDEO;
    }

    //初始化处理图片列表部分
    private void handImageList(int span) {
        // Cell width from the screen width, e.g. span 11, 4 dp spacing of 12 px and 16 dp padding
        // of 48 px on a 1080-pixel screen: padding = 5 * 12 + 48 = 108, (1080 - 108) / 11 = 88.36.
        int spaceCount = span / 2;
        int mSpacing = DensityUtil.dip2px(this, 4);
        int padding = spaceCount * mSpacing + DensityUtil.dip2px(this, 16);

        int width = getResources().getDisplayMetrics().widthPixels;
        float singleWidth = (width - padding) * 1.0f;
        // The cast comes before the doubling, so 88.36 becomes 88 and then 176 pixels, used for
        // both width and height.
        int picWidth = (int) (singleWidth / span) * 2;

        // This same list instance goes to both the thumbnail adapter and the banner adapter below.
        mImageList = new ArrayList<>();
        mImageAdapter = new ExclusiveImageAdapter(this, mImageList, picWidth, picWidth);
        mImageAdapter.setOnExclusiveImageListener(new ExclusiveImageAdapter.OnExclusiveImageListener() {
            @Override
            public void onItemClick(ExclusiveImageBean bean, int position) {
                // Marks only the tapped thumbnail as selected and collects the non-empty paths for
                // the viewer, passing the tapped index as the starting page.
                ArrayList<String> urlList = new ArrayList<>();
                for (int i = 0, size = mImageList.size(); i < size; i++) {
                    ExclusiveImageBean mBean = mImageList.get(i);
                    mBean.isSelected = i == position;
                    String path = mBean.path;
                    if (!TextUtils.isEmpty(path)) {
                        urlList.add(path);
                    }
                }

                mImageAdapter.notifyDataSetChanged();

                // Shows the one-based position out of the total, e.g. the third of five images
                // gives "3/5".
                mTvCurrentPage.setText((position + 1) + "/" + mImageList.size());

                Intent intent = new Intent(VSchoolExclusiveDetailActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", urlList);
                startActivity(intent);
                // Called right after startActivity, so the viewer opens with the scale animations.
                overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        });

        mRvImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mRvImage.addItemDecoration(new ExclusiveImageDecoration(mSpacing));

        mRvImage.setAdapter(mImageAdapter);

        //------------------------------------------------------ Banner

        bannerImageAdapter = new BannerImageAdapter<ExclusiveImageBean>(mImageList) {
            @Override
            public void onBindView(BannerImageHolder holder, ExclusiveImageBean data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data.path)
                        .placeholder(R.mipmap.loading_img)
                        .error(R.mipmap.defeat)
                        .into(holder.imageView);
            }
        };

        // The lifecycle observer lets the banner follow the activity's lifecycle.
        mBanner.setAdapter(bannerImageAdapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this));

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Same viewer launch as the thumbnail path, but without changing the selection or
                // the counter.
                ArrayList<String> urlList = new ArrayList<>();
                for (int i = 0, size = mImageList.size(); i < size; i++) {
                    ExclusiveImageBean mBean = mImageList.get(i);
                    String path = mBean.path;
                    if (!TextUtils.isEmpty(path)) {
                        urlList.add(path);
                    }
                }

                Intent intent = new Intent(VSchoolExclusiveDetailActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", urlList);
                startActivity(intent);
                overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        });
    }

    private void handTag() {
        mTagList = new ArrayList<>();
        // Each tag is inflated fresh from item_enroll_tag and shows only the bean's name.
        mTagAdapter = new TagAdapter<EnRollTagBean>(mTagList) {
            @Override
            public View getView(FlowLayout parent, int position, EnRollTagBean bean) {
                View view = LayoutInflater.from(VSchoolExclusiveDetailActivity.this).inflate(R.layout.item_enroll_tag,
                        parent,
                        false);

                TextView tv = view.findViewById(R.id.tv);
                tv.setText(bean.name);
                return view;
            }
        };
        tagFlowLayout.setAdapter(mTagAdapter);
    }

    private void toggleEmptyCommentList() {
        // An empty list hides the RecyclerView, shows the empty frame and sets both comment
        // counters to 0. A non-empty list leaves the counters to whoever changed the list.
        if (mCommentList.size() == 0) {
            mRvComment.setVisibility(View.GONE);
            mFlEmpty.setVisibility(View.VISIBLE);
            mTvTotalComment.setText("0条评论");

            tvComment.setText("0");
        } else {
            mRvComment.setVisibility(View.VISIBLE);
            mFlEmpty.setVisibility(View.GONE);
        }
    }

    //初始化评论列表
    private void handCommentRv() {
        //让recycler view不获取焦点
        mRvComment.setFocusable(false);

        // This list is handed to the adapter once and only edited in place afterwards, so the
        // adapter always reads the current contents.
        mCommentList = new ArrayList<>();

        mAdapter = new VSchoolExclusiveAdapter(this, mCommentList);

        mAdapter.setOnExclusiveAdapterListener(new VSchoolExclusiveAdapter.OnExclusiveAdapterListener() {
            @Override
            public void onHeadImageClick(int position, VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean) {
                Intent intent;
                // Both branches open the same profile screen; for the user's own comment no userId
                // extra is passed.
                if (SpUtil.getString("userId").equals(vSchoolExclusiveCommentBean.userId)) {
                    intent = new Intent(VSchoolExclusiveDetailActivity.this, HomePageOfOtherActivity.class);
                } else {
                    intent = new Intent(VSchoolExclusiveDetailActivity.this, HomePageOfOtherActivity.class);
                    intent.putExtra("userId", vSchoolExclusiveCommentBean.userId);
                }
                startActivity(intent);
            }

            @Override
            public void onSubHeadClick(int position, int subPosition, ExclusiveSubCommentBean bean) {
                Intent intent;
                if (SpUtil.getString("userId").equals(bean.userId)) {
                    intent = new Intent(VSchoolExclusiveDetailActivity.this, HomePageOfOtherActivity.class);
                } else {
                    intent = new Intent(VSchoolExclusiveDetailActivity.this, HomePageOfOtherActivity.class);
                    intent.putExtra("userId", bean.userId);
                }
                startActivity(intent);
            }

            @Override
            public void onContentItemClick(int position, VSchoolExclusiveCommentBean bean) {
                // Starts a reply to a primary comment: "@name" goes into the hint, the target is
                // stored, and the keyboard opens.
                mEt.setHint("@" + bean.userName);
                myTempCommentBean = new MyTempCommentBean(position, bean);
                showSoftInputFromWindow();
            }

            @Override
            public void onContentItemLongClick(int position, VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean) {
                //判断是否是自己的评论
                if (SpUtil.getString("userId").equals(vSchoolExclusiveCommentBean.userId)) {
                    // Only the author's own comments get a delete option; other users' comments
                    // can only be copied.
                    String[] strings = new String[]{"复制", "删除评论"};
                    new XPopup.Builder(VSchoolExclusiveDetailActivity.this)
                            .asCenterList("", strings, new OnSelectListener() {
                                @Override
                                public void onSelect(int subPosition, String text) {
                                    if (subPosition == 0) {
                                        copyText("" + vSchoolExclusiveCommentBean.content);
                                    } else if (subPosition == 1) {
                                        // The list position is passed so that, once the server
                                        // agrees, that item can be removed locally.
                                        deleteComment(vSchoolExclusiveCommentBean.commentId,
                                                true,
                                                position,
                                                0);
                                    }
                                }
                            })
                            .show();
                } else {
                    String[] strings = new String[]{"复制"};
                    new XPopup.Builder(VSchoolExclusiveDetailActivity.this)
                            .asCenterList("", strings, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    if (position == 0) {
                                        copyText("" + vSchoolExclusiveCommentBean.content);
                                    }
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onSubContentItemClick(int position, int subPosition, ExclusiveSubCommentBean bean) {
                mEt.setHint("@" + bean.userName);
                // The reply target comes from the tapped reply, but the parent primary comment is
                // kept too, so a successful send can insert the new reply under it.
                myTempCommentBean = new MyTempCommentBean(position, bean, mCommentList.get(position));
                showSoftInputFromWindow();
            }

            @Override
            public void onSubContentItemLongClick(int position,
                                                  int subPosition,
                                                  ExclusiveSubCommentBean exclusiveSubCommentBean) {
                if (SpUtil.getString("userId").equals(exclusiveSubCommentBean.userId)) {
                    String[] strings = new String[]{"复制", "删除评论"};
                    new XPopup.Builder(VSchoolExclusiveDetailActivity.this)
                            .asCenterList("", strings, new OnSelectListener() {
                                @Override
                                public void onSelect(int ansPosition, String text) {
                                    if (ansPosition == 0) {
                                        copyText("" + exclusiveSubCommentBean.content);
                                    } else if (ansPosition == 1) {
                                        // Passes both positions: the primary comment's index and
                                        // the reply's index in its full comments list.
                                        deleteComment(exclusiveSubCommentBean.commentId, false, position, subPosition);
                                    }
                                }
                            })
                            .show();
                } else {
                    String[] strings = new String[]{"复制"};
                    new XPopup.Builder(VSchoolExclusiveDetailActivity.this)
                            .asCenterList("", strings, new OnSelectListener() {
                                @Override
                                public void onSelect(int ansPosition, String text) {
                                    if (ansPosition == 0) {
                                        copyText("" + exclusiveSubCommentBean.content);
                                    }
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onLikeClick(int position, VSchoolExclusiveCommentBean bean, LottieAnimationView lottieView) {
                // The adapter's Lottie view is passed along so an unlike can reset its frame.
                commentLikeOrNot(position, bean, lottieView);
            }

            @Override
            public void onSubCollapsed(int position) {
                // Collapses to the first 3 replies plus a "view all" marker; e.g. 5 replies show 3
                // and "view all 5". With 3 or fewer, the shown list is left unchanged.
                VSchoolExclusiveCommentBean bean = mCommentList.get(position);
                List<ExclusiveSubCommentBean> mList = bean.comments;
                List<ExclusiveSubCommentBean> mRealList = bean.realShowCommentList;

                if (mList != null && mList.size() > 3) {
                    mRealList.clear();
                    mRealList.addAll(mList.subList(0, 3));
                    ExclusiveSubCommentBean mViewBean = new ExclusiveSubCommentBean();
                    mViewBean.isViewAllComment = true;
                    mViewBean.isHideState = true;
                    mViewBean.readMoreText = "查看全部" + mList.size() + "条评论";
                    mRealList.add(mViewBean);
                }
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void onSubExpanded(int position) {
                // Expands to every reply followed by a marker in expanded state that offers to
                // collapse.
                VSchoolExclusiveCommentBean bean = mCommentList.get(position);
                List<ExclusiveSubCommentBean> mList = bean.comments;
                List<ExclusiveSubCommentBean> mRealList = bean.realShowCommentList;

                mRealList.clear();
                mRealList.addAll(mList);
                ExclusiveSubCommentBean mViewBean = new ExclusiveSubCommentBean();
                mViewBean.isViewAllComment = true;
                mViewBean.isHideState = false;
                mViewBean.readMoreText = "收起评论";
                mRealList.add(mViewBean);

                mAdapter.notifyItemChanged(position);
            }
        });

        mRvComment.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        mRvComment.setAdapter(mAdapter);
    }

    //回复评论
    private void replayComment() {
        // Trimmed before the empty check, so input made only of spaces is rejected with a toast
        // and sends nothing.
        final String content = mEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // A top-level comment when there is no target or the target has no user id; otherwise the
        // reply goes under the target's primary comment.
        final boolean isReplayOrigin = myTempCommentBean == null || TextUtils.isEmpty(myTempCommentBean.toUserId);
        // Captured so the success callback inserts the reply where it was aimed, even if the field
        // changes while the request is in flight.
        final MyTempCommentBean sendTempCommentBean = myTempCommentBean;

        // The local user's avatar, id and name are stored so the new entry can be shown at once
        // without a reload.
        final String localUserAvatar = SpUtil.getString("avatar");
        final String localUserId = SpUtil.getString("userId");
        final String localUserName = SpUtil.getString("username");

        Map<String, Object> map = new HashMap<>();
        map.put("articleId", mArticleId);
        map.put("content", content);
        // Only replies carry parentId and toUserId; a top-level comment sends just the article id
        // and the content.
        if (myTempCommentBean != null) {
            map.put("parentId", myTempCommentBean.parentId);
            map.put("toUserId", myTempCommentBean.toUserId);
        }

        DefaultSubscriber<VsCommentResponseBean> subscriber = HttpMethods.getInstance().getApiServer()
                .meArticleAddComment(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<VsCommentResponseBean>(this) {
                    @Override
                    public void onNext(VsCommentResponseBean bean) {
                        // The input is cleared first, so backToOriginState below sees empty text
                        // and drops the reply target.
                        mEt.setText("");

                        //评论别人的，构建回复的虚拟数据实体，评论楼主的，构建评论的虚拟数据实体
                        //永远插入到第一位
                        if (isReplayOrigin) {//评论楼主的
                            // The new top-level comment is built from the server's id and time and
                            // placed at index 0, then the list scrolls to the top.
                            VSchoolExclusiveCommentBean mBean = new VSchoolExclusiveCommentBean();
                            mBean.content = content;
                            String commentId = bean.commentId;
                            mBean.commentId = commentId;
                            mBean.createTime = bean.createTime;
                            mBean.userAvatar = localUserAvatar;
                            mBean.userId = localUserId;
                            mBean.userName = localUserName;
                            mCommentList.add(0, mBean);
                            mAdapter.notifyDataSetChanged();
                            mRvComment.smoothScrollToPosition(0);
                            Toast.makeText(VSchoolExclusiveDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        } else {//回复别人的
                            // The reply is added to the front of the parent's full comments list,
                            // which is created if still null.
                            VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean = sendTempCommentBean.vSchoolExclusiveCommentBean;
                            if (vSchoolExclusiveCommentBean != null) {
                                ExclusiveSubCommentBean subBean = new ExclusiveSubCommentBean();
                                subBean.content = content;
                                subBean.createTime = bean.createTime;
                                subBean.commentId = bean.commentId;
                                subBean.userAvatar = localUserAvatar;
                                subBean.userId = localUserId;
                                subBean.userName = localUserName;
                                subBean.toUserName = sendTempCommentBean.toUserName;
                                subBean.toUserId = sendTempCommentBean.toUserId;
                                if (vSchoolExclusiveCommentBean.comments == null) {
                                    vSchoolExclusiveCommentBean.comments = new ArrayList<>();
                                }
                                vSchoolExclusiveCommentBean.comments.add(0, subBean);

                                List<ExclusiveSubCommentBean> mList = vSchoolExclusiveCommentBean.comments;

                                //更新handle list
                                //如果加上之后超过3条，并且包含查看全部的view bean，那么更新它上面的文字内容；
                                //如果加上之后超过3条，但是不包含查看全部的view bean，那么增加它
                                //如果加上之后没有超过3条，那么不存在查看全部
                                if (mList.size() > 3) {
                                    List<ExclusiveSubCommentBean> handleList = vSchoolExclusiveCommentBean.realShowCommentList;
                                    if (handleList != null) {
                                        ExclusiveSubCommentBean viewAllBean = null;

                                        for (ExclusiveSubCommentBean bean1 : handleList) {
                                            if (bean1.isViewAllComment) {
                                                viewAllBean = bean1;
                                                break;
                                            }
                                        }

                                        // An existing marker keeps its expand state: collapsed
                                        // shows the first 3 and the new total, expanded shows all;
                                        // the marker always goes last.
                                        if (viewAllBean != null) {
                                            vSchoolExclusiveCommentBean.realShowCommentList.clear();
                                            if (viewAllBean.isHideState) {
                                                viewAllBean.readMoreText = "查看全部" + vSchoolExclusiveCommentBean.comments.size() + "条评论";
                                                vSchoolExclusiveCommentBean.realShowCommentList.addAll(vSchoolExclusiveCommentBean.comments.subList(0,
                                                        3));
                                            } else {
                                                vSchoolExclusiveCommentBean.realShowCommentList.addAll(vSchoolExclusiveCommentBean.comments);
                                            }
                                            vSchoolExclusiveCommentBean.realShowCommentList.add(viewAllBean);
                                        } else {
                                            vSchoolExclusiveCommentBean.realShowCommentList.clear();
                                            vSchoolExclusiveCommentBean.realShowCommentList.addAll(vSchoolExclusiveCommentBean.comments.subList(0,
                                                    3));
                                            ExclusiveSubCommentBean mViewBean = new ExclusiveSubCommentBean();
                                            mViewBean.isViewAllComment = true;
                                            mViewBean.isHideState = true;
                                            mViewBean.readMoreText = "查看全部" + vSchoolExclusiveCommentBean.comments.size() + "条评论";
                                            vSchoolExclusiveCommentBean.realShowCommentList.add(mViewBean);
                                        }
                                    } else {
                                        vSchoolExclusiveCommentBean.realShowCommentList = new ArrayList<>();
                                        vSchoolExclusiveCommentBean.realShowCommentList.clear();
                                        vSchoolExclusiveCommentBean.realShowCommentList.addAll(vSchoolExclusiveCommentBean.comments.subList(0,
                                                3));

                                        ExclusiveSubCommentBean mViewBean = new ExclusiveSubCommentBean();
                                        mViewBean.isViewAllComment = true;
                                        mViewBean.isHideState = true;
                                        mViewBean.readMoreText = "查看全部" + vSchoolExclusiveCommentBean.comments.size() + "条评论";
                                        vSchoolExclusiveCommentBean.realShowCommentList.add(mViewBean);
                                    }
                                } else {//不足三条不存在查看更多
                                    // Three or fewer replies: all are shown and there is no
                                    // marker.
                                    if (vSchoolExclusiveCommentBean.realShowCommentList == null) {
                                        vSchoolExclusiveCommentBean.realShowCommentList = new ArrayList<>();
                                    }
                                    vSchoolExclusiveCommentBean.realShowCommentList.clear();
                                    vSchoolExclusiveCommentBean.realShowCommentList.addAll(vSchoolExclusiveCommentBean.comments);
                                }
                                mAdapter.notifyDataSetChanged();
                                Toast.makeText(VSchoolExclusiveDetailActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                            }
                        }

                        //更新上部总评论评论数和下面评论图标上的评论数
                        if (mDetailBean != null) {
                            //更新上部总评论评论数
                            ++mDetailBean.commentTimes;
                            mTvTotalComment.setText(mDetailBean.commentTimes + "条评论");
                            //更新底部下面评论图标上的评论数
                            tvComment.setText("" + mDetailBean.commentTimes);
                        }

                        // Hides the empty view if this was the first comment.
                        toggleEmptyCommentList();

                        // Closes the keyboard or panel and resets the hint; the text is already
                        // empty, so the reply target is dropped too.
                        backToOriginState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //点赞或取消点赞评论
    private void commentLikeOrNot(int vPosition,
                                  VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean,
                                  LottieAnimationView lottieView) {
        Map<String, Object> map = new HashMap<>();
        // The server toggles the like on this comment id; the response says which state it is now
        // in.
        map.put("commentId", vSchoolExclusiveCommentBean.commentId);

        DefaultSubscriber<Integer> subscriber = HttpMethods.getInstance().getApiServer()
                .meCommentLikeCollect(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(this) {
                    @Override
                    public void onNext(Integer integer) {
                        if (integer != null) {
                            // 1 means now liked; any other non-null value is taken as an unlike. A
                            // null result changes nothing.
                            if (integer == 1) {
                                //更新ui
                                ++vSchoolExclusiveCommentBean.likeTimes;
                                vSchoolExclusiveCommentBean.isLike = 1;
                                // Flags the list item so the adapter can tell this like came from
                                // the user's own tap.
                                mCommentList.get(vPosition).isUserClickLike = true;
                                Toast.makeText(VSchoolExclusiveDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                            } else {
                                --vSchoolExclusiveCommentBean.likeTimes;
                                //保证最小值为0
                                vSchoolExclusiveCommentBean.likeTimes = Math.max(0, vSchoolExclusiveCommentBean.likeTimes);
                                vSchoolExclusiveCommentBean.isLike = 0;
                                // On unlike the heart animation is reset to its first frame.
                                lottieView.setProgress(0);
                                Toast.makeText(VSchoolExclusiveDetailActivity.this, "取消点赞", Toast.LENGTH_SHORT).show();
                            }

                            // Redraws only that row.
                            mAdapter.notifyItemChanged(vPosition);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the error message is shown; the local state is left
                        // untouched.
                        Toast.makeText(VSchoolExclusiveDetailActivity.this, e.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //收藏或点赞墙上图片或视频
    private void articleCollectOrLike(int vType) {
        String type = "";
        // 1 sends "like"; any other value sends "collection".
        if (vType == 1) {//点赞
            type = "like";
        } else {//收藏
            type = "collection";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("articleId", mArticleId);
        map.put("type", type);

        DefaultSubscriber<Integer> subscriber = HttpMethods.getInstance().getApiServer()
                .meArticleLikeCollect(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(this) {
                    @Override
                    public void onNext(Integer integer) {
                        if (integer != null) {
                            // 1 means the action was applied, so the animation plays and the count
                            // goes up; -1 means it was undone, so the frame resets and the count
                            // goes down. Other values change nothing.
                            if (integer == 1) {
                                if (vType == 1) {
                                    playAnim(lottieAnimationView_like, 0, 1);
                                    //更新ui
                                    if (mDetailBean != null) {
                                        ++mDetailBean.likeTimes;
                                        tvLove.setText(mDetailBean.likeTimes + "");
                                    }
                                    Toast.makeText(VSchoolExclusiveDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    playAnim(lottieView_collection, 0, 1);
                                    //更新ui
                                    if (mDetailBean != null) {
                                        ++mDetailBean.collectionTimes;
                                        tvCollect.setText(mDetailBean.collectionTimes + "");
                                    }
                                    Toast.makeText(VSchoolExclusiveDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                }
                            } else if (integer == -1) {
                                if (vType == 1) {
                                    lottieAnimationView_like.setProgress(0);
                                    //更新ui
                                    if (mDetailBean != null) {
                                        --mDetailBean.likeTimes;
                                        // Only the shown value is clamped at 0; the stored count
                                        // is decremented as is.
                                        tvLove.setText(Math.max(0, mDetailBean.likeTimes) + "");
                                    }
                                    Toast.makeText(VSchoolExclusiveDetailActivity.this, "取消点赞", Toast.LENGTH_SHORT).show();
                                } else {
                                    lottieView_collection.setProgress(0);
                                    //更新ui
                                    if (mDetailBean != null) {
                                        --mDetailBean.collectionTimes;
                                        tvCollect.setText(Math.max(0, mDetailBean.collectionTimes) + "");
                                    }
                                    Toast.makeText(VSchoolExclusiveDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(VSchoolExclusiveDetailActivity.this, e.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //删除评论
    private void deleteComment(String commentId,
                               boolean isPrimaryComment,
                               int position,
                               int subPosition) {
        Map<String, Object> map = new HashMap<>();
        // The delete request carries only the comment id.
        map.put("commentId", commentId);

        DefaultSubscriber<Boolean> subscriber = HttpMethods.getInstance().getApiServer()
                .meArticleDeleteComment(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Boolean>(this) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // false leaves the list alone and shows a failure toast.
                        if (aBoolean) {
                            if (isPrimaryComment) {
                                // A primary comment is removed by its list index, and its replies
                                // go with it; the counter drops by one.
                                mCommentList.remove(position);
                                mAdapter.notifyDataSetChanged();
                                Toast.makeText(VSchoolExclusiveDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();

                                //更新上部总评论评论数和下面评论图标上的评论数
                                if (mDetailBean != null) {
                                    --mDetailBean.commentTimes;
                                    mTvTotalComment.setText(Math.max(0, mDetailBean.commentTimes) + "条评论");
                                    tvComment.setText(Math.max(0, mDetailBean.commentTimes) + "");
                                }

                                // Shows the empty view if that was the last comment.
                                toggleEmptyCommentList();
                            } else {
                                //二级评论，本地更新ui
                                VSchoolExclusiveCommentBean mPrimaryCommentBean = mCommentList.get(position);
                                if (mPrimaryCommentBean == null) {
                                    return;
                                }

                                List<ExclusiveSubCommentBean> mList = mPrimaryCommentBean.comments;
                                if (mList != null) {
                                    // Removes only when the index is still in range.
                                    if (mList.size() > subPosition) {
                                        mList.remove(subPosition);
                                        //更新handle list
                                        //如果删除之后超过3条，并且包含查看全部的view bean，那么更新它上面的文字内容；
                                        //如果删除之后没有超过3条，那么不存在查看全部
                                        if (mList.size() > 3) {//删除之后依然多于3条
                                            List<ExclusiveSubCommentBean> mHandleList = mPrimaryCommentBean.realShowCommentList;
                                            if (mHandleList != null) {
                                                ExclusiveSubCommentBean viewBean = null;
                                                for (int i = 0; i < mHandleList.size(); i++) {
                                                    ExclusiveSubCommentBean mSubBean = mHandleList.get(i);
                                                    if (mSubBean.isViewAllComment) {
                                                        viewBean = mSubBean;
                                                        break;
                                                    }
                                                }

                                                if (viewBean != null) {
                                                    mHandleList.clear();
                                                    if (viewBean.isHideState) {
                                                        mHandleList.addAll(mList.subList(0, 3));
                                                        viewBean.readMoreText = "查看全部" + mList.size() + "条评论";
                                                        mHandleList.add(viewBean);
                                                    } else {
                                                        mHandleList.addAll(mList);
                                                        mHandleList.add(viewBean);
                                                    }
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        } else {//删除之后没有超过3条
                                            // Three or fewer remain, so every reply is shown and
                                            // the marker is gone.
                                            List<ExclusiveSubCommentBean> mHandleList0 = mPrimaryCommentBean.realShowCommentList;
                                            if (mHandleList0 == null) {
                                                mHandleList0 = new ArrayList<>();
                                            }
                                            mHandleList0.clear();
                                            mHandleList0.addAll(mList);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    // The toast and counter update run whenever the parent has a
                                    // replies list, even if the index was out of range.
                                    Toast.makeText(VSchoolExclusiveDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();

                                    //更新上部总评论评论数和下面评论图标上的评论数
                                    if (mDetailBean != null) {
                                        --mDetailBean.commentTimes;
                                        mTvTotalComment.setText(Math.max(0, mDetailBean.commentTimes) + "条评论");
                                        tvComment.setText(Math.max(0, mDetailBean.commentTimes) + "");
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(VSchoolExclusiveDetailActivity.this,
                                    "删除失败,请稍候再试",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //填充评论列表
    private void populateComment(List<VSchoolExclusiveCommentBean> vList) {
        // Page 1 replaces the list, covering both the first load and a refresh after a sort
        // change; later pages append.
        if (mCurrentPage == 1) {
            mCommentList.clear();
        }
        if (vList != null) {
            int size = vList.size();
            // A short page, e.g. 7 items when PAGE_SIZE is 10, marks the end, so further load-more
            // requests are skipped.
            if (size < PAGE_SIZE) {
                mCanLoadMore = false;
            }
            for (int i = 0; i < size; i++) {
                VSchoolExclusiveCommentBean bean = vList.get(i);
                List<ExclusiveSubCommentBean> mList = bean.comments;
                if (mList != null) {
                    // Each comment gets its shown list: e.g. 5 replies give the first 3 plus a
                    // collapsed marker reading "view all 5"; 3 or fewer are copied whole. Comments
                    // whose comments list is null keep realShowCommentList as received.
                    if (mList.size() > 3) {
                        //隐藏状态
                        bean.realShowCommentList = new ArrayList<>(mList.subList(0, 3));
                        ExclusiveSubCommentBean mBean = new ExclusiveSubCommentBean();
                        mBean.isViewAllComment = true;
                        mBean.isHideState = true;
                        mBean.readMoreText = "查看全部" + mList.size() + "条评论";
                        bean.realShowCommentList.add(mBean);
                    } else {
                        bean.realShowCommentList = new ArrayList<>();
                        bean.realShowCommentList.addAll(mList);
                    }
                }
                mCommentList.add(bean);
            }
        }
        // Redraws the whole list, updates the empty view and stops both refresh indicators,
        // whichever one started the request.
        mAdapter.notifyDataSetChanged();

        toggleEmptyCommentList();

        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    //填充页面内容，也可能是刷新页面
    private void populateDetail(VsExclusiveDetailWrapperBean bean) {
        // A null wrapper or a null detail leaves the screen as it was; otherwise every field below
        // is overwritten, so a refresh behaves like a first load.
        if (bean == null) {
            return;
        }
        mDetailBean = bean.detail;
        if (mDetailBean != null) {
            String picSource = mDetailBean.picSource;
            String videoSource = mDetailBean.videoSource;
            // Both sources present: mixed mode with thumbnails. picSource is a comma-separated
            // list, and these image URLs are built with a size argument of 0.
            if (!TextUtils.isEmpty(picSource) && !TextUtils.isEmpty(videoSource)) {//同时显示视频和图片
                showImageAndVideo();
                String[] pics = picSource.split(",");
                mImageList.clear();
                for (int i = 0, length = pics.length; i < length; i++) {
                    String str = pics[i];
                    ExclusiveImageBean mBean = new ExclusiveImageBean();
                    mBean.path = AppUtils.getImageUrl(str, 0);
                    mImageList.add(mBean);
                }
                int size = mImageList.size();
                if (size > 0) {
                    // The first thumbnail starts selected and the counter starts at "1/n".
                    mImageList.get(0).isSelected = true;
                }
                mImageAdapter.notifyDataSetChanged();
                mTvCurrentPage.setText("1/" + size);
                // The video URL is built from videoSource with "mp4" and set up in the inline
                // player.
                String mediaUrl = AppUtils.getMediaUrl(videoSource, "mp4");
                setVideoPlayer(mediaUrl);
            } else if (!TextUtils.isEmpty(picSource)) {//仅显示图片
                // Images only: the banner shows them, with each URL built for the screen width.
                showOnlyImage();
                String[] pics = picSource.split(",");
                mImageList.clear();
                int width = getResources().getDisplayMetrics().widthPixels;
                for (int i = 0, length = pics.length; i < length; i++) {
                    String str = pics[i];
                    ExclusiveImageBean mBean = new ExclusiveImageBean();
                    mBean.path = AppUtils.getImageUrl(str, width);
                    mImageList.add(mBean);
                }
                bannerImageAdapter.notifyDataSetChanged();
            } else if (!TextUtils.isEmpty(videoSource)) {//仅显示视频
                // Video only: no images are loaded, so mImageList stays as it was.
                showOnlyVideo();
                String mediaUrl = AppUtils.getMediaUrl(videoSource, "mp4");
                setVideoPlayer(mediaUrl);
            }
            // Tags are refreshed only when the list is non-null; a null list keeps the previous
            // tags.
            List<EnRollTagBean> lableList = mDetailBean.lableList;
            if (lableList != null) {
                mTagList.clear();
                mTagList.addAll(lableList);
                mTagAdapter.notifyDataChanged();
            }
            tvTime.setText(mDetailBean.createTime);
            tvTitle.setText(mDetailBean.title);
            // Any non-zero flag shows the icon at its final frame; zero shows its first frame.
            if(mDetailBean.isLike != 0) {
                lottieAnimationView_like.setProgress(1);
            } else {
                lottieAnimationView_like.setProgress(0);
            }
            if(mDetailBean.isCollection != 0) {
                lottieView_collection.setProgress(1);
            } else {
                lottieView_collection.setProgress(0);
            }
            tvLove.setText(mDetailBean.likeTimes + "");
            tvCollect.setText(mDetailBean.collectionTimes + "");
            tvComment.setText(mDetailBean.commentTimes + "");
            mTvTotalComment.setText(mDetailBean.commentTimes + "条评论");
            // The cap is removed before setting the text, so the line count is measured on the
            // full text; more than 3 lines gets a 3-line cap and the "full text" link.
            tvDes.setMaxLines(Integer.MAX_VALUE);
            tvDes.setText(mDetailBean.content);
            if (tvDes.getLineCount() > 3) {
                tvAllDes.setVisibility(View.VISIBLE);
                tvDes.setMaxLines(3);
                tvAllDes.setText("查看全文");
            } else {
                tvAllDes.setVisibility(View.GONE);
            }
        }
    }

    //设置视频播放器
    private void setVideoPlayer(String url) {
        // The inline player gets its URL with no cache and no title.
        videoView.setUp(url, false, null);
        // The inline player hides its back button; it only appears in fullscreen.
        videoView.getBackButton().setVisibility(View.GONE);
        videoView.setIsTouchWiget(false);
        videoView.setBackFromFullScreenListener(this);
        // Start and fullscreen taps go to this activity's onClick, which handles orientation
        // around fullscreen.
        videoView.getStartButton().setOnClickListener(this);
        videoView.getFullscreenButton().setOnClickListener(this);
        // Every new source plays from the start.
        videoView.setSeekPosition(0);

        // Plays at once on Wi-Fi; on other networks AppUtils shows a dialog for the player first.
        if (NetUtil.isWifiConnected(VSchoolExclusiveDetailActivity.this)) {
            //wifi自动播放
            videoView.startPlayLogic();
        } else {
            AppUtils.showWifiDialog(videoView, VSchoolExclusiveDetailActivity.this);
        }
    }

    //复制文本内容到剪切板
    private void copyText(String text) {
        //获取剪贴板管理器
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("label", text);

        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        // Confirms the copy with a short toast.
        Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
    }

    //进入全屏
    private void startFullScreen() {
        //竖屏
        boolean isPortrait = false;

        // Portrait detection relies on a width and height encoded in videoSource, which AppUtils
        // reads into the two-element array.
        String videoSource = mDetailBean.videoSource;
        if (!TextUtils.isEmpty(videoSource)) {
            int[] widthAndHeight = new int[2];
            AppUtils.getWidthAndHeightInSource(videoSource, widthAndHeight);

            int width = widthAndHeight[0];
            int height = widthAndHeight[1];
            // Zero guards the division; e.g. 720 by 1280 gives a ratio of 0.5625, below 1, so the
            // video counts as portrait.
            if (width != 0 && height != 0) {
                float ratio = width * 1.0f / height;
                if (ratio < 1.0f) {//竖屏
                    isPortrait = true;
                }
            }
        }

        // The fullscreen player is a separate instance, so settings are applied to it and not to
        // videoView.
        videoView.startWindowFullscreen(this, false, true);
        VClassVideoPlayer videoPlayer = (VClassVideoPlayer) videoView.getFullWindowPlayer();
        // Nothing more is configured if no fullscreen player was created.
        if (videoPlayer == null) return;
        // A portrait video sizes itself in fullscreen; otherwise the activity is forced to
        // landscape, which quitFullScreen undoes by forcing portrait.
        if (isPortrait) {//竖屏显示
            videoPlayer.setAutoFullWithSize(true);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Lets playback completion in fullscreen call onCompletion here, which exits fullscreen.
        videoPlayer.setOnCompletionListener(this);
        videoPlayer.setIsTouchWigetFull(false);
    }

    //退出全屏
    private void quitFullScreen() {
        //退出之前将监听置null
        ((VClassVideoPlayer) videoView.getFullWindowPlayer()).setOnCompletionListener(null);
        // Removes the fullscreen layout and returns playback to the inline view.
        videoView.clearFullscreenLayout();
        //退出之后将竖屏更改回来
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * When playback finishes in fullscreen the screen goes back to the inline view.
     */
    @Override
    public void onCompletion() {
        if (videoView.isIfCurrentIsFullscreen()) {
            quitFullScreen();
        }
    }

    //点赞处理动画
    private void playAnim(LottieAnimationView lottieAnimationView, float start, float end) {
        // Drives the Lottie progress from start to end over ANIM_DURATION ms, e.g. 0 to 1 plays
        // the whole like or collection animation.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(ANIM_DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                lottieAnimationView.setProgress(value);
                Log.i("zoomself", "animatedValue:" + value);
            }
        });
        valueAnimator.start();
    }

    /**
     * Resumes GSY playback when the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("zoomself", "onResume");
        GSYVideoManager.onResume();
    }

    /**
     * Nothing is paused here; pausing goes through pauseVideo.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The BackPlayerFlag hook: pauses all GSY playback.
     */
    @Override
    public void pauseVideo() {
        GSYVideoManager.onPause();
        Log.i("zoomself", "后台停止播放视频");
    }

    /**
     * Releases every video and stops the keyboard provider; the null check covers an activity that
     * finished before handKb ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (mProvider != null) {
            mProvider.close();
        }
    }

    //临时的评论或回复，将用作上传服务器的新插入或更新评论列表的缓存对象
    private static class MyTempCommentBean {
        /**
         * Comment id sent as parentId.
         */
        public String parentId;
        /**
         * Sent as toUserId; an empty value makes replayComment treat the send as a top-level
         * comment.
         */
        public String toUserId;
        public String toUserName;
        /**
         * Primary comment that a successful reply is inserted into.
         */
        public VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean;
        public int position;

        /**
         * Reply to a primary comment: that comment is both the parent and where the new reply
         * goes.
         */
        public MyTempCommentBean(int vPosition, VSchoolExclusiveCommentBean bean) {//点评论亦或回复楼主时创建
            parentId = bean.commentId;
            toUserId = bean.userId;
            toUserName = bean.userName;
            vSchoolExclusiveCommentBean = bean;
            position = vPosition;
        }

        /**
         * Reply to a reply: parentId and the addressee come from the tapped reply, while the
         * primary comment is kept for inserting the new reply locally.
         */
        public MyTempCommentBean(int vPosition, ExclusiveSubCommentBean bean, VSchoolExclusiveCommentBean vSchoolExclusiveCommentBeanP) {//回复别人的
            parentId = bean.commentId;
            toUserId = bean.userId;
            toUserName = bean.userName;
            vSchoolExclusiveCommentBean = vSchoolExclusiveCommentBeanP;
            position = vPosition;
        }
    }

}
