/*
 * Shows one article's detail page: an image banner, a thumbnail strip or a video, then a
 * description, tags, like, collect and comment counters, a paged comment list with nested replies,
 * and a bottom bar that switches between keyboard, emoji panel and send button. Network calls fill
 * mDetailBean, mViewInfoBean and mCommentList, and the views are rebuilt from them. populateDetail
 * picks the media layout from which sources are present, and mRound then decides which sections
 * stay visible. A video can be saved to a local file: progress reaches the UI through MyHandler,
 * running downloads are tracked in callMap, and they are cancelled in onDestroy. Viewing time is
 * stored in a local study row when playback prepares or resumes, then closed, uploaded and deleted
 * on pause, completion or switching video.
 */
package com.ralverix.app.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.ralverix.app.R;
import com.ralverix.app.adapter.BestVoiceAdapter;
import com.ralverix.app.adapter.BestVoiceVideoAdapter;
import com.ralverix.app.adapter.ExclusiveImageAdapter;
import com.ralverix.app.bean.BestVoiceCommentBean;
import com.ralverix.app.bean.BestVoiceDetailBean;
import com.ralverix.app.bean.BestVoiceDetailWrapperBean;
import com.ralverix.app.bean.BestVoiceStudyBean;
import com.ralverix.app.bean.BestVoiceSubCommentBean;
import com.ralverix.app.bean.BvStepBean;
import com.ralverix.app.bean.BvViewHistoryBean;
import com.ralverix.app.bean.EnRollTagBean;
import com.ralverix.app.bean.ExclusiveImageBean;
import com.ralverix.app.bean.RefreshBvStepDataEvent;
import com.ralverix.app.bean.ViewInfoBean;
import com.ralverix.app.bean.VsCommentResponseBean;
import com.ralverix.app.db.BestVoiceHistoryDao;
import com.ralverix.app.db.BestVoiceStudyDao;
import com.ralverix.app.db.DbManager;
import com.ralverix.app.download.CheckFileListener;
import com.ralverix.app.download.DownloadListener;
import com.ralverix.app.download.DownloadUtils;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.uploadfile.Md5Utils;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.NetUtil;
import com.ralverix.app.lib.utils.SpUtil;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Single screen for an article: it receives click events for its own views and the player's
 * controls, and it implements the completion callback so a fullscreen player can exit when the
 * video ends.
 */
public class BestVoiceDetailActivity extends AppCompatActivity implements View.OnClickListener, VClassVideoPlayer.OnCompletionListener {
    /**
     * Intent extra key for the round. The value selects the visibility rules in handInRound, and
     * onCreate falls back to ROUND_1 when the extra is missing.
     */
    public static final String BUNDLE_ROUND = "round";
    public static final int ANIM_DURATION = 1000;
    public static final int ROUND_1 = 1;
    /**
     * Number of replies shown under a comment before the rest are folded behind a view-all row.
     * For example, 5 replies show the first 3 plus a row reading the total count of 5.
     */
    public static final int INIT_SHOW_COMMENTS = 3;
    public static final int ROUND_2 = 2;
    public static final int ROUND_3 = 3;
    public static final String BUNDLE_articleId = "articleId";
    /**
     * Media layout modes stored in mType by showOnlyImage, showOnlyVideo and showImageAndVideo.
     */
    private static final int ONLY_IMAGE = 0;
    private static final int ONLY_VIDEO = 1;
    private static final int IMAGE_VIDEO = 2;
    /**
     * Comment sort orders. getCommentData sends them to the server as hot and time, and the sort
     * button flips between them.
     */
    private static final int TYPE_SORT_LOVE = 1;
    private static final int TYPE_SORT_TIME = 2;
    /**
     * Page size sent with each comment request. A page shorter than this ends load-more paging.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Message code for download progress posted from the download callback to MyHandler.
     */
    private static final int MSG_CACHE = 1;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.rv_img)
    RecyclerView mRvImage;
    @BindView(R.id.fl_video)
    ConstraintLayout mFlVideo;
    @BindView(R.id.rv_comment)
    RecyclerView mRvComment;
    @BindView(R.id.tv_current_page)
    TextView mTvCurrentPage;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.et)
    EditText mEt;
    @BindView(R.id.video_view)
    VClassVideoPlayer videoView;
    @BindView(R.id.lottieView_collection)
    LottieAnimationView lottieView_collection;
    @BindView(R.id.lottieView_like)
    LottieAnimationView lottieAnimationView_like;
    @BindView(R.id.lottieView_comment)
    LottieAnimationView lottieView_comment;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_team)
    TextView tv_team;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.el)
    EmojiLayout emojiLayout;
    @BindView(R.id.ll_compose)
    LinearLayout llCompose;
    @BindView(R.id.fl_wrapper)
    FrameLayout fl_wrapper;
    @BindView(R.id.tfl_tag)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.tv_all_des)
    TextView tvAllDes;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.fl_empty)
    FrameLayout mFlEmpty;
    @BindView(R.id.tv_sort)
    TextView mTvSort;
    @BindView(R.id.tv_total_comment)
    TextView mTvTotalComment;
    @BindView(R.id.cl_video_list)
    ConstraintLayout cl_video_list;
    @BindView(R.id.rv_video)
    RecyclerView mRvVideo;
    @BindView(R.id.srl)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_cache)
    ImageView ivCache;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    /**
     * Round read from the launching intent. It also goes into the history row when a video is
     * cached.
     */
    private int mRound = 1;
    /**
     * Article being shown. It starts from the intent, and a tap in the step video list replaces
     * it, which reloads detail and comments for the new id.
     */
    private String mArticleId = "";
    /**
     * Backing list of mAdapter. It is changed in place and the adapter is then notified, so it
     * must never be replaced by a new list.
     */
    private List<BestVoiceCommentBean> mCommentList;
    private BestVoiceAdapter mAdapter;
    /**
     * Shared by the thumbnail adapter and the banner adapter. populateDetail refills it with URLs
     * sized for whichever of the two is visible.
     */
    private List<ExclusiveImageBean> mImageList;
    private ExclusiveImageAdapter mImageAdapter;
    private BannerImageAdapter<ExclusiveImageBean> bannerImageAdapter;
    /**
     * True while the description shows every line. The expand toggle flips it between full text
     * and three lines.
     */
    private boolean isExpandText;
    private List<EnRollTagBean> mTagList;
    private TagAdapter mTagAdapter;
    List<BvStepBean> mVideoList;
    private BestVoiceVideoAdapter bestVoiceVideoAdapter;
    private int mSortType = TYPE_SORT_LOVE;
    /**
     * Current media layout, one of ONLY_IMAGE, ONLY_VIDEO or IMAGE_VIDEO.
     */
    private int mType = 0;
    private KeyboardHeightProvider mProvider;
    /**
     * True while the soft keyboard is up. The keyboard observer sets it, and the show and hide
     * helpers set it too.
     */
    private boolean showKb;
    /**
     * Height of the navigation bar reported by the keyboard provider. It is added to the keyboard
     * height when the bottom bar is lifted.
     */
    private int mVirtualBottomHeight;
    /**
     * Set after the first keyboard rise, once the emoji panel has been sized to the keyboard
     * height. Later rises leave that size alone.
     */
    private boolean isMeasureKbHeight;
    /**
     * Whether the emoji panel should be showing. When the keyboard hides, the observer reads it to
     * choose between showing the panel and resetting the input bar.
     */
    private boolean showEmoji;
    /**
     * True when the last input action came from the emoji button rather than a tap on the text
     * field. Only then can a keyboard hide lead to the emoji panel.
     */
    private boolean isClickIvEmoji;
    private MyHandler myHandler;
    /**
     * One-based comment page. The refresh methods reset it to 1, load-more increments it, and
     * populateComment clears the list only when it is 1.
     */
    private int mCurrentPage = 1;
    /**
     * Cleared by populateComment when a page comes back short. While false, a load-more gesture
     * just ends the footer without a request.
     */
    private boolean mCanLoadMore = true;
    /**
     * Detail from the last successful detail request. It is null until then, so counter updates
     * check it first.
     */
    private BestVoiceDetailBean mDetailBean;
    /**
     * Viewing progress sent with the detail. When it is null, starStudy and stopStudy record
     * nothing and the seek bar stays enabled.
     */
    private ViewInfoBean mViewInfoBean;
    /**
     * Non-null only while the cache icon pulse runs. stopCacheAnim uses it to know whether there
     * is anything to cancel and reset.
     */
    AnimatorSet caCheAnimatorSet;
    /**
     * Maps articleId to its running download Call. A finished or failed download leaves the key
     * with a null value, so only a non-null value blocks a second download and gets cancelled in
     * cancelDownload.
     */
    private Map<String, Call> callMap = new HashMap<>();
    /**
     * Handler created in onCreate on the main thread, so progress messages are handled there. It
     * holds the activity only weakly, so queued messages do not keep a finished activity alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BestVoiceDetailActivity> reference;

        public MyHandler(WeakReference<BestVoiceDetailActivity> reference) {
            this.reference = reference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is dropped.
            BestVoiceDetailActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_CACHE:
                    // The progress arrives boxed as a Float in msg.obj and is unboxed here.
                    activity.changeCacheText((float) msg.obj);
                    break;
            }
        }
    }
    /**
     * Shows the caching label with a whole percent. The fraction is truncated, so 0.456 shows 45
     * and 0.999 shows 99.
     */
    private void changeCacheText(float progress) {
        tvCache.setText("缓存中" + (int)(progress*100) + "%");
    }

    /**
     * Starts this screen with the article id and round that onCreate reads back.
     */
    public static void startBestVoiceDetailActivity(Activity activity, String articleId, int round) {
        Intent intent = new Intent(activity, BestVoiceDetailActivity.class);
        intent.putExtra(BUNDLE_articleId, articleId);
        intent.putExtra(BUNDLE_ROUND, round);
        activity.startActivity(intent);
    }

    /**
     * Order matters here. The extras are validated before binding, so an empty id finishes the
     * screen early. The handler exists before any download can post to it. Every list and adapter
     * is built before fetchData, because the populate methods notify those adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_voice_detail);
        // On API 23 and above, the status bar becomes transparent with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mArticleId = getIntent().getStringExtra(BUNDLE_articleId);
        mRound = getIntent().getIntExtra(BUNDLE_ROUND, ROUND_1);
        // Without an article id nothing can be loaded. The screen shows a toast and closes, and
        // the return skips all view setup.
        if (TextUtils.isEmpty(mArticleId)) {
            Toast.makeText(this, "帖子id为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        myHandler = new MyHandler(new WeakReference<>(this));
        ButterKnife.bind(this);
        lottieView_comment.setProgress(0);
        handKb();
        initListener();
        // The input bar starts with the compose row visible and the send button hidden.
        showSend(false);
        // Banner layout is the default until populateDetail chooses a layout from the real
        // sources.
        showOnlyImage();
        // The thumbnail size is derived from a split of the screen width into this many columns;
        // handImageList shows the arithmetic.
        handImageList(11);
        handTag();
        handVideoList();
        handCommentRv();
        fetchData();
    }

    /**
     * Sets the video container height to a 16:9 box for the screen width. For example, a width of
     * 1080 gives 1080*9/16 = 607.5, stored as 607.
     */
    private void configVideoAspect() {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mFlVideo.getLayoutParams();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int dstWidth = displayMetrics.widthPixels;
        int dstHeight = (int) (1.0F*dstWidth*9/16);
        layoutParams.height = dstHeight;
        mFlVideo.setLayoutParams(layoutParams);
    }

    /**
     * Wires pull-to-refresh and load-more, then starts the first load. Refresh reloads both the
     * detail and the first comment page. Load-more fetches the next page only while mCanLoadMore
     * holds; otherwise it closes the footer at once so it does not keep spinning.
     */
    private void fetchData() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDetailData();
                refreshCommentData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mCanLoadMore) {
                    loadMoreCommentData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

            }
        });
        getDetailData();
        refreshCommentData();
    }

    /**
     * Routes every tap on the page's own views to onClick. It also connects the emoji panel: its
     * delete key sends a real DEL key press and release to the field, and a picked emoji is
     * inserted at the cursor.
     */
    private void initListener() {
        llLike.setOnClickListener(this);
        llCollection.setOnClickListener(this);
        llComment.setOnClickListener(this);
        ivCache.setOnClickListener(this);
        tvAllDes.setOnClickListener(this);
        mTvSort.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        ivEmoji.setOnClickListener(this);
        mEt.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        emojiLayout.setOnEmojiListener(new EmojiLayout.OnEmojiListener() {
            @Override
            public void onDelete() {
                //回退键, 删除字符操作
                if (TextUtils.isEmpty(mEt.getText().toString())) {
                    // With no text there is nothing to delete, so no key event is sent.
                    return;
                }

                // A down and an up event are both sent, so the field handles a full key press and
                // removes the character before the cursor as it would for the hardware key.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL);
                KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_DEL);
                mEt.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                mEt.onKeyUp(KeyEvent.KEYCODE_DEL, event1);
            }

            @Override
            public void onItemClick(String emoji) {
                // The emoji goes in at the start of the selection, so it is placed at the cursor
                // rather than appended at the end.
                int index = mEt.getSelectionStart();
                Editable editable = mEt.getText();
                editable.insert(index, emoji);
            }
        });
    }

    /**
     * Dispatches all clicks by view id, including the player's start and fullscreen buttons that
     * setVideoPlayerInternal points at this listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Emoji button. When the keyboard is up, it is hidden and showEmoji is set, and the panel
        // appears later when the keyboard observer sees height 0 with isClickIvEmoji set. When the
        // keyboard is down, the panel is toggled directly, and toggling it off brings the keyboard
        // back.
        if (id == R.id.iv_emoji) {
            isClickIvEmoji = true;
            mEt.setFocusable(true);
            mEt.setFocusableInTouchMode(true);
            mEt.requestFocus();
            if (showKb) {
                //隐藏软键盘
                hideSoftInput();
                showSend(true);
                showEmoji = true;
            } else {
                showEmoji = !showEmoji;
                if (showEmoji) {
                    emojiLayout.setVisibility(View.VISIBLE);
                    showSend(true);
                } else {
                    showSoftInputFromWindow();
                    showSend(true);
                }
            }
        } else if (id == R.id.et) {
            showKb = true;
            isClickIvEmoji = false;
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_send) {
            replayComment();
        } else if (id == R.id.tv_sort) {
            if (mSortType == TYPE_SORT_LOVE) {
                this.mSortType = TYPE_SORT_TIME;
                mTvSort.setText("按时间");
            } else if (mSortType == TYPE_SORT_TIME) {
                this.mSortType = TYPE_SORT_LOVE;
                mTvSort.setText("按热度");
            }
            refreshCommentData();
        } else if (id == R.id.ll_like) {
            articleCollectOrLike(1);
        } else if (id == R.id.ll_collection) {
            articleCollectOrLike(2);
        } else if (id == R.id.tv_all_des) {
            isExpandText = !isExpandText;
            if (isExpandText) {
                tvAllDes.setText("收起");
                tvDes.setMaxLines(Integer.MAX_VALUE);
            } else {
                tvAllDes.setText("查看全文");
                tvDes.setMaxLines(3);
            }
        } else if (id == R.id.back) {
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
        } else if (id == R.id.iv_cache) {
            cacheVideo(mDetailBean);
        }
    }

    /**
     * Saves the current video to a local file. It skips when there is no detail or id, and refuses
     * while callMap holds a live call for the article. The file name is the MD5 of the URL joined
     * with the article id, kept under best_voice in external app storage when mounted, else
     * internal storage. With an existing history row, a file on disk is checked against the remote
     * size and downloaded again only if the sizes differ. Without a row, a new one is built from
     * the current detail.
     */
    @SuppressLint("CheckResult")
    private void cacheVideo(BestVoiceDetailBean detailBean) {
        if (detailBean == null || TextUtils.isEmpty(detailBean.articleId)) {
            return;
        }
        Call call = callMap.get(detailBean.articleId);
        if (call != null) {
            Toast.makeText(this, "该视频正在下载", Toast.LENGTH_SHORT).show();
            return;
        }
        String videoSource = detailBean.videoSource;
        String videoUrl = AppUtils.getMediaUrl(videoSource, "mp4");
        // The article id is part of the hash, so the same URL used by two articles is stored in
        // two separate files.
        String md5Url = Md5Utils.getMD5(videoUrl + "-" + detailBean.articleId);
        String savePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File externalFilesDir = getExternalFilesDir(null);
            // getExternalFilesDir can return null even when storage reports mounted, so internal
            // storage is the fallback in that case too.
            if (externalFilesDir == null) {
                savePath = getFilesDir().getAbsolutePath() + "/best_voice/" + md5Url + ".mp4";
            } else {
                savePath = externalFilesDir.getAbsolutePath() + "/best_voice/" + md5Url + ".mp4";
            }
        } else {
            savePath = getFilesDir().getAbsolutePath() + "/best_voice/" + md5Url + ".mp4";
        }
        BestVoiceHistoryDao bestVoiceHistoryDao = DbManager.getInstance(this).getBestVoiceHistoryDao();
        String userId = SpUtil.getString("userId", "");
        BvViewHistoryBean history = bestVoiceHistoryDao.getHistory(userId, detailBean.articleId);
        if (history != null) {
            // Concatenating with an empty string turns a null cacheUrl into the text null. That
            // value is not empty, so such rows go on to the file-exists check.
            String cacheUrl = "" + history.cacheUrl;
            if (!TextUtils.isEmpty(cacheUrl)) {
                File file = new File(cacheUrl);
                if (file.exists()) {
                    String finalSavePath = savePath;
                    DownloadUtils.check(videoUrl, new CheckFileListener() {
                        @Override
                        public void onError(Throwable throwable) {
                            Toast.makeText(BestVoiceDetailActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(long fileSize) {
                            // A local length equal to the remote size counts as a complete copy.
                            // The toast is sent through an Observable observed on the main thread
                            // because this callback comes from the check request.
                            if (fileSize == file.length()) {
                                Observable.just("该视频已经缓存").observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<String>() {
                                            @Override
                                            public void accept(String s) throws Exception {
                                                Toast.makeText(BestVoiceDetailActivity.this, s, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } else {
                                downloadVideo(videoUrl, finalSavePath, detailBean.articleId, bestVoiceHistoryDao, history);
                            }
                        }
                    });
                } else {
                    downloadVideo(videoUrl, savePath, detailBean.articleId, bestVoiceHistoryDao, history);
                }
            } else {
                downloadVideo(videoUrl, savePath, detailBean.articleId, bestVoiceHistoryDao, history);
            }
        } else {
            // A first-time cache creates the history row here. The view-progress fields are copied
            // only when view info was received with the detail.
            BvViewHistoryBean bvViewHistoryBean = new BvViewHistoryBean();
            bvViewHistoryBean.articleId = mArticleId;
            bvViewHistoryBean.userId = userId;
            bvViewHistoryBean.cacheFromRound = mRound;
            bvViewHistoryBean.title = mDetailBean.title;
            bvViewHistoryBean.nickname = mDetailBean.nickname;
            bvViewHistoryBean.showCover = AppUtils.getImageUrl(mDetailBean.picSource, 0);
            bvViewHistoryBean.teamName = mDetailBean.teamName;
            if (mViewInfoBean != null) {
                bvViewHistoryBean.isEnd = mViewInfoBean.isEnd;
                bvViewHistoryBean.lastLocation = mViewInfoBean.lastLocation;
                bvViewHistoryBean.percentage = mViewInfoBean.percentage;
                bvViewHistoryBean.duration = mViewInfoBean.duration;
            }
            downloadVideo(videoUrl, savePath, detailBean.articleId, bestVoiceHistoryDao, bvViewHistoryBean);
        }
    }

    /**
     * Starts the download and stores the returned Call under the article id so cacheVideo and
     * cancelDownload can find it. Progress is boxed into a Message for MyHandler. On success, a 1
     * ms timer observed on the main thread moves the work there: the history row is marked cached
     * with the file path, round and time, saved, and the callMap entry set to null so a new cache
     * request is allowed.
     */
    private void downloadVideo(String videoUrl, String savePath, String articleId,
                               BestVoiceHistoryDao bestVoiceHistoryDao, BvViewHistoryBean bvViewHistoryBean) {
        Call call = DownloadUtils.download(videoUrl, savePath, new DownloadListener() {
            @Override
            public void onStart() {
                Log.i("BestVoiceDetail", "DownloadUtils onStart url:" + videoUrl);
                startCacheAnim();
            }

            @Override
            public void onProgress(long bytesRead, float progress) {
                Log.i("BestVoiceDetail", "DownloadUtils onProgress downloaded:" + bytesRead);
                Message message = Message.obtain();
                message.what = MSG_CACHE;
                message.obj = progress;
                myHandler.sendMessage(message);
            }

            @Override
            public void onError(Throwable errorInfo) {
                Log.i("BestVoiceDetail", "DownloadUtils onError:" + errorInfo.getMessage());
                // Errors arrive on the download thread, so the views and callMap are changed on the
                // main thread, as in onSuccess.
                runOnUiThread(() -> {
                    stopCacheAnim();
                    tvCache.setText("");
                    callMap.put(articleId, null);
                });
            }

            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(String filePath) {
                Observable.timer(1, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                stopCacheAnim();
                                tvCache.setText("已缓存");
                                Log.i("BestVoiceDetail", "videoUrl:" + videoUrl);
                                Log.i("BestVoiceDetail", "DownloadUtils onSuccess:" + filePath);
                                bvViewHistoryBean.hasCached = true;
                                bvViewHistoryBean.cacheUrl = filePath;
                                bvViewHistoryBean.cacheFromRound = mRound;
                                bvViewHistoryBean.cacheTime = System.currentTimeMillis();
                                List<BvViewHistoryBean> list = new ArrayList<>();
                                list.add(bvViewHistoryBean);
                                bestVoiceHistoryDao.insertAll(list);
                                Log.i("BestVoiceDetail", "下载完成插入数据库成功");
                                callMap.put(articleId, null);
                            }
                        });
            }
        });
        // A null Call is not stored, so the article stays free for another attempt.
        if (call != null) {
            callMap.put(articleId, call);
        }
    }

    /**
     * Runs from onDestroy. For each download still in progress it cancels the call and resets that
     * article's history row to not cached with an empty path, so a partial file is never treated
     * as a cached copy later. Entries holding null are finished downloads and are skipped.
     */
    private void cancelDownload() {
        BestVoiceHistoryDao bestVoiceHistoryDao = DbManager.getInstance(this).getBestVoiceHistoryDao();
        String userId = SpUtil.getString("userId", "");
        Set<Map.Entry<String, Call>> entries = callMap.entrySet();
        for (Map.Entry<String, Call> entry : entries) {
            String key = entry.getKey();
            Call value = entry.getValue();
            if (key == null || value == null) {
                Log.i("BestVoiceDetail", key + " 视频下载完成");
                continue;
            }
            value.cancel();
            BvViewHistoryBean history = bestVoiceHistoryDao.getHistory(userId, key);
            if (history != null) {
                history.hasCached = false;
                history.cacheUrl = "";
                List<BvViewHistoryBean> list = new ArrayList<>();
                list.add(history);
                bestVoiceHistoryDao.insertAll(list);
            }
            Log.i("BestVoiceDetail", key + " 视频没有下载完成，已经取消下载，且数据库状态已经变更为 false");
        }
    }

    /**
     * Swaps the compose row for the send button. True shows send while typing, and false restores
     * the compose row.
     */
    private void showSend(boolean show) {
        if (show) {
            llCompose.setVisibility(View.GONE);
            tvSend.setVisibility(View.VISIBLE);
        } else {
            llCompose.setVisibility(View.VISIBLE);
            tvSend.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the trimmed text, refusing empty input. With no target, or a target without toUserId,
     * it becomes a top-level comment; otherwise the target's parentId and toUserId go along as a
     * reply. On success, the text is cleared and the new item is added locally at the top of the
     * right list. The comment count goes up, and the input bar is reset.
     */
    private void replayComment() {
        String content = mEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Decided before the request is sent, so the success handler uses the target as it was at
        // send time.
        boolean isReplayOrigin = (myTempCommentBean == null) || (TextUtils.isEmpty(myTempCommentBean.toUserId));
        String avatar = SpUtil.getString("avatar");
        String userId = SpUtil.getString("userId");
        String name = SpUtil.getString("username");
        Map<String, String> params = new HashMap<>();
        params.put("articleId", mArticleId);
        params.put("content", content);
        if (myTempCommentBean != null) {
            params.put("parentId", myTempCommentBean.parentId);
            params.put("toUserId", myTempCommentBean.toUserId);
        }
        DefaultSubscriber<VsCommentResponseBean> subscriber = HttpMethods.getInstance().getApiServer().meArticleAddComment(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<VsCommentResponseBean>(this) {
                    @Override
                    public void onNext(VsCommentResponseBean vsCommentResponseBean) {
                        mEt.setText("");
                        // The new top-level comment is built from the server's id and time plus
                        // the user fields stored locally, placed first, and scrolled to.
                        if (isReplayOrigin) {//回复原创
                            BestVoiceCommentBean vSchoolExclusiveCommentBean = new BestVoiceCommentBean();
                            vSchoolExclusiveCommentBean.content = content;
                            vSchoolExclusiveCommentBean.commentId = vsCommentResponseBean.commentId;
                            vSchoolExclusiveCommentBean.createTime = vsCommentResponseBean.createTime;
                            vSchoolExclusiveCommentBean.userAvatar = avatar;
                            vSchoolExclusiveCommentBean.userId = userId;
                            vSchoolExclusiveCommentBean.userName = name;
                            mCommentList.add(0, vSchoolExclusiveCommentBean);
                            mAdapter.notifyDataSetChanged();
                            mRvComment.smoothScrollToPosition(0);
                            Toast.makeText(BestVoiceDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        } else {
                            // The reply goes into the top-level comment that owns the tapped item,
                            // held by the target.
                            BestVoiceCommentBean VSchoolExclusiveCommentBean = myTempCommentBean.vSchoolExclusiveCommentBean;
                            if (VSchoolExclusiveCommentBean != null) {//只是回复
                                BestVoiceSubCommentBean vSchoolExclusiveSubCommentBean = new BestVoiceSubCommentBean();
                                vSchoolExclusiveSubCommentBean.content = content;
                                vSchoolExclusiveSubCommentBean.createTime = vsCommentResponseBean.createTime;
                                vSchoolExclusiveSubCommentBean.commentId= vsCommentResponseBean.commentId;
                                vSchoolExclusiveSubCommentBean.userAvatar = avatar;
                                vSchoolExclusiveSubCommentBean.userId = userId;
                                vSchoolExclusiveSubCommentBean.userName = name;
                                vSchoolExclusiveSubCommentBean.toUserName = myTempCommentBean.toUserName;
                                vSchoolExclusiveSubCommentBean.toUserId = myTempCommentBean.toUserId;
                                if (VSchoolExclusiveCommentBean.comments == null) {
                                    VSchoolExclusiveCommentBean.comments = new ArrayList<>();
                                }
                                VSchoolExclusiveCommentBean.comments.add(0, vSchoolExclusiveSubCommentBean);
                                // Example: a parent that had 3 replies now has 4, which is over
                                // the limit. The display list becomes the first 3 replies plus a
                                // view-all row for 4.
                                if (VSchoolExclusiveCommentBean.comments.size() > INIT_SHOW_COMMENTS) {//说明被截断了，有查看全部评论
                                    // An existing view-all row is reused so its state carries
                                    // over. When collapsed, it shows the first 3 plus the row with
                                    // the new count; when expanded, it shows every reply plus the
                                    // row.
                                    if (VSchoolExclusiveCommentBean.realShowCommentList != null) {
                                        BestVoiceSubCommentBean readMoreVSchoolExclusiveSubCommentBean = null;
                                        for (BestVoiceSubCommentBean vSchoolExclusiveSubCommentBean1 : VSchoolExclusiveCommentBean.realShowCommentList) {
                                            if (vSchoolExclusiveSubCommentBean1.isViewAllComment) {
                                                readMoreVSchoolExclusiveSubCommentBean = vSchoolExclusiveSubCommentBean1;
                                                break;
                                            }
                                        }
                                        if (readMoreVSchoolExclusiveSubCommentBean != null) {
                                            //找到ViewAll的情况
                                            VSchoolExclusiveCommentBean.realShowCommentList.clear();
                                            if (readMoreVSchoolExclusiveSubCommentBean.isHideState) {
                                                readMoreVSchoolExclusiveSubCommentBean.readMoreText = "查看全部" + VSchoolExclusiveCommentBean.comments.size() + "条评论";
                                                VSchoolExclusiveCommentBean.realShowCommentList.addAll(VSchoolExclusiveCommentBean.comments.subList(0, INIT_SHOW_COMMENTS));
                                            } else {
                                                VSchoolExclusiveCommentBean.realShowCommentList.addAll(VSchoolExclusiveCommentBean.comments);
                                            }
                                            VSchoolExclusiveCommentBean.realShowCommentList.add(readMoreVSchoolExclusiveSubCommentBean);
                                        } else {
                                            //没有找到的情况
                                            VSchoolExclusiveCommentBean.realShowCommentList.clear();
                                            VSchoolExclusiveCommentBean.realShowCommentList.addAll(VSchoolExclusiveCommentBean.comments.subList(0, INIT_SHOW_COMMENTS));
                                            readMoreVSchoolExclusiveSubCommentBean = new BestVoiceSubCommentBean();
                                            readMoreVSchoolExclusiveSubCommentBean.isViewAllComment = true;
                                            readMoreVSchoolExclusiveSubCommentBean.isHideState = true;
                                            readMoreVSchoolExclusiveSubCommentBean.readMoreText = "查看全部" + VSchoolExclusiveCommentBean.comments.size() + "条评论";
                                            VSchoolExclusiveCommentBean.realShowCommentList.add(readMoreVSchoolExclusiveSubCommentBean);
                                        }
                                    } else {
                                        // The parent had no display list yet, so one is created in
                                        // the collapsed form.
                                        VSchoolExclusiveCommentBean.realShowCommentList = new ArrayList<>();
                                        VSchoolExclusiveCommentBean.realShowCommentList.clear();
                                        VSchoolExclusiveCommentBean.realShowCommentList.addAll(VSchoolExclusiveCommentBean.comments.subList(0, INIT_SHOW_COMMENTS));
                                        BestVoiceSubCommentBean readMoreVSchoolExclusiveSubCommentBean = new BestVoiceSubCommentBean();
                                        readMoreVSchoolExclusiveSubCommentBean.isViewAllComment = true;
                                        readMoreVSchoolExclusiveSubCommentBean.isHideState = true;
                                        readMoreVSchoolExclusiveSubCommentBean.readMoreText = "查看全部" + VSchoolExclusiveCommentBean.comments.size() + "条评论";
                                        VSchoolExclusiveCommentBean.realShowCommentList.add(readMoreVSchoolExclusiveSubCommentBean);
                                    }
                                } else {
                                    // Three or fewer replies fit, so every reply is shown with no
                                    // view-all row.
                                    if (VSchoolExclusiveCommentBean.realShowCommentList == null) {
                                        VSchoolExclusiveCommentBean.realShowCommentList = new ArrayList<>();
                                    }
                                    VSchoolExclusiveCommentBean.realShowCommentList.clear();
                                    VSchoolExclusiveCommentBean.realShowCommentList.addAll(VSchoolExclusiveCommentBean.comments);
                                }
                                mAdapter.notifyDataSetChanged();
                                Toast.makeText(BestVoiceDetailActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The page counter and the bar counter both follow the locally incremented
                        // total.
                        if (mDetailBean != null) {
                            mDetailBean.commentTimes += 1;
                            mTvTotalComment.setText(mDetailBean.commentTimes + "条评论");
                            tvComment.setText(mDetailBean.commentTimes+"");
                        }

                        toggleEmptyCommentList();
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

    /**
     * Toggles a like on one top-level comment. A response of 1 means liked: the count goes up and
     * the row is flagged as clicked by the user. Any other non-null value means unliked: the count
     * drops but not below 0, and the heart animation resets. Only the affected row is rebound.
     */
    private void commentLikeOrNot(int position, BestVoiceCommentBean vSchoolExclusiveCommentBean, LottieAnimationView lottieView) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", vSchoolExclusiveCommentBean.commentId);
        DefaultSubscriber<Integer> subscriber = HttpMethods.getInstance().getApiServer().meCommentLikeCollect(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(this) {
                    @Override
                    public void onNext(Integer integer) {
                        if (integer != null) {
                            if (integer == 1) {
                                vSchoolExclusiveCommentBean.likeTimes += 1;
                                vSchoolExclusiveCommentBean.isLike = 1;
                                mCommentList.get(position).isUserClickLike = true;
                                Toast.makeText(BestVoiceDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                            } else {
                                vSchoolExclusiveCommentBean.likeTimes = Math.max(0, vSchoolExclusiveCommentBean.likeTimes - 1);
                                vSchoolExclusiveCommentBean.isLike = 0;
                                lottieView.setProgress(0);
                                Toast.makeText(BestVoiceDetailActivity.this, "取消点赞", Toast.LENGTH_SHORT).show();
                            }
                            mAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(BestVoiceDetailActivity.this, e.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Toggles like (type 1) or collect (any other type) on the article. A response of 1 plays the
     * animation from 0 to 1 and raises the count. A response of -1 resets the animation and lowers
     * the count. The stored count can go below zero, but the shown value is floored, so a count of
     * 0 minus one is stored as -1 and shown as 0. Other responses change nothing.
     */
    private void articleCollectOrLike(int type) {
        String action;
        if (type == 1) {
            action = "like";
        } else {
            action = "collection";
        }
        Map<String, String> params = new HashMap<>();
        params.put("articleId", mArticleId);
        params.put("type", action);
        DefaultSubscriber subscriber = HttpMethods.getInstance().getApiServer().meArticleLikeCollect(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(this) {
                    @Override
                    public void onNext(Integer integer) {
                        if (integer != null) {
                            if (integer == 1) {
                                if (type == 1) {
                                    playAnim(lottieAnimationView_like, 0, 1.0f);
                                    if (mDetailBean != null) {
                                        mDetailBean.likeTimes += 1;
                                        tvLove.setText(mDetailBean.likeTimes + "");
                                    }
                                    Toast.makeText(BestVoiceDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    playAnim(lottieView_collection, 0, 1.0f);
                                    if (mDetailBean != null) {
                                        mDetailBean.collectionTimes += 1;
                                        tvCollect.setText(mDetailBean.collectionTimes + "");
                                    }
                                    Toast.makeText(BestVoiceDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                }
                            } else if (integer == -1) {
                                if (type == 1) {
                                    lottieAnimationView_like.setProgress(0);
                                    if (mDetailBean != null) {
                                        mDetailBean.likeTimes -= 1;
                                        tvLove.setText(Math.max(0, mDetailBean.likeTimes) + "");
                                    }
                                    Toast.makeText(BestVoiceDetailActivity.this, "取消点赞", Toast.LENGTH_SHORT).show();
                                } else {
                                    lottieView_collection.setProgress(0);
                                    if (mDetailBean != null) {
                                        mDetailBean.collectionTimes -= 1;
                                        tvCollect.setText(Math.max(0, mDetailBean.collectionTimes) + "");
                                    }
                                    Toast.makeText(BestVoiceDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(BestVoiceDetailActivity.this, e.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Deletes a comment once the server returns true. With isReplyOrigin set, the top-level item
     * at position is removed. Otherwise the reply at subPosition inside that item is removed, as
     * long as the index is in range. The display list is then rebuilt by the same limit rules used
     * when replying. Example: 5 replies collapsed, one deleted, leaves 4, shown as the first 3
     * plus a view-all row for 4.
     */
    private void deleteComment(String commentId, boolean isReplyOrigin, int position, int subPosition) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        DefaultSubscriber subscriber = HttpMethods.getInstance().getApiServer().meArticleDeleteComment(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Boolean>(BestVoiceDetailActivity.this) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            if (isReplyOrigin) {
                                //1、删除本地数据
                                //2、刷新界面
                                mCommentList.remove(position);
                                mAdapter.notifyDataSetChanged();
                                Toast.makeText(BestVoiceDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                if (mDetailBean != null) {
                                    mDetailBean.commentTimes -= 1;
                                    mTvTotalComment.setText(Math.max(0, mDetailBean.commentTimes) + "条评论");
                                    tvComment.setText(Math.max(0, mDetailBean.commentTimes) + "");
                                }

                                toggleEmptyCommentList();
                            } else {
                                //1、找到评论bean
                                BestVoiceCommentBean vSchoolExclusiveCommentBean = mCommentList.get(position);
                                // A null entry at the position means there is nothing to update,
                                // so the handler stops before touching the counters.
                                if (vSchoolExclusiveCommentBean == null) {
                                    return;
                                }
                                //2、删除本地数据
                                List<BestVoiceSubCommentBean> comments = vSchoolExclusiveCommentBean.comments;
                                if (comments != null) {
                                    if (comments.size() > subPosition) {
                                        comments.remove(subPosition);
                                        if (comments.size() > INIT_SHOW_COMMENTS) {//说明被截断了，有查看全部评论
                                            List<BestVoiceSubCommentBean> realShowCommentList = vSchoolExclusiveCommentBean.realShowCommentList;
                                            if (realShowCommentList != null) {
                                                BestVoiceSubCommentBean readMoreVSchoolExclusiveSubCommentBean = null;
                                                for (int i = 0; i < realShowCommentList.size(); i++) {
                                                    BestVoiceSubCommentBean exclusiveSubCommentBean = realShowCommentList.get(i);
                                                    if (exclusiveSubCommentBean.isViewAllComment) {
                                                        readMoreVSchoolExclusiveSubCommentBean = exclusiveSubCommentBean;
                                                        break;
                                                    }
                                                }
                                                if (readMoreVSchoolExclusiveSubCommentBean != null) {
                                                    realShowCommentList.clear();
                                                    // A collapsed row keeps the first 3 with a corrected
                                                    // count. An expanded row keeps every remaining reply
                                                    // followed by the row.
                                                    if (readMoreVSchoolExclusiveSubCommentBean.isHideState) {
                                                        realShowCommentList.addAll(comments.subList(0, INIT_SHOW_COMMENTS));
                                                        readMoreVSchoolExclusiveSubCommentBean.readMoreText = "查看全部" + comments.size() + "条评论";
                                                        realShowCommentList.add(readMoreVSchoolExclusiveSubCommentBean);

                                                    } else {
                                                        realShowCommentList.addAll(comments);
                                                        realShowCommentList.add(readMoreVSchoolExclusiveSubCommentBean);

                                                    }
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        } else {
                                            List<BestVoiceSubCommentBean> realShowCommentList = vSchoolExclusiveCommentBean.realShowCommentList;
                                            realShowCommentList = realShowCommentList == null ? new ArrayList<>() : realShowCommentList;
                                            realShowCommentList.clear();
                                            realShowCommentList.addAll(comments);
                                            mAdapter.notifyDataSetChanged();

                                        }

                                    }

                                    //3、刷新界面
                                    Toast.makeText(BestVoiceDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                    if (mDetailBean != null) {
                                        mDetailBean.commentTimes -= 1;
                                        mTvTotalComment.setText(Math.max(0, mDetailBean.commentTimes) + "条评论");
                                        tvComment.setText(Math.max(0, mDetailBean.commentTimes) + "");
                                    }
                                }

                            }
                        } else {
                            Toast.makeText(BestVoiceDetailActivity.this, "删除失败,请稍候再试", Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void backToOriginState() {
        emojiLayout.setVisibility(View.GONE);
        showSend(false);
        hideSoftInput();
        showEmoji = false;
        showKb = false;
        String content = mEt.getText().toString().trim();
        if (myTempCommentBean == null) {
            if (TextUtils.isEmpty(content)) {
                mEt.setText("");
                mEt.setHint("输入评论");
                return;
            }
            return;
        }
        if (TextUtils.isEmpty(content)) {
            myTempCommentBean = null;
            mEt.setText("");
            mEt.setHint("输入评论");
        } else {
            //还原此状态，以便可以回复动态
            String toUserId = myTempCommentBean.toUserId;
            String toUserName = myTempCommentBean.toUserName;
            if (!TextUtils.isEmpty(toUserId)) {
                mEt.setHint("@" + toUserName);
            } else {
                myTempCommentBean = null;
                mEt.setHint("输入评论");
            }
        }
    }

    /**
     * Watches the keyboard height. start is posted, so it runs after onCreate returns, on the main
     * thread. When the keyboard rises, the bottom bar is lifted by the keyboard height plus the
     * navigation bar height; for example, 800 plus 126 gives a bottom margin of 926. When it falls
     * to 0, the margin is removed and either the emoji panel is shown or the input bar is reset.
     */
    private void handKb() {
        mProvider = new KeyboardHeightProvider(this);
        new Handler().post(() -> mProvider.start());
        mProvider.setKeyboardHeightObserver(new KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int height, int orientation) {
                if (height > 0) {//键盘升起
                    // The first measured height sizes the emoji panel, so the panel later takes
                    // the same space the keyboard did.
                    if (!isMeasureKbHeight) {//第一次进来
                        isMeasureKbHeight = true;
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emojiLayout.getLayoutParams();
                        params.height = height;
                        emojiLayout.setLayoutParams(params);
                    }
                    showSend(true);
                    emojiLayout.setVisibility(View.GONE);
                    Log.i("BestVoiceDetail", "onKeyboardHeightChanged: " + height);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLlBottom.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, height + mVirtualBottomHeight);
                    mLlBottom.setLayoutParams(layoutParams);
                    showKb = true;
                } else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLlBottom.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    mLlBottom.setLayoutParams(layoutParams);
                    showKb = false;
                    // The panel only replaces the keyboard when the hide came from the emoji
                    // button with showEmoji set. Every other hide resets the input bar.
                    if (isClickIvEmoji) {
                        if (showEmoji) {
                            emojiLayout.setVisibility(View.VISIBLE);
                        } else {
                            backToOriginState();
                        }
                    } else {
                        backToOriginState();
                    }
                }
            }

            @Override
            public void onVirtualBottomHeight(int virtualBottomHeight) {
                // Stored for the next keyboard rise, where it is added to the bottom margin.
                mVirtualBottomHeight = virtualBottomHeight;
            }
        });

    }

    /**
     * Clears showKb at once rather than waiting for the observer, so onClick sees the new state
     * right away.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEt.getWindowToken(), 0);
        showKb = false;
    }

    /**
     * The field is made focusable and focused first, because the input method only shows for the
     * focused view.
     */
    public void showSoftInputFromWindow() {
        mEt.setFocusable(true);
        mEt.setFocusableInTouchMode(true);
        mEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) mEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEt, mEt.getText().length());
        showKb = true;
    }

    /**
     * Starts paging over: page 1, paging allowed again, and populateComment will clear the old
     * list when the page arrives.
     */
    private void refreshCommentData() {
        mCurrentPage = 1;
        mCanLoadMore = true;
        getCommentData();
    }

    /**
     * The page number is raised before the request, so getCommentData asks for the next page.
     */
    private void loadMoreCommentData() {
        ++mCurrentPage;
        getCommentData();
    }

    /**
     * Requests one page of comments in the current sort order. Results go to populateComment. On
     * failure, both refresh states are ended and the empty view is updated so the spinners do not
     * hang.
     */
    private void getCommentData() {
        String sort;
        if (mSortType == TYPE_SORT_LOVE) {
            sort = "hot";
        } else {
            sort = "time";
        }
        DefaultSubscriber subscriber = HttpMethods.getInstance().getApiServer().requestBestVoiceCommentList(mArticleId, PAGE_SIZE, mCurrentPage, sort)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<List<BestVoiceCommentBean>>(this) {
                    @Override
                    public void onNext(List<BestVoiceCommentBean> vSchoolExclusiveCommentBeans) {
                        populateComment(vSchoolExclusiveCommentBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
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

    /**
     * Requests the article detail and hands the result to populateDetail. There is no onError
     * override here, so failures get only the base subscriber's handling.
     */
    private void getDetailData() {
        DefaultSubscriber<BestVoiceDetailWrapperBean> subscriber = HttpMethods.getInstance().getApiServer().zqyDetail(mArticleId)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<BestVoiceDetailWrapperBean>(this) {
                    @Override
                    public void onNext(BestVoiceDetailWrapperBean detailWrapperBeans) {
                        populateDetail(detailWrapperBeans);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Merges one page into mCommentList, clearing it first for page 1. A page shorter than
     * PAGE_SIZE, for example 7 items, stops further load-more. Each comment's display list is
     * built here. Over 3 replies gives the first 3 plus a collapsed view-all row with the total;
     * otherwise all replies are shown. A comment with null replies keeps whatever display list it
     * arrived with.
     */
    private void populateComment(List<BestVoiceCommentBean> commentBeans) {
        if (mCurrentPage == 1) {
            mCommentList.clear();
        }
        if (commentBeans != null) {
            int size = commentBeans.size();
            if (size < PAGE_SIZE) {
                mCanLoadMore = false;
            }
            for (int i = 0; i < size; i++) {
                BestVoiceCommentBean commentBean = commentBeans.get(i);
                List<BestVoiceSubCommentBean> comments = commentBean.comments;
                if (comments != null) {
                    if (comments.size() > INIT_SHOW_COMMENTS) {
                        //只显示前几条，末尾追加“查看全部”
                        commentBean.realShowCommentList = new ArrayList<>(comments.subList(0, INIT_SHOW_COMMENTS));
                        BestVoiceSubCommentBean readMoreVSchoolExclusiveSubCommentBean = new BestVoiceSubCommentBean();
                        readMoreVSchoolExclusiveSubCommentBean.isViewAllComment = true;
                        readMoreVSchoolExclusiveSubCommentBean.isHideState = true;
                        readMoreVSchoolExclusiveSubCommentBean.readMoreText = "查看全部" + comments.size() + "条评论";
                        commentBean.realShowCommentList.add(readMoreVSchoolExclusiveSubCommentBean);
                    } else {
                        commentBean.realShowCommentList = new ArrayList<>();
                        commentBean.realShowCommentList.addAll(comments);
                    }
                }
                mCommentList.add(commentBean);
            }
        }
        mAdapter.notifyDataSetChanged();
        toggleEmptyCommentList();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Rebuilds the header from the response and returns early on a null wrapper or detail, leaving
     * the current UI unchanged. The media layout depends on which of the comma-separated picSource
     * and videoSource are non-empty. For example, a picSource of three names with a video shows
     * three thumbnails, the first selected, a 1/3 counter, and the player. Counters, lottie
     * states, description folding and the step list follow, and handInRound runs last so the round
     * rules win.
     */
    private void populateDetail(BestVoiceDetailWrapperBean detailWrapperBean) {
        if (detailWrapperBean == null) {
            return;
        }
        mViewInfoBean = detailWrapperBean.viewInfo;
        mDetailBean = detailWrapperBean.detail;
        if (mDetailBean == null) {
            return;
        }
        String picSource = mDetailBean.picSource;
        String videoSource = mDetailBean.videoSource;
        if (!TextUtils.isEmpty(picSource) && !TextUtils.isEmpty(videoSource)) {
            showImageAndVideo();
            String[] pics = picSource.split(",");
            mImageList.clear();
            for (String pic : pics) {
                ExclusiveImageBean imageBean = new ExclusiveImageBean();
                // Thumbnail URLs are requested with width 0, while the banner branch below asks
                // for the screen width.
                imageBean.path = AppUtils.getImageUrl(pic, 0);
                mImageList.add(imageBean);
            }
            int size = mImageList.size();
            if (size > 0) {
                mImageList.get(0).isSelected = true;
            }
            mImageAdapter.notifyDataSetChanged();
            mTvCurrentPage.setText("1/" + size);
            setVideoPlayer(AppUtils.getMediaUrl(videoSource, "mp4"));
        } else if (!TextUtils.isEmpty(picSource)) {
            showOnlyImage();
            String[] pics = picSource.split(",");
            mImageList.clear();
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            for (String pic : pics) {
                ExclusiveImageBean imageBean = new ExclusiveImageBean();
                imageBean.path = AppUtils.getImageUrl(pic, widthPixels);
                mImageList.add(imageBean);
            }
            bannerImageAdapter.notifyDataSetChanged();
        } else if (!TextUtils.isEmpty(videoSource)) {
            showOnlyVideo();
            setVideoPlayer(AppUtils.getMediaUrl(videoSource, "mp4"));
        }
        List<EnRollTagBean> lableList = mDetailBean.lableList;
        if (lableList != null) {
            mTagList.clear();
            mTagList.addAll(lableList);
            mTagAdapter.notifyDataChanged();
        }
        tvTime.setText(mDetailBean.createTime);
        tvTitle.setText(mDetailBean.title);
        tv_team.setText(mDetailBean.nickname + "，" + mDetailBean.teamName);
        // Any non-zero flag shows the icon in its finished state (progress 1) without playing the
        // animation.
        if (mDetailBean.isLike != 0) {
            lottieAnimationView_like.setProgress(1.0f);
        } else {
            lottieAnimationView_like.setProgress(0);
        }
        if (mDetailBean.isCollection != 0) {
            lottieView_collection.setProgress(1.0f);
        } else {
            lottieView_collection.setProgress(0);
        }
        tvLove.setText(mDetailBean.likeTimes + "");
        tvCollect.setText(mDetailBean.collectionTimes + "");
        tvComment.setText(mDetailBean.commentTimes + "");
        mTvTotalComment.setText(mDetailBean.commentTimes + "条评论");
        //先完整显示以计算行数，超过3行则折叠
        tvDes.setMaxLines(Integer.MAX_VALUE);
        tvDes.setText(mDetailBean.content);
        if (tvDes.getLineCount() > 3) {
            tvAllDes.setVisibility(View.VISIBLE);
            tvDes.setMaxLines(3);
            tvAllDes.setText("查看全文");
        } else {
            tvAllDes.setVisibility(View.GONE);
        }
        List<BvStepBean> videoList = mDetailBean.videoList;
        if (videoList != null && !videoList.isEmpty()) {
            cl_video_list.setVisibility(View.VISIBLE);
            mVideoList.clear();
            mVideoList.addAll(videoList);
            bestVoiceVideoAdapter.notifyDataSetChanged();
        } else {
            cl_video_list.setVisibility(View.GONE);
        }
        // Runs last so the round rules can hide views shown above. For example, round 1 hides the
        // expand toggle even when the description has more than three lines.
        handInRound();
    }

    /**
     * Round 1 hides tags, the expand toggle, thumbnails, time and the page counter, and shows the
     * step video list only when it has items. Round 2 shows the expand toggle and hides tags and
     * the step list. Round 3 also shows tags. Any other round value leaves visibility as
     * populateDetail set it.
     */
    private void handInRound() {
        if (mRound == ROUND_1) {
            tagFlowLayout.setVisibility(View.GONE);
            tvAllDes.setVisibility(View.GONE);
            if (mVideoList != null && !mVideoList.isEmpty()) {
                cl_video_list.setVisibility(View.VISIBLE);
            } else {
                cl_video_list.setVisibility(View.GONE);
            }
            mRvImage.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            mTvCurrentPage.setVisibility(View.GONE);
        } else if (mRound == ROUND_2) {
            tagFlowLayout.setVisibility(View.GONE);
            tvAllDes.setVisibility(View.VISIBLE);
            cl_video_list.setVisibility(View.GONE);
        } else if (mRound == ROUND_3) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tvAllDes.setVisibility(View.VISIBLE);
            cl_video_list.setVisibility(View.GONE);
        }
    }

    /**
     * Banner layout: the video and thumbnail strip are hidden, and the banner shows mImageList.
     */
    private void showOnlyImage() {
        mFlVideo.setVisibility(View.GONE);
        mRvImage.setVisibility(View.GONE);
        mBanner.setVisibility(View.VISIBLE);
        mTvCurrentPage.setVisibility(View.GONE);
        mType = ONLY_IMAGE;
    }

    /**
     * The 16:9 height is applied before the container is shown, so the player never appears at its
     * layout height first.
     */
    private void showOnlyVideo() {
        configVideoAspect();
        mFlVideo.setVisibility(View.VISIBLE);
        mRvImage.setVisibility(View.GONE);
        mBanner.setVisibility(View.GONE);
        mTvCurrentPage.setVisibility(View.GONE);
        mType = ONLY_VIDEO;
    }

    /**
     * Shows the thumbnail strip, the video and the page counter together, and hides the banner.
     */
    private void showImageAndVideo() {
        configVideoAspect();
        mRvImage.setVisibility(View.VISIBLE);
        mFlVideo.setVisibility(View.VISIBLE);
        mBanner.setVisibility(View.GONE);
        mTvCurrentPage.setVisibility(View.VISIBLE);
        mType = IMAGE_VIDEO;
    }

    /**
     * The step video list switches the page to another article. The old viewing session is closed
     * before mArticleId changes, because stopStudy looks up its row by the current id. The cache
     * pulse is stopped, then detail and comments load for the new id.
     */
    private void handVideoList() {
        mVideoList = new ArrayList<>();
        bestVoiceVideoAdapter = new BestVoiceVideoAdapter(this, mVideoList);
        bestVoiceVideoAdapter.setOnBestVoiceAdapterListener(new BestVoiceVideoAdapter.OnBestVoiceAdapterListener() {
            @Override
            public void onItemClick(BvStepBean bestVoiceOnlineVideoBean, int position) {
                stopStudy(false);
                stopCacheAnim();
                // Concatenating with an empty string keeps a null id from becoming a null
                // reference, giving the text null instead.
                mArticleId = "" + bestVoiceOnlineVideoBean.articleId;
                getDetailData();
                refreshCommentData();
            }
        });
        mRvVideo.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvVideo.setAdapter(bestVoiceVideoAdapter);
    }

    /**
     * Sizes square thumbnails and wires both image adapters to the shared list. With spanCount 11
     * on a 1080 px screen at density 3: the gap is 12 px, the decoration is 11/2=5 times 12 plus
     * 48, which is 108, and (1080-108)/11 gives 88. That is doubled to 176 px squares. Tapping
     * either view opens ImagePagerActivity with the tapped index and the non-empty URLs.
     */
    private void handImageList(int spanCount) {
        int span = DensityUtil.dip2px(this, 4f);
        int decorationWidth = (spanCount / 2) * span + DensityUtil.dip2px(this, 16f);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int dstWidth = displayMetrics.widthPixels;
        int imageWidthAndHeight = (int) (1.0f * (dstWidth - decorationWidth) / spanCount);
        imageWidthAndHeight = 2 * imageWidthAndHeight;
        mImageList = new ArrayList<>();
        mImageAdapter = new ExclusiveImageAdapter(this, mImageList, imageWidthAndHeight, imageWidthAndHeight);
        mImageAdapter.setOnExclusiveImageListener(new ExclusiveImageAdapter.OnExclusiveImageListener() {
            @Override
            public void onItemClick(ExclusiveImageBean exclusiveImageBean, int position) {
                List<String> realUrls = new ArrayList<>();
                for (int i = 0; i < mImageList.size(); i++) {
                    ExclusiveImageBean imageBean = mImageList.get(i);
                    // Exactly one thumbnail is marked selected, the tapped one, and the counter
                    // shows its one-based position out of the total.
                    imageBean.isSelected = i == position;
                    String path = imageBean.path;
                    if (!TextUtils.isEmpty(path)) {
                        realUrls.add(path);
                    }
                }
                mImageAdapter.notifyDataSetChanged();
                mTvCurrentPage.setText((position + 1) + "/" + mImageList.size());
                Intent intent = new Intent(BestVoiceDetailActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", (Serializable) realUrls);
                startActivity(intent);
                overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        });
        mRvImage.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvImage.addItemDecoration(new ExclusiveImageDecoration(span));
        mRvImage.setAdapter(mImageAdapter);

        // The banner loads each image with Glide, showing a loading picture meanwhile and a
        // failure picture on error.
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
        mBanner.setAdapter(bannerImageAdapter)
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(this));

        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                List<String> realUrls = new ArrayList<>();
                for (int i = 0; i < mImageList.size(); i++) {
                    String path = mImageList.get(i).path;
                    if (!TextUtils.isEmpty(path)) {
                        realUrls.add(path);
                    }
                }
                Intent intent = new Intent(BestVoiceDetailActivity.this, ImagePagerActivity.class);
                intent.putExtra("image_index", position);
                intent.putExtra("image_urls", (Serializable) realUrls);
                startActivity(intent);
                overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        });
    }

    /**
     * Inflates one tag view per label and shows the label's name. populateDetail refills mTagList
     * and notifies this adapter.
     */
    private void handTag() {
        mTagList = new ArrayList<>();
        mTagAdapter = new TagAdapter<EnRollTagBean>(mTagList) {
            @Override
            public View getView(FlowLayout parent, int position, EnRollTagBean o) {
                View view = LayoutInflater.from(BestVoiceDetailActivity.this).inflate(R.layout.item_enroll_tag, parent, false);
                ((TextView) view.findViewById(R.id.tv)).setText(o.name);
                return view;
            }
        };
        tagFlowLayout.setAdapter(mTagAdapter);
    }

    /**
     * With no comments, the list is hidden and the empty view shown, and both counters are forced
     * to 0 whatever the detail's count says.
     */
    private void toggleEmptyCommentList() {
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

    /**
     * Builds the comment list and handles every row gesture from the adapter. Own comments are
     * matched by comparing the stored userId with the author. Taps set the reply target and open
     * the keyboard. Long presses offer copy, plus delete for the user's own items. The collapse
     * and expand callbacks rebuild one comment's display list.
     */
    private void handCommentRv() {
        mRvComment.setFocusable(false);
        mCommentList = new ArrayList<>();
        mAdapter = new BestVoiceAdapter(this, mCommentList);
        mAdapter.setOnBestVoiceAdapterListener(new BestVoiceAdapter.OnBestVoiceAdapterListener() {
            @Override
            public void onContentItemLongClick(int position, BestVoiceCommentBean exclusiveCommentBean) {
                String userId = SpUtil.getString("userId");
                // Only the author gets the delete option; everyone else can only copy.
                if (userId.equals(exclusiveCommentBean.userId)) {
                    new XPopup.Builder(BestVoiceDetailActivity.this)
                            .asCenterList("", new String[]{"复制", "删除评论"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int index, String text) {
                                            if (index == 0) {
                                                copyText("" + exclusiveCommentBean.content);
                                            } else if (index == 1) {
                                                deleteComment(exclusiveCommentBean.commentId, true, position, 0);
                                            }
                                        }
                                    }).show();
                } else {
                    new XPopup.Builder(BestVoiceDetailActivity.this)
                            .asCenterList("", new String[]{"复制"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int index, String text) {
                                            if (index == 0) {
                                                copyText("" + exclusiveCommentBean.content);
                                            }
                                        }
                                    }).show();
                }
            }

            @Override
            public void onContentItemClick(int position, BestVoiceCommentBean exclusiveCommentBean) {
                // The target is the top-level comment itself, so the reply goes to its author and
                // into its reply list.
                mEt.setHint("@" + exclusiveCommentBean.userName);
                myTempCommentBean = new MyTempCommentBean(position, exclusiveCommentBean);
                showSoftInputFromWindow();
            }

            @Override
            public void onHeadImageClick(int position, BestVoiceCommentBean exclusiveCommentBean) {
                // Both branches open the same profile screen; only another user's id is passed, so
                // the user's own profile opens without an id.
                Intent intent;
                String userId = SpUtil.getString("userId");
                if (userId.equals(exclusiveCommentBean.userId)) {
                    intent = new Intent(BestVoiceDetailActivity.this, HomePageOfOtherActivity.class);
                } else {
                    intent = new Intent(BestVoiceDetailActivity.this, HomePageOfOtherActivity.class);
                    intent.putExtra("userId", exclusiveCommentBean.userId);
                }
                startActivity(intent);
            }

            @Override
            public void onLikeClick(int position, BestVoiceCommentBean exclusiveCommentBean, LottieAnimationView lottieView) {
                commentLikeOrNot(position, exclusiveCommentBean, lottieView);
            }

            @Override
            public void onSubHeadClick(int position, int subPosition, BestVoiceSubCommentBean exclusiveSubCommentBean) {
                Intent intent;
                String userId = SpUtil.getString("userId");
                if (userId.equals(exclusiveSubCommentBean.userId)) {
                    intent = new Intent(BestVoiceDetailActivity.this, HomePageOfOtherActivity.class);
                } else {
                    intent = new Intent(BestVoiceDetailActivity.this, HomePageOfOtherActivity.class);
                    intent.putExtra("userId", exclusiveSubCommentBean.userId);
                }
                startActivity(intent);
            }

            @Override
            public void onSubContentItemClick(int position, int subPosition, BestVoiceSubCommentBean exclusiveSubCommentBean) {
                mEt.setHint("@" + exclusiveSubCommentBean.userName);
                // The target is the tapped reply's author, and the top-level comment at position
                // is kept so the new reply lands in that comment's list.
                myTempCommentBean = new MyTempCommentBean(position, exclusiveSubCommentBean, mCommentList.get(position));
                showSoftInputFromWindow();
            }

            @Override
            public void onSubContentItemLongClick(int position, int subPosition, BestVoiceSubCommentBean exclusiveSubCommentBean) {
                String userId = SpUtil.getString("userId");
                if (userId.equals(exclusiveSubCommentBean.userId)) {
                    new XPopup.Builder(BestVoiceDetailActivity.this)
                            .asCenterList("", new String[]{"复制", "删除评论"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int index, String text) {
                                            if (index == 0) {
                                                copyText("" + exclusiveSubCommentBean.content);
                                            } else if (index == 1) {
                                                // Passes false and the sub-position, so
                                                // deleteComment removes only this reply from its
                                                // parent.
                                                deleteComment(exclusiveSubCommentBean.commentId, false, position, subPosition);
                                            }
                                        }
                                    }).show();
                } else {
                    new XPopup.Builder(BestVoiceDetailActivity.this)
                            .asCenterList("", new String[]{"复制"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int index, String text) {
                                            if (index == 0) {
                                                copyText("" + exclusiveSubCommentBean.content);
                                            }
                                        }
                                    }).show();
                }
            }

            @Override
            public void onSubCollapsed(int position) {
                BestVoiceCommentBean VSchoolExclusiveCommentBean = mCommentList.get(position);
                List<BestVoiceSubCommentBean> comments = VSchoolExclusiveCommentBean.comments;
                List<BestVoiceSubCommentBean> realShowCommentList = VSchoolExclusiveCommentBean.realShowCommentList;
                if (comments != null) {
                    if (comments.size() > INIT_SHOW_COMMENTS) {
                        realShowCommentList.clear();
                        realShowCommentList.addAll(comments.subList(0, INIT_SHOW_COMMENTS));
                        BestVoiceSubCommentBean readMoreVSchoolExclusiveSubCommentBean = new BestVoiceSubCommentBean();
                        readMoreVSchoolExclusiveSubCommentBean.isViewAllComment = true;
                        readMoreVSchoolExclusiveSubCommentBean.isHideState = true;
                        readMoreVSchoolExclusiveSubCommentBean.readMoreText = "查看全部" + comments.size() + "条评论";
                        realShowCommentList.add(readMoreVSchoolExclusiveSubCommentBean);
                    }
                }
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void onSubExpanded(int position) {
                BestVoiceCommentBean vSchoolExclusiveCommentBean = mCommentList.get(position);
                List<BestVoiceSubCommentBean> comments = vSchoolExclusiveCommentBean.comments;
                List<BestVoiceSubCommentBean> realShowCommentList = vSchoolExclusiveCommentBean.realShowCommentList;
                realShowCommentList.clear();
                realShowCommentList.addAll(comments);
                BestVoiceSubCommentBean readMoreVSchoolExclusiveSubCommentBean = new BestVoiceSubCommentBean();
                readMoreVSchoolExclusiveSubCommentBean.isViewAllComment = true;
                readMoreVSchoolExclusiveSubCommentBean.isHideState = false;
                readMoreVSchoolExclusiveSubCommentBean.readMoreText = "收起评论";
                realShowCommentList.add(readMoreVSchoolExclusiveSubCommentBean);
                mAdapter.notifyItemChanged(position);
            }
        });
        mRvComment.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvComment.setAdapter(mAdapter);
    }

    /**
     * Reply target set by tapping a comment or reply. Null means the next send is a top-level
     * comment, and backToOriginState clears or keeps it.
     */
    private MyTempCommentBean myTempCommentBean;

    /**
     * Reply target. parentId and toUserId come from the tapped item, whether it is a top-level
     * comment or a reply, while vSchoolExclusiveCommentBean is the top-level comment whose reply
     * list receives the new reply.
     */
    private static class MyTempCommentBean {
        public int position;
        public String parentId;
        public String toUserId;
        public String toUserName;
        public BestVoiceCommentBean vSchoolExclusiveCommentBean;

        public MyTempCommentBean(int position, BestVoiceCommentBean vSchoolExclusiveCommentBean) {
            this.parentId = vSchoolExclusiveCommentBean.commentId;
            this.toUserId = vSchoolExclusiveCommentBean.userId;
            this.toUserName = vSchoolExclusiveCommentBean.userName;
            this.vSchoolExclusiveCommentBean = vSchoolExclusiveCommentBean;
            this.position = position;
        }

        public MyTempCommentBean(int position, BestVoiceSubCommentBean vSchoolExclusiveSubCommentBean, BestVoiceCommentBean VSchoolExclusiveCommentBean) {
            this.parentId = vSchoolExclusiveSubCommentBean.commentId;
            this.toUserId = vSchoolExclusiveSubCommentBean.userId;
            this.toUserName = vSchoolExclusiveSubCommentBean.userName;
            this.vSchoolExclusiveCommentBean = VSchoolExclusiveCommentBean;
            this.position = position;
        }
    }

    /**
     * Seeking is allowed when there is no view info, when isEnd is null, or when isEnd is 1. A
     * value of 0 disables the seek bar, so an unfinished video cannot be dragged forward.
     */
    private void checkIfStudyEnd(VClassVideoPlayer videoPlayer) {
        SeekBar progress = videoPlayer.findViewById(R.id.progress);
        if (progress == null) {
            return;
        }
        if (mViewInfoBean == null) {
            progress.setEnabled(true);
            return;
        }
        progress.setEnabled(mViewInfoBean.isEnd == null || mViewInfoBean.isEnd == 1 ? true : false);
    }



    /**
     * Chooses between a local copy and the remote URL for the current article and user. Without a
     * history row, or without the file on disk, the remote URL is played directly on the calling
     * thread.
     */
    private void setVideoPlayer(String videoUrl) {
        BestVoiceHistoryDao bestVoiceHistoryDao = DbManager.getInstance(this).getBestVoiceHistoryDao();
        String userId = SpUtil.getString("userId", "");
        BvViewHistoryBean history = bestVoiceHistoryDao.getHistory(userId, mArticleId);
        if (history != null) {
            String cacheUrl = "" + history.cacheUrl;
            File file = new File(cacheUrl);
            if (file.exists()) {
                // A cached file is used only when its local length equals the remote size reported
                // by the check. This guards against playing a partly downloaded file. The check
                // answers on the download thread, so the player is set up on the main thread.
                DownloadUtils.check(videoUrl, new CheckFileListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        runOnUiThread(() -> setVideoPlayerInternal(videoUrl, false));
                    }

                    @Override
                    public void onSuccess(long fileSize) {
                        if (file.length() == fileSize) {
                            runOnUiThread(() -> setVideoPlayerInternal(file.getAbsolutePath(), true));
                        } else {
                            runOnUiThread(() -> setVideoPlayerInternal(videoUrl, false));
                        }
                    }
                });
            } else {
                setVideoPlayerInternal(videoUrl, false);
            }
        } else {
            setVideoPlayerInternal(videoUrl, false);
        }
    }

    /**
     * Sets up and starts the player. cacheWithPlay is passed to the player's setUp and also sets
     * the cached label. Playback resumes from lastLocation seconds converted to milliseconds; for
     * example, 95 becomes 95000. It starts at 0 when there is no info or the video is finished. On
     * Wi-Fi it starts at once; otherwise a dialog is shown. Preparing applies the seek rule and
     * opens a viewing session, and completion closes it as finished.
     */
    private void setVideoPlayerInternal(String videoUrl, boolean cacheWithPlay) {
        Log.i("BestVoiceDetail", "播放视频地址 url：" + videoUrl + "  cacheWithPlay:" + cacheWithPlay);
        if (cacheWithPlay) {
            tvCache.setText("已缓存");
        } else {
            tvCache.setText("");
        }
        videoView.setUp(videoUrl, cacheWithPlay, null);
        videoView.getBackButton().setVisibility(View.GONE);
        videoView.setIsTouchWiget(false);
        videoView.setBackFromFullScreenListener(this);
        videoView.getStartButton().setOnClickListener(this);
        videoView.getFullscreenButton().setOnClickListener(this);
        if (mViewInfoBean == null || mViewInfoBean.isEnd == null) {
            videoView.setSeekPosition(0);
        } else {
            if (mViewInfoBean.isEnd == 1) {
                videoView.setSeekPosition(0);
            } else {
                videoView.setSeekPosition(mViewInfoBean.lastLocation * 1000);
            }
        }
        // Off Wi-Fi, playback waits for the choice made in the dialog shown by AppUtils.
        if (NetUtil.isWifiConnected(this)) {
            videoView.startPlayLogic();
        } else {
            AppUtils.showWifiDialog(videoView, this);
        }
        videoView.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {

            }

            @Override
            public void onPrepared(String url, Object... objects) {
                Log.i("BestVoiceDetail", "onPrepared");
                // The seek lock is applied once the player is prepared, because the progress bar
                // is looked up inside the player at that point.
                checkIfStudyEnd(videoView);
                starStudy();
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                Log.i("BestVoiceDetail", "onAutoComplete");
                // Natural end and completion both close the session as finished, which records the
                // full duration as the last location.
                stopStudy(true);
            }

            @Override
            public void onComplete(String url, Object... objects) {
                stopStudy(true);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String s, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String s, Object... objects) {

            }
        });

    }

    /**
     * Puts plain text on the system clipboard and confirms with a toast.
     */
    private void copyText(String text) {
        ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("label", text);
        manager.setPrimaryClip(clipData);
        Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * Chooses the fullscreen orientation from the width and height that AppUtils reads from the
     * source. A ratio below 1, for example 720 by 1280 giving 0.5625, is vertical and lets the
     * player size itself. Otherwise, including when either value is 0, the screen turns landscape.
     * The fullscreen player reports completion here so fullscreen closes at the end.
     */
    private void startFullScreen() {
        String videoSource = mDetailBean.videoSource;
        boolean isVertical = false;
        if (!TextUtils.isEmpty(videoSource)) {
            int[] widthAndHeightInSdCard = new int[2];
            AppUtils.getWidthAndHeightInSource(videoSource, widthAndHeightInSdCard);
            if (widthAndHeightInSdCard[0] !=0 && widthAndHeightInSdCard[1] !=0) {
                if(1.0f *widthAndHeightInSdCard[0]/widthAndHeightInSdCard[1] <1.0f) {
                    isVertical = true;
                }
            }
            
        }
        videoView.startWindowFullscreen(BestVoiceDetailActivity.this, false, true);
        VClassVideoPlayer videoPlayer = (VClassVideoPlayer) videoView.getFullWindowPlayer();
        // If no fullscreen player was created, the orientation and listener steps are skipped.
        if (videoPlayer == null) {
            return;
        }
        if (isVertical) {
            videoPlayer.setAutoFullWithSize(true);
        } else {
            BestVoiceDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        videoPlayer.setOnCompletionListener(this);
        videoPlayer.setIsTouchWigetFull(false);
    }

    /**
     * Detaches the completion listener, removes the fullscreen layout and returns to portrait.
     */
    private void quitFullScreen() {
        VClassVideoPlayer videoPlayer = (VClassVideoPlayer) videoView.getFullWindowPlayer();
        videoPlayer.setOnCompletionListener(null);
        videoView.clearFullscreenLayout();
        BestVoiceDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Called by the fullscreen player at the end of playback, so fullscreen is left only if it is
     * still active.
     */
    @Override
    public void onCompletion() {
        if (videoView.isIfCurrentIsFullscreen()) {
            quitFullScreen();
        }
    }

    /**
     * Moves a Lottie icon from start to end progress over ANIM_DURATION, 1000 ms, updating it on
     * every animator frame.
     */
    private void playAnim(LottieAnimationView lottieAnimationView, float start, float end) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(ANIM_DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                lottieAnimationView.setProgress(progress);
            }
        });
        valueAnimator.start();
    }

    /**
     * Pulses the cache icon: scale from 1 to 0.65 and alpha from 1 to 0.75, each reversing forever
     * with 1500 ms per direction, until stopCacheAnim cancels the set.
     */
    private void startCacheAnim() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ivCache, "scaleX", 1.f, 0.65f);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(ivCache, "scaleY", 1.f, 0.65f);
        final ObjectAnimator rotation = ObjectAnimator.ofFloat(ivCache, "alpha", 1.f, 0.75f);
        //设置重复次数为无限循环 -1
        alpha.setRepeatCount(-1);
        translationX.setRepeatCount(-1);
        rotation.setRepeatCount(-1);
        //设置重复模式，平时用的最多的就是RESTART和REVERSE
        //RESTART：重新开始
        //REVERSE：反转，回放
        alpha.setRepeatMode(ValueAnimator.REVERSE);
        translationX.setRepeatMode(ValueAnimator.REVERSE);
        rotation.setRepeatMode(ValueAnimator.REVERSE);
        //新建一个AnimatorSet（动画集合对象）
        caCheAnimatorSet = new AnimatorSet();
        caCheAnimatorSet.play(rotation).with(alpha).with(translationX);
        //设置动画的播放时长
        caCheAnimatorSet.setDuration(1500);
        caCheAnimatorSet.start();
    }

    /**
     * Cancels the pulse and restores scale and alpha to 1. It does nothing when no pulse is
     * running.
     */
    private void stopCacheAnim() {
        if (caCheAnimatorSet != null) {
            caCheAnimatorSet.cancel();
            caCheAnimatorSet = null;
            ivCache.setAlpha(1.0f);
            ivCache.setScaleX(1.0f);
            ivCache.setScaleY(1.0f);
        }
    }

    /**
     * The player resumes with the activity. A viewing session is reopened only when the player is
     * playing or paused, matching the session onPause closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        int state = videoView.getCurrentState();
        if (state == VClassVideoPlayer.CURRENT_STATE_PLAYING || state == VClassVideoPlayer.CURRENT_STATE_PAUSE) {
            starStudy();
        }
    }

    /**
     * Leaving the screen closes the current viewing session as unfinished.
     */
    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        stopStudy(false);
    }

    /**
     * Opens a viewing session: the local study row for this user and article is reused or created,
     * stamped with the current start time and the finished flag, and saved. With no view info,
     * nothing is recorded.
     */
    private void starStudy() {
        if (mViewInfoBean == null) {
            Log.i("BestVoiceDetail", "该视频学习信息为空或者已经学完");
            return;
        }
        String userId = SpUtil.getString("userId", "");
        BestVoiceStudyDao bestVoiceStudyDao = DbManager.getInstance(this).getBestVoiceStudyDao();
        BestVoiceStudyBean bestVoiceStudyBean = bestVoiceStudyDao.getByArticleId(userId, mArticleId);

        if (bestVoiceStudyBean == null) {
            bestVoiceStudyBean = new BestVoiceStudyBean();
        }
        bestVoiceStudyBean.userId = userId;
        bestVoiceStudyBean.articleId = mArticleId;
        bestVoiceStudyBean.isEnd = mViewInfoBean.isEnd;
        bestVoiceStudyBean.startTime = System.currentTimeMillis();
        //1、插入数据库
        List<BestVoiceStudyBean> list = new ArrayList<>();
        list.add(bestVoiceStudyBean);
        bestVoiceStudyDao.insertAll(list);
    }

    /**
     * Closes a session and uploads it. The watched time is the position in seconds minus the
     * server's lastLocation, limited to 0 through the duration and never below 1. For example,
     * lastLocation 30, position 95 and duration 120 give 65, while a position of 20 gives 0,
     * raised to 1. The row is saved first and deleted only after the server confirms, so a failed
     * upload leaves it stored.
     */
    private void stopStudy(boolean isStudyEnd) {
        if (mViewInfoBean == null) {
            Log.i("BestVoiceDetail", "该视频学习信息为空或者已经学完");
            return;
        }
        String userId = SpUtil.getString("userId", "");
        BestVoiceStudyDao bestVoiceStudyDao = DbManager.getInstance(this).getBestVoiceStudyDao();
        BestVoiceStudyBean bestVoiceStudyBean = bestVoiceStudyDao.getByArticleId(userId, mArticleId);
        Log.i("BestVoiceDetail", "stopStudy:" + mArticleId + " bestVoiceStudyBean:" + bestVoiceStudyBean);
        // Without a row from starStudy there is no open session to close.
        if (bestVoiceStudyBean == null) {
            return;
        }
        long totalVideoDuration = mViewInfoBean.duration;
        // Milliseconds are divided as integers, so 95999 ms counts as 95 s.
        long currentPosition = GSYVideoManager.instance().getCurrentPosition() / 1000;

        long studyDuration = currentPosition - mViewInfoBean.lastLocation;
        if (studyDuration < 0) {
            studyDuration = 0;
        }
        if (studyDuration > totalVideoDuration) {
            studyDuration = totalVideoDuration;
        }
        if (studyDuration == 0) {
            studyDuration = 1;
        }
        // A natural end marks the video finished at its full length. Otherwise it counts as
        // finished only when the position equals the duration exactly. Either way,
        // mViewInfoBean.isEnd changes, which affects the seek lock and the resume position the
        // next time the player is set up.
        if (isStudyEnd) {
            mViewInfoBean.isEnd = 1;
            bestVoiceStudyBean.lastLocation = totalVideoDuration;
        } else {
            if (currentPosition == totalVideoDuration) {
                mViewInfoBean.isEnd = 1;
            } else {
                mViewInfoBean.isEnd = 0;
            }
            bestVoiceStudyBean.lastLocation = currentPosition;
        }
        Log.i("BestVoiceDetail", "stopStudy totalVideoDuration:" + totalVideoDuration + " currentPosition:" + currentPosition + " studyDuration:" + studyDuration);
        //1、插入数据库
        //2、上传学习记录
        //3、删除数据库
        if (bestVoiceStudyBean != null) {
            bestVoiceStudyBean.duration = studyDuration;
            bestVoiceStudyBean.endTime = System.currentTimeMillis();
            bestVoiceStudyBean.isEnd = mViewInfoBean.isEnd;
            List<BestVoiceStudyBean> tempList = new ArrayList<>();
            tempList.add(bestVoiceStudyBean);
            bestVoiceStudyDao.insertAll(tempList);
            // Times are sent as local date and time text built from the stored millisecond stamps.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String endTime = simpleDateFormat.format(new Date(bestVoiceStudyBean.endTime));
            String startTime = simpleDateFormat.format(new Date(bestVoiceStudyBean.startTime));
            Map<String, String> params = new HashMap<>();
            params.put("videoId", bestVoiceStudyBean.articleId);
            params.put("duration", bestVoiceStudyBean.duration + "");
            params.put("lastLocation", bestVoiceStudyBean.lastLocation + "");
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            params.put("isEnd", bestVoiceStudyBean.isEnd + "");
            DefaultSubscriber subscriber = HttpMethods.getInstance().getApiServer().zqyViewAdd(FormatParamsUtil.formatPostParams(params))
                    .compose(Rxutil.rxSchedulerHelper())
                    .compose(Rxutil.handleResult())
                    .subscribeWith(new DefaultSubscriber<Boolean>(null) {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            // Only a true response removes the local row; null or false leaves it
                            // in the database.
                            if (aBoolean != null && aBoolean == true) {
                                Log.i("BestVoiceDetail", "stopStudy 成功");
                                bestVoiceStudyDao.delete(tempList);
                                Log.i("BestVoiceDetail", "上传成功删除数据库缓存 成功");
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

    /**
     * Posts a refresh event for step data, cancels unfinished downloads and resets their history
     * rows, releases all players, and closes the keyboard watcher if it was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new RefreshBvStepDataEvent());
        cancelDownload();
        GSYVideoManager.releaseAllVideos();
        if (mProvider != null) {
            mProvider.close();
        }
    }
}
