/*
 * Shows a vertical feed of video articles that snaps one full-screen item at a time, and handles
 * liking, collecting, following, sharing and commenting on the item on screen. initViewAndData
 * asks the presenter for the first article. showDetail appends it and requests the next, and each
 * later page arrives through loadNext. When scrolling settles, currentPosition is set to the
 * snapped item; getViewById and most send and update paths look up views and data through it.
 * Comments can be typed in the item's own input bar or in a bottom dialog. Both paths share
 * mCommentList and the reply target held in mCommentPosition and mSubCommentPosition, and the
 * presenter reports results through the contract callbacks further down.
 */
package com.ralverix.app.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CommentsAdapter;
import com.ralverix.app.adapter.VideoListAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.ArticleBean;
import com.ralverix.app.bean.CommentsBean;
import com.ralverix.app.bean.ImgDetailBean;
import com.ralverix.app.bean.XcxExtParamBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.CreditNotifyUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.DownLoadUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.KeyboardStateObserverUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.utils.VideoListPlayerHelper;
import com.ralverix.app.presenter.MomentFragmentHelper;
import com.ralverix.app.presenter.VideoListPresenter;
import com.ralverix.app.presenter.contract.VideoListContract;
import com.ralverix.app.widget.BottomListDialog;
import com.ralverix.app.widget.CustomProgressDialog;
import com.ralverix.app.widget.MyLoadMoreView;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;
import com.ralverix.app.widget.emoji.EmojiLayout;
import com.ralverix.app.widget.emoji.KeyboardHeightObserver;
import com.ralverix.app.widget.emoji.KeyboardHeightProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListActivity extends BaseCommonActivity<VideoListPresenter> implements VideoListContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Makes each fling settle on exactly one item; the scroll-idle handler asks it for the settled
     * view to work out which item is current.
     */
    private PagerSnapHelper snapHelper;
    private VideoListAdapter mAdapter;
    /**
     * Passed to VideoListAdapter as its data list; items are appended through the adapter and
     * later read back from this list by adapter position.
     */
    private ArrayList<ImgDetailBean> mData = new ArrayList<>();
    private VideoListPlayerHelper mHelper;
    private LinearLayoutManager mManager;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_downLoad)
    TextView mTvDownLoad;
    /**
     * Article id of the most recently appended item; onLoadMoreRequested sends it as articleId so
     * the next request continues from the end of the feed.
     */
    private String mCurrentId;
    Dialog mDialog;
    private CustomProgressDialog mProgressDialog;
    private Dialog mDeleteDialog;
    private CommentsAdapter mCommentsAdapter;
    private EditText mEtSendCommend;
    /**
     * Reply target in mCommentList, -1 when none. If only this is set, a send replies to that
     * top-level comment; if both this and mSubCommentPosition are set, it replies to a
     * sub-comment; if both are -1, it posts a new top-level comment.
     */
    private int mCommentPosition = -1;
    /**
     * Index into the sub-comment list of the comment at mCommentPosition, or -1; it only counts
     * when mCommentPosition is also non-negative.
     */
    private int mSubCommentPosition = -1;
    /**
     * Set by showRefresh so that the next showDetail replaces the open dialog's comments instead
     * of appending the article to the feed a second time.
     */
    private boolean needRefrshCommend = false;
    /**
     * Comments shown in the dialog and indexed by every reply, delete, copy and pin action; filled
     * from the current item's comments and handed to CommentsAdapter.
     */
    List<CommentsBean> mCommentList = new ArrayList<>();
    /**
     * Adapter position of the item on screen, starting at 0; updated only when scrolling goes idle
     * and used by getViewById and most send and update paths.
     */
    private int currentPosition;
    /**
     * Cursor for comment paging: the commentId of the last loaded comment; while it is null or
     * empty, the dialog's load-more does not request another page.
     */
    private String mLastCommonId = "";
    /**
     * showKb tracks whether the keyboard is taken to be up, isClickIvEmoji whether the last input
     * action came from the emoji button rather than the text field, and showEmoji whether the
     * emoji panel should appear once the keyboard closes.
     */
    private boolean showKb, isClickIvEmoji, showEmoji;
    private KeyboardHeightProvider mProvider;
    /**
     * Bottom inset reported by KeyboardHeightProvider; added to the input bar's bottom margin so
     * the bar stays above it with or without a keyboard.
     */
    private int mVirtualBottomHeight;
    /**
     * Input of the comment dialog currently open, null otherwise; hideSoftInput,
     * showSoftInputFromWindow and sendCommendSuc also act on it.
     */
    private EditText mDialogEditText;
    private CreditNotifyUtil mCreditNotifyUtil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected boolean needCheckFastClick() {
        return false;
    }

    @Override
    public VideoListPresenter getPresenter() {
        return new VideoListPresenter(this);
    }

    @Override
    public void initViewAndData() {
        // Alpha 0 lets the video draw under a fully transparent status bar.
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);
        mProgressDialog = new CustomProgressDialog(this, R.style.MyDialog);
        mCreditNotifyUtil = new CreditNotifyUtil(this);
        // The articleId extra names the first article; its detail response goes to showDetail,
        // which appends it and starts paging.
        Map<String, String> params = new HashMap<>();
        params.put("articleId", getIntent().getStringExtra("articleId"));
        mPresenter.requestDetailData(params);
        // initRv has to run before addListener, because addListener registers listeners on
        // mAdapter, which initRv creates.
        initRv();
        addListener();
        handKb();
    }

    /**
     * Returns the current item's input bar to its collapsed overlay look: emoji panel hidden,
     * transparent background, white text, action buttons back and Send hidden. It also clears the
     * reply target, hides the keyboard and resets showKb and showEmoji. needClear is true only
     * from sendCommendSuc, so text typed but not yet sent survives when the bar collapses for any
     * other reason.
     */
    private void backToOriginState(boolean needClear) {
        //弹收起布局
        getViewById(R.id.el).setVisibility(View.GONE);
        getViewById(R.id.ll_bottom).setBackgroundColor(Color.TRANSPARENT);
        EditText editText = ((EditText) getViewById(R.id.et_commend));
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus stays in the field even when collapsed, so the next tap brings the keyboard
        // straight back.
        editText.requestFocus();
        editText.setTextColor(Color.parseColor("#ffffff"));
        editText.setHintTextColor(Color.parseColor("#ffffff"));
        editText.setBackground(null);
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.edit_tint_whit), null, null, null);
        ((ImageView) getViewById(R.id.iv_emoji)).setImageResource(R.drawable.emoji_input_tint);
        //显示下面layout
        getViewById(R.id.ll_head).setVisibility(View.VISIBLE);
        getViewById(R.id.rl_content).setVisibility(View.VISIBLE);
        getViewById(R.id.ll_collection).setVisibility(View.VISIBLE);
        getViewById(R.id.ll_like).setVisibility(View.VISIBLE);
        getViewById(R.id.ll_comment).setVisibility(View.VISIBLE);
        getViewById(R.id.tv_send_commend).setVisibility(View.GONE);
        // The hint is restored here because reply taps replace it with the name of the person
        // being answered.
        editText.setHint(getResources().getString(R.string.string_say_sth));
        // With no reply target left, the next send from this bar posts a new top-level comment.
        mCommentPosition = -1;
        mSubCommentPosition = -1;
        //清空
        if (needClear) {
            editText.setText("");
        }
        hideSoftInput();
        showEmoji = false;
        showKb = false;
    }

    /**
     * Watches the measured keyboard height and lays out the current item's input bar to match:
     * expanded above the keyboard, switched to the emoji panel, or back to its original state.
     */
    private void handKb() {
        mProvider = new KeyboardHeightProvider(this);
        // start() is posted to the main-thread queue, so it runs after initViewAndData returns
        // rather than during it.
        new Handler().post(() -> mProvider.start());
        mProvider.setKeyboardHeightObserver(new KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int height, int orientation) {
                // A positive height means the keyboard is up. The emoji panel is resized to that
                // height, so swapping the keyboard for the panel later leaves the bar in the same
                // place. The bar switches to a white input style, the action buttons hide and Send
                // shows.
                if (height > 0) {
                    //修改emoji布局高度
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getViewById(R.id.el).getLayoutParams();
                    layoutParams.height = height;
                    getViewById(R.id.el).setLayoutParams(layoutParams);
                    //emoji 隐藏
                    getViewById(R.id.el).setVisibility(View.GONE);
                    //弹出收起
                    getViewById(R.id.ll_bottom).setBackgroundColor(Color.parseColor("#ffffff"));
                    ((ImageView) getViewById( R.id.iv_emoji)).setImageResource(R.mipmap.emoji_input);
                    EditText editText = (EditText) getViewById( R.id.et_commend);
                    editText.setTextColor(Color.parseColor("#000000"));
                    editText.setHintTextColor(Color.parseColor("#000000"));
                    editText.setBackground(getResources().getDrawable(R.drawable.tv_f2f2f2_rec_16));
                    editText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.edit), null, null, null);

                    //收起 评论按钮
                    getViewById(R.id.ll_head).setVisibility(View.INVISIBLE);
                    getViewById(R.id.rl_content).setVisibility(View.INVISIBLE);
                    getViewById(R.id.ll_collection).setVisibility(View.GONE);
                    getViewById(R.id.ll_like).setVisibility(View.GONE);
                    getViewById(R.id.ll_comment).setVisibility(View.GONE);
                    getViewById(R.id.tv_send_commend).setVisibility(View.VISIBLE);
                    //显示在键盘上面
                    RelativeLayout.LayoutParams ll_bottomLayoutParams = (RelativeLayout.LayoutParams) getViewById(R.id.ll_bottom).getLayoutParams();
                    // Lifts the bar by the keyboard plus the bottom inset; for example, an 800px
                    // keyboard with a 120px inset gives a 920px bottom margin.
                    ll_bottomLayoutParams.setMargins(0, 0, 0, height + mVirtualBottomHeight);
                    getViewById(R.id.ll_bottom).setLayoutParams(ll_bottomLayoutParams);

                    showKb = true;
                } else {
                    LinearLayout ll = (LinearLayout) getViewById(R.id.ll_bottom);
                    // The lookup yields no view when no item view is bound at currentPosition, for
                    // example before the first article has loaded.
                    if (ll != null) {
                        RelativeLayout.LayoutParams ll_bottomLayoutParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
                        ll_bottomLayoutParams.setMargins(0, 0, 0, mVirtualBottomHeight);
                        ll.setLayoutParams(ll_bottomLayoutParams);
                        showKb = false;
                        // The panel opens only when the keyboard closed because of the emoji
                        // button and that click asked for the panel; a close from any other cause
                        // restores the original state without clearing typed text.
                        if (isClickIvEmoji) {
                            if (showEmoji) {
                                //弹出emoji布局
                                getViewById( R.id.el).setVisibility(View.VISIBLE);
                                getViewById( R.id.tv_send_commend).setVisibility(View.VISIBLE);
                                getViewById( R.id.ll_bottom).setBackgroundColor(Color.parseColor("#ffffff"));
                                ((ImageView) getViewById( R.id.iv_emoji)).setImageResource(R.mipmap.emoji_input);
                                EditText editText = (EditText) getViewById( R.id.et_commend);
                                editText.setTextColor(Color.parseColor("#000000"));
                                editText.setHintTextColor(Color.parseColor("#000000"));
                                editText.setBackground(getResources().getDrawable(R.drawable.tv_f2f2f2_rec_16));
                                editText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.edit), null, null, null);

                                getViewById(R.id.ll_head).setVisibility(View.INVISIBLE);
                                getViewById(R.id.rl_content).setVisibility(View.INVISIBLE);
                            } else {//回到原始状态
                                backToOriginState(false);
                            }
                        } else {//回到原始状态
                            backToOriginState(false);
                        }
                    }
                }
            }

            @Override
            public void onVirtualBottomHeight(int bH) {
                mVirtualBottomHeight = bH;
            }
        });
    }

    /**
     * Sets up paging: a vertical list with one snapped item per screen, the adapter and its input
     * callbacks, load-more through onLoadMoreRequested, and the band in which
     * VideoListPlayerHelper plays the item.
     */
    private void initRv() {
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRv);
        mManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRv.setLayoutManager(mManager);
        mAdapter = new VideoListAdapter(mData, this);
        mAdapter.setOnVideoListAdapterListener(new VideoListAdapter.OnVideoListAdapterListener() {
            @Override
            public void onIvEmojiClick() {
                isClickIvEmoji = true;
                EmojiLayout emojiLayout = (EmojiLayout) getViewById( R.id.el);
                getViewById( R.id.tv_send_commend).setVisibility(View.VISIBLE);
                getViewById( R.id.ll_bottom).setBackgroundColor(Color.parseColor("#ffffff"));
                getViewById(R.id.ll_head).setVisibility(View.INVISIBLE);
                getViewById(R.id.rl_content).setVisibility(View.INVISIBLE);
                ((ImageView) getViewById( R.id.iv_emoji)).setImageResource(R.mipmap.emoji_input);
                if (showKb) {//键盘弹出状态下
                    hideSoftInput();
                    getViewById( R.id.ll_collection).setVisibility(View.GONE);
                    getViewById( R.id.ll_like).setVisibility(View.GONE);
                    getViewById( R.id.ll_comment).setVisibility(View.GONE);
                    getViewById( R.id.tv_send_commend).setVisibility(View.VISIBLE);
                    showEmoji = true;
                } else {//键盘收起状态
                    // These two lines flip the panel state: a visible panel yields showEmoji
                    // false, so the keyboard branch below runs instead.
                    showEmoji = emojiLayout.getVisibility() == View.VISIBLE;
                    showEmoji = !showEmoji;//点击emoji后显示和隐藏切换
                    //显示光标
                    EditText editText = (EditText) getViewById( R.id.et_commend);
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    editText.setTextColor(Color.parseColor("#000000"));
                    editText.setHintTextColor(Color.parseColor("#000000"));
                    editText.setBackground(getResources().getDrawable(R.drawable.tv_f2f2f2_rec_16));
                    editText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.edit), null, null, null);
                    if (showEmoji) {//显示emoji
                        getViewById(R.id.ll_collection).setVisibility(View.GONE);
                        getViewById( R.id.ll_like).setVisibility(View.GONE);
                        getViewById( R.id.ll_comment).setVisibility(View.GONE);
                        getViewById( R.id.tv_send_commend).setVisibility(View.VISIBLE);
                        emojiLayout.setVisibility(View.VISIBLE);
                    } else {//键盘状态
                        showSoftInputFromWindow();
                        getViewById( R.id.ll_collection).setVisibility(View.GONE);
                        getViewById( R.id.ll_like).setVisibility(View.GONE);
                        getViewById( R.id.ll_comment).setVisibility(View.GONE);
                        getViewById( R.id.tv_send_commend).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onItemEmojiClick(String s) {
                EditText editText = (EditText) getViewById( R.id.et_commend);
                if (editText != null) {
                    // The emoji text is inserted at the start of the selection, so it lands at the
                    // cursor rather than at the end of the text.
                    int itemSelection = editText.getSelectionStart();
                    Editable etable = editText.getText();
                    etable.insert(itemSelection, s);
                }
            }

            @Override
            public void onDeleteEmoji() {
                EditText editText = (EditText) getViewById( R.id.et_commend);
                if (editText != null) {
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        return;
                    }
                    // A DEL key press is simulated as a down and up pair, so the field deletes one
                    // unit before the cursor as a real backspace would; it returns early on empty
                    // text.
                    KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent keyEventUP = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                    editText.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUP);
                }
            }

            @Override
            public void onEditTextClick() {
                // isClickIvEmoji is cleared so that the next keyboard close restores the original
                // bar instead of opening the emoji panel.
                showKb = true;
                isClickIvEmoji = false;
            }
        });
        mAdapter.setOnLoadMoreListener(VideoListActivity.this, mRv);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mRv.setAdapter(mAdapter);
        mAdapter.setEmptyView(View.inflate(this, R.layout.layout_empty_net_error_no_msg_white, null));
        // Confirm from the item's input sends the comment. For a reply to a sub-comment,
        // parentCommentId is the id of the top-level comment while toUserId and firstName come
        // from the sub-comment's author. For a reply to a top-level comment, all three come from
        // that comment.
        mAdapter.setOnSoftCommendConfirmListener(content -> {
            Map<String, String> params = new HashMap<>();
            params.put("articleId", mData.get(currentPosition).getArticle().getArticleId());
            params.put("content", ((EditText) mAdapter.getViewByPosition(currentPosition, R.id.et_commend)).getText().toString());
            String firstName = "";
            if (this.mSubCommentPosition >= 0 && this.mCommentPosition >= 0) {//2级评论回复
                CommentsBean commentsBean = mCommentList.get(mCommentPosition).getComments().get(mSubCommentPosition);
                params.put("parentCommentId", mCommentList.get(mCommentPosition).getCommentId());
                params.put("toUserId", commentsBean.getUserId());
                firstName = commentsBean.getUserName();
            } else if (this.mCommentPosition >= 0) {//一级评论回复
                CommentsBean commentsBean = mCommentList.get(mCommentPosition);
                params.put("parentCommentId", commentsBean.getCommentId());
                params.put("toUserId", commentsBean.getUserId());
                firstName = commentsBean.getUserName();
            }
            // The text is read from the field again for the presenter, and the reply indexes are
            // passed along so sendCommendSuc can place the new comment.
            mPresenter.updateCommend(FormatParamsUtil.formatPostParams(params), ((EditText) mAdapter.getViewByPosition(currentPosition, R.id.et_commend)).getText().toString(), mCommentPosition, mSubCommentPosition, firstName);
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Playback band of 180dp on each side of screen centre; for example, a 2000px-high screen
        // at density 3 gives 540px, so the band runs from 460 to 1540.
        mHelper = new VideoListPlayerHelper(R.id.gs_player, metrics.heightPixels / 2 - DensityUtil.dip2px(this, 180), metrics.heightPixels / 2 + DensityUtil.dip2px(this, 180));
    }

    private void setInputModeNothing() {
        // With ADJUST_NOTHING the window neither resizes nor pans for the keyboard, leaving the
        // input bar's position to the margin logic in handKb.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * 隐藏虚拟键盘
     */
    public void hideSoftInput() {
        // Expects the current item's et_commend to be bound; the dialog's input, when one is open,
        // is hidden as well.
        InputMethodManager imm = (InputMethodManager) getViewById(R.id.et_commend).getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getViewById(R.id.et_commend).getWindowToken(), 0);
        showKb = false;
        if (mDialogEditText != null) {
            InputMethodManager imm1 = (InputMethodManager) mDialogEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm1.hideSoftInputFromWindow(mDialogEditText.getWindowToken(), 0);
        }
    }

    /**
     * Every lookup is scoped to the item view at currentPosition, so calls made before scrolling
     * settles act on the previous item's views; the result is null when that item has no bound
     * view.
     */
    private View getViewById(int id) {
        return mAdapter.getViewByPosition(currentPosition, id);
    }

    private void addListener() {
        rlBack.setOnClickListener(view -> finish());
        // Builds the download and share URLs from the first '|'-separated segment of the article's
        // source; for example, a source "abc|xyz" gives base + "abc/v.mp4" and base + "abc/v.jpg".
        // Any exception, such as an empty feed or a missing source, ends in the download-failed
        // toast.
        mTvDownLoad.setOnClickListener(v -> {
            try {
                String[] strs = mData.get(currentPosition).getArticle().getSource().split("\\|");
                // The download URL asks for mp4 and carries the stored login token as
                // access_token.
                String url = HttpUrlsConstants.getBaseVideoUrl() + strs[0] + "?format=mp4&access_token=" + SpUtil.getString("token");
                String url_mp4 = HttpUrlsConstants.getBaseVideoUrl() + strs[0] + "/v.mp4";
                String url_jpg = HttpUrlsConstants.getBaseVideoUrl() + strs[0] + "/v.jpg";
                mDialog = new DialogUtil().shareDialog(VideoListActivity.this, v1 -> {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    switch (v1.getId()) {
                        case R.id.layout1:
                            //下载保存到相册
                            DownLoadUtil.downMp4(VideoListActivity.this, url);
                            break;
                        case R.id.layout2:
                            // When WeChat is not installed or not supported, a toast asks the user
                            // to install it and the early return leaves the share dialog open.
                            if (!MomentFragmentHelper.isWxAppInstalledAndSupported(VideoListActivity.this)) {
                                ToastUtil.showLong("请先安装微信");
                                return;
                            }
                            //分享到微信朋友圈
                            shareWx(url_jpg, url_mp4, mData.get(currentPosition).getArticle().getTitle(), mData.get(currentPosition).getArticle().getContent(), WechatMoments.NAME);
                            break;
                        case R.id.layout3:
                            if (!MomentFragmentHelper.isWxAppInstalledAndSupported(VideoListActivity.this)) {
                                ToastUtil.showLong("请先安装微信");
                                return;
                            }
                            shareWxXcx(url_jpg);
                            break;
                        case R.id.layout4:
                            //举报
                            Intent intent = new Intent(this, ReportActivity.class);
                            intent.putExtra("id", mData.get(currentPosition).getArticle().getArticleId());
                            intent.putExtra("type", "article");
                            startActivity(intent);
                            break;
                    }
                    // Reached after every handled action except the early returns above, so the
                    // dialog closes once an action has started.
                    mDialog.dismiss();
                });
                mDialog.show();
            } catch (Exception e) {
                ToastUtil.showShort("下载失败");
            }
        });

        // position is the tapped item; with one item per screen it is normally the same as
        // currentPosition. The guard skips taps when the feed is empty or that slot holds null.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (mData.size() > 0 && mData.get(position) != null) {
                ArticleBean mBean = mData.get(position).getArticle();
                switch (view.getId()) {
                    case R.id.ll_like:
                        //点赞
                        Map<String, String> params = new HashMap<>();
                        params.put("articleId", mBean.getArticleId());
                        params.put("type", "like");
                        // The tapped count and the icon's current selected state go to the
                        // presenter, and likeOrCollectionSuc uses them to decide between undo and
                        // apply and to compute the new count.
                        mPresenter.likeOrCollection(FormatParamsUtil.formatPostParams(params), mBean.getLikeTimes(), "like", mAdapter.getViewByPosition(position, R.id.tv_like).isSelected(), mBean);
                        break;
                    case R.id.ll_collection:
                        //收藏
                        params = new HashMap<>();
                        params.put("articleId", mBean.getArticleId());
                        params.put("type", "collection");
                        mPresenter.likeOrCollection(FormatParamsUtil.formatPostParams(params), mBean.getCollectionTimes(), "collection", mAdapter.getViewByPosition(currentPosition, R.id.tv_collection).isSelected(), mBean);
                        break;
                    case R.id.ll_comment:
                        //评论
                        showCommendDialog(position);
                        break;
                    case R.id.rl_title:
                        Intent intent;
                        if (SpUtil.getString("userId").equals(mBean.getUserId())) {
                            intent = new Intent(this, HomePageOfOtherActivity.class);
                        } else {
                            intent = new Intent(this, HomePageOfOtherActivity.class);
                            intent.putExtra("userId", mBean.getUserId());
                        }
                        startActivity(intent);
                        break;
                    case R.id.tv_send_commend:
                        //发送评论
                        if (!TextUtils.isEmpty(((EditText) mAdapter.getViewByPosition(currentPosition, R.id.et_commend)).getText().toString())) {
                            Map<String, String> params1 = new HashMap<>();
                            params1.put("articleId", mData.get(currentPosition).getArticle().getArticleId());
                            params1.put("content", ((EditText) mAdapter.getViewByPosition(currentPosition, R.id.et_commend)).getText().toString());
                            String firstName = "";
                            if (this.mSubCommentPosition >= 0 && this.mCommentPosition >= 0) {//2级评论回复
                                CommentsBean commentsBean = mCommentList.get(mCommentPosition).getComments().get(mSubCommentPosition);
                                params1.put("parentCommentId", mCommentList.get(mCommentPosition).getCommentId());
                                params1.put("toUserId", commentsBean.getUserId());
                                firstName = commentsBean.getUserName();
                            } else if (this.mCommentPosition >= 0) {//一级评论回复
                                CommentsBean commentsBean = mCommentList.get(mCommentPosition);
                                params1.put("parentCommentId", commentsBean.getCommentId());
                                params1.put("toUserId", commentsBean.getUserId());
                                firstName = commentsBean.getUserName();
                            }
                            mPresenter.updateCommend(FormatParamsUtil.formatPostParams(params1), ((EditText) mAdapter.getViewByPosition(currentPosition, R.id.et_commend)).getText().toString(), mCommentPosition, mSubCommentPosition, firstName);
                        } else {
                            ToastUtil.showShort("请输入评论内容");
                        }
                        break;
                    case R.id.tv_subscribe:
                        params = new HashMap<>();
                        params.put("toUserId", mBean.getUserId());
                        // The button's current label is passed through, and subscribeSuc compares
                        // it with the follow and unfollow strings to tell which way the change
                        // went.
                        mPresenter.subscribe(FormatParamsUtil.formatPostParams(params), ((TextView) view).getText().toString(), position);
                        break;
                    case R.id.iv_emoji:
                        mAdapter.getViewByPosition(currentPosition, R.id.tv_like).setVisibility(View.GONE);
                        break;
                }
            }
        });
        // A second keyboard watcher that toggles the action buttons against Send. Closing the
        // keyboard also drops the reply target and clears mEtSendCommend, so a half-typed reply
        // does not carry over to the next open.
        KeyboardStateObserverUtil
                .getKeyboardStateObserver(this)
                .setKeyboardVisibilityListener(new KeyboardStateObserverUtil.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        // Both handlers do nothing while the feed is empty, because no item view
                        // exists to change.
                        if(mAdapter != null &&mData.size() > 0) {
                            mAdapter.getViewByPosition(currentPosition, R.id.ll_like).setVisibility(View.GONE);
                            mAdapter.getViewByPosition(currentPosition, R.id.ll_collection).setVisibility(View.GONE);
                            mAdapter.getViewByPosition(currentPosition, R.id.ll_comment).setVisibility(View.GONE);
                            mAdapter.getViewByPosition(currentPosition, R.id.tv_send_commend).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onKeyboardHide() {
                        if(mAdapter != null && mData.size() > 0) {
                            mAdapter.getViewByPosition(currentPosition, R.id.ll_like).setVisibility(View.VISIBLE);
                            mAdapter.getViewByPosition(currentPosition, R.id.ll_collection).setVisibility(View.VISIBLE);
                            mAdapter.getViewByPosition(currentPosition, R.id.ll_comment).setVisibility(View.VISIBLE);
                            mAdapter.getViewByPosition(currentPosition, R.id.tv_send_commend).setVisibility(View.GONE);
                            mCommentPosition = -1;
                            mSubCommentPosition = -1;
                            if (mEtSendCommend != null) {
                                mEtSendCommend.setHint(getResources().getString(R.string.string_say_sth));
                                mEtSendCommend.setText("");
                            }
                        }
                    }
                });

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mHelper.onScroll(recyclerView, mManager.findFirstVisibleItemPosition(), mManager.findLastVisibleItemPosition(), 1);
                if (showKb || showEmoji) {
                    backToOriginState(false);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling settles, the snapped view's adapter position becomes
                // currentPosition. Any exception, for example no snapped view or NO_POSITION with
                // an empty feed, is swallowed and leaves currentPosition unchanged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        View snapView = snapHelper.findSnapView(mManager);
                        int position = recyclerView.getChildAdapterPosition(snapView);
                        // Only a real change of item reaches the helper, resets the comment state,
                        // shows browse credit and checks for paging.
                        if (currentPosition != position) {
                            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(snapView);
                            if (viewHolder instanceof BaseViewHolder) {
                                mHelper.onScrollStateChanged(recyclerView, newState);
                                initCurrentData();
                            }
                            // Browse credit is shown once per item: its number is zeroed
                            // afterwards, so scrolling back does not show it again.
                            if (mData.get(position) != null && mData.get(position).getNumber() > 0) {
                                mCreditNotifyUtil.showCreditNotify("浏览积分", mData.get(position).getNumber());
                                mData.get(position).setNumber(0);
                            }
                            // Reaching the last loaded item requests the next one; with 3 items
                            // loaded, settling on index 2 calls onLoadMoreRequested.
                            if (position == mData.size() - 1) {
                                onLoadMoreRequested();
                            }
                        }
                        currentPosition = position;
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Drops the previous item's comment state: with the adapter, input and cursor nulled, later
     * presenter callbacks such as loadMoreFail and sendCommendSuc skip the adapter updates, and
     * comment paging stops until a new dialog is built.
     */
    private void initCurrentData() {
        mLastCommonId = null;
        mCommentsAdapter = null;
        mEtSendCommend = null;
        mCommentList.clear();
        mDeleteDialog = null;
        if (mDialogEditText != null) {
            mDialogEditText = null;
        }
    }

    /**
     * Builds and shows a bottom comment dialog for the item at position: a comment list with
     * paging, an input with an emoji panel, reply targeting by tap and long-press menus.
     * Dismissing it returns the item's bar to its original state.
     */
    private void showCommendDialog(int position) {
        mCommentList.clear();
        // The item's comments are copied into the shared list, so the dialog adapter and every
        // send, delete and pin path index the same entries.
        mCommentList.addAll(mData.get(position).getComments());
        Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                backToOriginState(false);
            }
        });
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_show_commend, null);
        RecyclerView rv = view.findViewById(R.id.rv);
        EditText editText = (EditText) view.findViewById(R.id.et_send_commend);

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Kept so that hideSoftInput, showSoftInputFromWindow and sendCommendSuc can reach the
        // dialog's input.
        mDialogEditText = editText;
        EmojiLayout emojiLayout = (EmojiLayout) view.findViewById(R.id.el);
        ImageView iv_emoji = (ImageView) view.findViewById(R.id.iv_emoji);


        iv_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the keyboard for the emoji panel and back, so only one of them covers the
                // bottom at a time.
                if (emojiLayout.getVisibility() == View.GONE) {
                    //隐藏键盘，弹出emoji表情
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    emojiLayout.setVisibility(View.VISIBLE);
                } else {
                    emojiLayout.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, editText.getText().length());
                }
            }
        });

        emojiLayout.setOnEmojiListener(new EmojiLayout.OnEmojiListener() {
            @Override
            public void onDelete() {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    return;
                }
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent keyEventUP = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                editText.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUP);
            }

            @Override
            public void onItemClick(String emojiContent) {
                int itemSelection = editText.getSelectionStart();
                Editable etable = editText.getText();
                etable.insert(itemSelection, emojiContent);
            }
        });
        // Tapping the text hides the panel so the keyboard can take its place.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                }
            }
        });

        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView tv_send_commend = view.findViewById(R.id.tv_send_commend);
        // Sends using the same reply-target rules as the item bar, then hides the panel and
        // keyboard; the text is cleared only when sendCommendSuc reports success.
        tv_send_commend.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                Map<String, String> params = new HashMap<>();
                params.put("articleId", mData.get(position).getArticle().getArticleId());
                params.put("content", editText.getText().toString());
                String firstName = "";
                if (this.mSubCommentPosition >= 0 && this.mCommentPosition >= 0) {//2级评论回复
                    CommentsBean commentsBean = mCommentList.get(mCommentPosition).getComments().get(mSubCommentPosition);
                    params.put("parentCommentId", mCommentList.get(mCommentPosition).getCommentId());
                    params.put("toUserId", commentsBean.getUserId());
                    firstName = commentsBean.getUserName();
                } else if (this.mCommentPosition >= 0) {//一级评论回复
                    CommentsBean commentsBean = mCommentList.get(mCommentPosition);
                    params.put("parentCommentId", commentsBean.getCommentId());
                    params.put("toUserId", commentsBean.getUserId());
                    firstName = commentsBean.getUserName();
                }
                mPresenter.updateCommend(FormatParamsUtil.formatPostParams(params), editText.getText().toString(), mCommentPosition, mSubCommentPosition, firstName);
                emojiLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
            } else {
                ToastUtil.showShort("请输入评论内容");
            }
        });

        editText.setOnEditorActionListener((v, keyCode, event) -> {
            // Fires on the IME send or done action, or on an Enter key-down; returning false in
            // every case leaves the event unconsumed, so the IME may also run its default
            // handling.
            if (keyCode == EditorInfo.IME_ACTION_SEND || keyCode == EditorInfo.IME_ACTION_DONE ||
                    (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    Map<String, String> params = new HashMap<>();
                    params.put("articleId", mData.get(position).getArticle().getArticleId());
                    params.put("content", editText.getText().toString());
                    String firstName = "";
                    if (this.mSubCommentPosition >= 0 && this.mCommentPosition >= 0) {//2级评论回复
                        CommentsBean commentsBean = mCommentList.get(mCommentPosition).getComments().get(mSubCommentPosition);
                        params.put("parentCommentId", mCommentList.get(mCommentPosition).getCommentId());
                        params.put("toUserId", commentsBean.getUserId());
                        firstName = commentsBean.getUserName();
                    } else if (this.mCommentPosition >= 0) {//一级评论回复
                        CommentsBean commentsBean = mCommentList.get(mCommentPosition);
                        params.put("parentCommentId", commentsBean.getCommentId());
                        params.put("toUserId", commentsBean.getUserId());
                        firstName = commentsBean.getUserName();
                    }
                    mPresenter.updateCommend(FormatParamsUtil.formatPostParams(params), editText.getText().toString(), mCommentPosition, mSubCommentPosition, firstName);
                    emojiLayout.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                } else {
                    ToastUtil.showShort("请输入评论内容");
                }
                return false;
            }
            return false;
        });
        LinearLayoutManager statusLayoutManager = new LinearLayoutManager(this);
        statusLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(statusLayoutManager);
        rv.addItemDecoration(new DefaultItemDecoration(DensityUtil.dip2px(this, 2)));
        mCommentsAdapter = new CommentsAdapter(mCommentList);
        // The current article's author id lets the adapter mark the author and tells the
        // long-press menus who may pin and delete.
        mCommentsAdapter.setAuthorId(mData.get(currentPosition).getArticle().getUserId());
        mCommentsAdapter.setEmptyView(View.inflate(this, R.layout.layout_empty_news_nofresh_white, null));
        // Requests a page of 10 comments after mLastCommonId only while the adapter is loading,
        // load-more is enabled and a cursor exists; otherwise it marks the list as finished.
        mCommentsAdapter.setOnLoadMoreListener(() -> {
            if (mCommentsAdapter.isLoading() && !TextUtils.isEmpty(mLastCommonId) && mCommentsAdapter.isLoadMoreEnable()) {
                Map<String, String> params = new HashMap<>();
                params.put("articleId", mData.get(position).getArticle().getArticleId());
                params.put("commentId", mLastCommonId);
                params.put("size", "10");
                mPresenter.requestMoreComments(params);
            } else {
                mCommentsAdapter.loadMoreComplete();
                mCommentsAdapter.loadMoreEnd(true);
            }
        }, rv);
        // Tapping a top-level comment makes it the reply target, and the hint reads "Reply @" plus
        // that author's name.
        mCommentsAdapter.setOnItemClickListener((adapter, view1, position1) -> {
            mCommentPosition = position1;
            mSubCommentPosition = -1;
            editText.setHint("回复@" + mCommentList.get(mCommentPosition).getUserName());
            showSoftInputFromWindowInDialog(editText);
        });
        mCommentsAdapter.setOnChildAdapterItemClickListener((position1, subPosition, bean) -> {
            // Sub-comment taps past the end of the list are ignored; with 2 sub-comments,
            // subPosition 2 returns here.
            if (mCommentList.get(position1).getComments() != null && mCommentList.get(position1).getComments().size() <= subPosition) {
                return;
            }
            mCommentPosition = position1;
            mSubCommentPosition = subPosition;
            editText.setHint("回复@" + mCommentList.get(mCommentPosition).getComments().get(subPosition).getUserName());
            showSoftInputFromWindowInDialog(editText);
        });
        mCommentsAdapter.setOnChildAdapterHeadClickListener(childHeadBean -> {
            Intent intent;
            if (SpUtil.getString("userId").equals(childHeadBean.getUserId())) {
                intent = new Intent(this, HomePageOfOtherActivity.class);
            } else {
                intent = new Intent(this, HomePageOfOtherActivity.class);
                intent.putExtra("userId", childHeadBean.getUserId());
            }
            startActivity(intent);
        });
        mCommentsAdapter.setOnItemChildClickListener((adapter, view1, position1) -> {
            switch (view1.getId()) {
                case R.id.iv_head:
                    Intent intent;
                    if (SpUtil.getString("userId").equals(mCommentList.get(position1).getUserId())) {
                        intent = new Intent(this, HomePageOfOtherActivity.class);
                    } else {
                        intent = new Intent(this, HomePageOfOtherActivity.class);
                        intent.putExtra("userId", mCommentList.get(position1).getUserId());
                    }
                    startActivity(intent);
                    break;
            }
        });

        // The menu follows the user's role. The article's author gets pin or unpin, chosen by
        // getIsTop() == 1. Everyone gets copy. The comment's author or the article's author gets
        // delete, drawn in red. Delete passes subPosition -1, which tells deleteCommendSuc a
        // top-level comment went.
        mCommentsAdapter.setOnItemLongClickListener((adapter, view1, position1) -> {
            String userId = mCommentsAdapter.getAuthorId();
            CommentsBean commentsBean = mCommentsAdapter.getItem(position1);
            final BottomListDialog dialog1 = new BottomListDialog(this);
            dialog1.setTxtColor(Color.parseColor("#444444"));
            if (TextUtils.equals(SpUtil.getString("userId"), userId)) {
                if (1 == commentsBean.getIsTop()) {
                    dialog1.setData("取消置顶");
                } else {
                    dialog1.setData("置顶");
                }
            }
            dialog1.setData("复制");
            if (TextUtils.equals(SpUtil.getString("userId"), commentsBean.getUserId()) ||
                    TextUtils.equals(SpUtil.getString("userId"), userId)) {
                dialog1.setData("删除", 15f, Color.parseColor("#ffff3333"));
            }
            dialog1.setOnItemClickListener(new BottomListDialog.OnItemClickListener<String>() {
                @Override
                public void onItemClick(BottomListDialog dialog, String item, int index) {
                    Map<String, String> map = new HashMap<>();
                    switch (item) {
                        case "删除":
                            map.put("commentId", "" + mCommentList.get(position1).getCommentId());
                            mPresenter.deleteCommend(FormatParamsUtil.formatPostParams(map), position1, -1);
                            break;
                        case "复制":
                            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            cmb.setText(mCommentList.get(position1).getContent()); //赋值
                            ToastUtil.showLong("已复制到剪贴板");
                            break;
                        case "置顶":
                        case "取消置顶":
                            map.put("commentId", "" + mCommentList.get(position1).getCommentId());
                            mPresenter.topCommend(map);
                            break;
                    }
                }
            });
            dialog1.show(getSupportFragmentManager(), "dia");
            return false;
        });
        // Sub-comment menu: copy for everyone, plus delete for its author or the article's author.
        // Delete passes the real subPosition, so deleteCommendSuc removes only that reply.
        mCommentsAdapter.setOnChildAdapterLongItemClickListener((position1, subPosition, bean) -> {
            if (mCommentList.get(position1).getComments() != null && mCommentList.get(position1).getComments().size() <= subPosition) {
                return;
            }
            String userId = mCommentsAdapter.getAuthorId();
            CommentsBean commentsChildBean = mCommentList.get(position1).getComments().get(subPosition);
            final BottomListDialog dialog1 = new BottomListDialog(this);
            dialog1.setTxtColor(Color.parseColor("#444444"));
            dialog1.setData("复制");
            if (TextUtils.equals(SpUtil.getString("userId"), commentsChildBean.getUserId()) ||
                    TextUtils.equals(SpUtil.getString("userId"), userId)) {
                dialog1.setData("删除", 15f, Color.parseColor("#ffff3333"));
            }
            dialog1.setOnItemClickListener(new BottomListDialog.OnItemClickListener<String>() {
                @Override
                public void onItemClick(BottomListDialog dialog, String item, int index) {
                    Map<String, String> map = new HashMap<>();
                    switch (item) {
                        case "删除":
                            map.put("commentId", "" + commentsChildBean.getCommentId());
                            mPresenter.deleteCommend(FormatParamsUtil.formatPostParams(map), position1, subPosition);
                            break;
                        case "复制":
                            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            cmb.setText(mCommentList.get(position1).getContent()); //赋值
                            ToastUtil.showLong("已复制到剪贴板");
                            break;
                        case "置顶":
                        case "取消置顶":
                            map.put("commentId", "" + mCommentList.get(position1).getCommentId());
                            mPresenter.topCommend(map);
                            break;
                    }
                }
            });
            dialog1.show(getSupportFragmentManager(), "dia");
        });
        rv.setAdapter(mCommentsAdapter);

        // Paging starts disabled and is enabled only when more than 5 comments arrived with the
        // item, using the last one's id as cursor; with 6 comments the cursor is the 6th comment's
        // id, with 5 there is no paging.
        mCommentsAdapter.setEnableLoadMore(false);
        if (mCommentList.size() > 5) {
            mLastCommonId = mCommentList.get(mCommentList.size() - 1).getCommentId();
            mCommentsAdapter.setEnableLoadMore(true);
            mCommentsAdapter.loadMoreComplete();
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window mWindow = dialog.getWindow();
        mWindow.setWindowAnimations(R.style.myAnimBottom);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // Dialog height is 70% of the display height; for example, 2000px gives 1400px, anchored
        // to the bottom at full width.
        lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.7);
        lp.gravity = Gravity.BOTTOM;
        // A dialog created a moment ago is not showing yet, so this shows it.
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    /**
     * Caches the item bar's input in mEtSendCommend, which onKeyboardHide and sendCommendSuc later
     * clear. It then focuses that input and the dialog's input, when present, and asks for the
     * keyboard for each.
     */
    public void showSoftInputFromWindow() {
        mEtSendCommend = (EditText) getViewById(R.id.et_commend);
        if (mEtSendCommend != null) {
            mEtSendCommend.setFocusable(true);
            mEtSendCommend.setFocusableInTouchMode(true);
            mEtSendCommend.requestFocus();
            InputMethodManager imm = (InputMethodManager) mEtSendCommend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEtSendCommend, mEtSendCommend.getText().length());
        }
        if (mDialogEditText != null) {
            mDialogEditText.setFocusable(true);
            mDialogEditText.setFocusableInTouchMode(true);
            mDialogEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) mDialogEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mDialogEditText, mDialogEditText.getText().length());
        }
    }

    /**
     * Focuses the given field and asks for the keyboard; reply taps in the dialog use it after
     * changing the hint.
     */
    public void showSoftInputFromWindowInDialog(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, editText.getText().length());
        }
    }

    /**
     * Shares a link to the video with its cover image through the ShareSDK platform named by
     * shareType, such as WechatMoments.NAME from the share dialog; the later setText with the
     * article content replaces the app name set first.
     */
    private void shareWx(String imgUrl, String linkUrl, String title, String content, String
            shareType) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(6);
        shareParams.setText(getString(R.string.app_name));
        shareParams.setImageUrl(imgUrl);
        shareParams.setUrl(linkUrl);
        shareParams.setTitle(title);
        shareParams.setText(content);
        Platform weChat = ShareSDK.getPlatform(shareType);
        weChat.share(shareParams);
    }

    /**
     * Shares the current article to WeChat as a mini-program card; the path carries the article id
     * and the logged-in user id, so articleId 42 and userId 7 give
     * "pages/index/share?articleId=42&userId=7".
     */
    private void shareWxXcx(String imageUrl) {
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(mData.get(currentPosition).getArticle().getContent());
        shareParams.setTitle(mData.get(currentPosition).getArticle().getTitle());
        shareParams.setUrl(HttpUrlsConstants.BaseH5Url);
        //线上小程序
        shareParams.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
        shareParams.setWxPath(String.format("pages/index/share?articleId=%s&userId=%s",
                mData.get(currentPosition).getArticle().getArticleId(), SpUtil.getString("userId")));
        shareParams.setWxMiniProgramType(0);
        shareParams.setImageUrl(imageUrl);
        shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);//小程序分享类型
        weChat.share(shareParams);
    }

    @Override
    public void onBackPressed() {
        // When the player is in full-screen window mode, Back first leaves full screen and is
        // consumed; otherwise the activity closes normally.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback, then checks the clipboard for text that parses as XcxExtParamBean with
        // a non-empty articleId and pageCode "ARTICLE003" and clears the clipboard if so. Text
        // that is not such JSON throws inside Gson, which is caught and logged.
        GSYVideoManager.onPause();
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                CharSequence content = clipboard.getText();
                if(content != null) {
                    String xcxStr = content.toString();
                    XcxExtParamBean bean1 = new Gson().fromJson(xcxStr, XcxExtParamBean.class);
                    if (bean1 != null && !TextUtils.isEmpty(bean1.articleId) && !TextUtils.isEmpty(bean1.pageCode) && bean1.pageCode.equals("ARTICLE003")) {
                        clipboard.setText(null);
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, null));
                    }
                }
            }
        } catch (Exception e) {
            Log.i("wx", "VideoListActivity Exception: " + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the playback paused in onPause.
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onDestroy() {
        // The credit notifier is torn down before super.onDestroy, and every video is released
        // after it.
        if (mCreditNotifyUtil != null) {
            mCreditNotifyUtil.destroy();
        }
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Asks for the next article after mCurrentId; the type and userId extras are forwarded only
     * when the intent carries them.
     */
    @Override
    public void onLoadMoreRequested() {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", mCurrentId);
        if (getIntent().getStringExtra("type") != null) {
            params.put("type", getIntent().getStringExtra("type"));
        }
        if (getIntent().getStringExtra("userId") != null) {
            params.put("userId", getIntent().getStringExtra("userId"));
        }
        mPresenter.loadMoreData(params);
    }

    /**
     * Serves two modes. On a normal load it appends the article, records its id and at once
     * requests the next item. After showRefresh it leaves the feed as it is and replaces the
     * dialog's comments, clearing the adapter's map first. Credit is shown in both modes when the
     * model carries a positive number.
     */
    @Override
    public void showDetail(ImgDetailBean model) {
        if (model.getNumber() > 0) {
            mCreditNotifyUtil.showCreditNotify("浏览积分", model.getNumber());
        }
        if (!needRefrshCommend) {
            mCurrentId = model.getArticle().getArticleId();
            mAdapter.addData(model);
            onLoadMoreRequested();
        }
        mTvDownLoad.setVisibility(View.VISIBLE);
        if (needRefrshCommend && mCommentsAdapter != null) {//刷新评论
            // mCommentList now points at the refreshed model's list, so later reply, delete and
            // pin indexes match what the adapter shows.
            mCommentList = model.getComments();
            mCommentsAdapter.clearMap();
            mCommentsAdapter.setNewData(model.getComments());
            needRefrshCommend = false;
        }
    }

    @Override
    public void loadNext(ImgDetailBean model) {
        // Each call appends one article and moves the cursor; a null model or one without an
        // article ends paging.
        if (model != null && model.getArticle() != null) {
            mCurrentId = model.getArticle().getArticleId();
            mAdapter.addData(model);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void subscribeSuc(Boolean isSuccess, String status, int position) {
        // status is the button label captured at tap time: the follow label means the user now
        // follows (flag 1, button shows unfollow), and the unfollow label means the reverse. The
        // next item is updated too when it has the same author; for example, following on item 3
        // also marks item 4 if both come from one user.
        if (isSuccess) {
            String userId = mData.get(position).getArticle().getUserId();
            if (getResources().getString(R.string.string_follow).equals(status)) { //未关注
                TextView mTvSubscribe = (TextView) mAdapter.getViewByPosition(position, R.id.tv_subscribe);
                mTvSubscribe.setText(getResources().getString(R.string.string_un_follow));
                mData.get(position).getArticle().setIsSubscribe(1);
                if (mData.size() > position + 1 && mData.get(position + 1) != null) {
                    if (userId.equals(mData.get(position + 1).getArticle().getUserId())) {
                        mData.get(position + 1).getArticle().setIsSubscribe(1);
                    }
                }
            } else if (getResources().getString(R.string.string_un_follow).equals(status)) { //已关注
                TextView mTvSubscribe = (TextView) mAdapter.getViewByPosition(position, R.id.tv_subscribe);
                mTvSubscribe.setText(getResources().getString(R.string.string_follow));
                mData.get(position).getArticle().setIsSubscribe(0);
                if (mData.size() > position + 1 && mData.get(position + 1) != null) {
                    if (userId.equals(mData.get(position + 1).getArticle().getUserId())) {
                        mData.get(position + 1).getArticle().setIsSubscribe(0);
                    }
                }
            }
        }
    }

    private void playAnim(LottieAnimationView lottieAnimationView, float start, float end) {
        // Drives the Lottie progress from start to end over 1000 ms with a ValueAnimator.
        ValueAnimator valueAva = ValueAnimator.ofFloat(start, end);
        valueAva.setDuration(1000);
        valueAva.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (Float) animator.getAnimatedValue();
                lottieAnimationView.setProgress(value);
            }
        });
        valueAva.start();
    }

    @Override
    public void likeOrCollectionSuc(Integer credit, int times, String type, boolean isSelected, ArticleBean mBean) {
        if ("collection".equals(type)) {//收藏成功
            TextView tv_collection = (TextView) mAdapter.getViewByPosition(currentPosition, R.id.tv_collection);
            LottieAnimationView lottieView_collection = (LottieAnimationView) mAdapter.getViewByPosition(currentPosition, R.id.lottieView_collection);
            if (isSelected) {//已经收藏 就取消
                lottieView_collection.setProgress(0f);
                mBean.setCollectionTimes(--times);
                tv_collection.setSelected(false);
                tv_collection.setText(times + "");
                mCreditNotifyUtil.showCreditNotify("取消收藏成功,积分", credit);
            } else {//没有收藏 就收藏
                playAnim(lottieView_collection, 0f, 1f);
                mBean.setCollectionTimes(++times);
                tv_collection.setSelected(true);
                tv_collection.setText(times + "");
                mCreditNotifyUtil.showCreditNotify("收藏成功,积分", credit);
            }
        } else if ("like".equals(type)) {
            TextView tv_like = (TextView) mAdapter.getViewByPosition(currentPosition, R.id.tv_like);
            LottieAnimationView lottieView_like = (LottieAnimationView) mAdapter.getViewByPosition(currentPosition, R.id.lottieView_like);
            if (isSelected) {
                lottieView_like.setProgress(0f);
                mBean.setLikeTimes(--times);
                tv_like.setSelected(false);
                tv_like.setText(times + "");
                mCreditNotifyUtil.showCreditNotify("取消点赞成功,积分", credit);
            } else {
                playAnim(lottieView_like, 0f, 1f);
                mBean.setLikeTimes(++times);
                tv_like.setSelected(true);
                tv_like.setText(times + "");
                mCreditNotifyUtil.showCreditNotify("点赞成功,积分", credit);
            }
        }
    }

    @Override
    public void deleteCommendSuc(Integer credit, int position, int subPosition) {
        mCreditNotifyUtil.showCreditNotify("删除评论成功,积分", credit);
        ImgDetailBean itemModel = mData.get(currentPosition);
        if (subPosition >= 0 && position >= 0) {
            itemModel.getArticle().setCommentTimes(itemModel.getArticle().getCommentTimes() - 1);//删除二级评论
            if (mCommentsAdapter != null) {
                mCommentsAdapter.notifyItemRvRemovedChanged(position, subPosition);
            }
        } else {
            itemModel.getArticle().setCommentTimes(itemModel.getArticle().getCommentTimes() - 1 - itemModel.getComments().get(position).getComments().size());//删除一级评论 跟随删除二级评论
            itemModel.getComments().remove(position);
            mCommentList.remove(position);
            if (mCommentsAdapter != null) { //clearMap后再刷新一级评论
                mCommentsAdapter.clearMap();
                mCommentsAdapter.notifyDataSetChanged();
            }
        }
        // The item's comment counter shows the new total when its view is bound.
        TextView tv = (TextView) getViewById(R.id.tv_commend);
        if (tv != null) {
            tv.setText("" + itemModel.getArticle().getCommentTimes());
        }
    }

    @Override
    public void sendCommendSuc(CommentsBean commentsBean, int position, int subPosition, String firstName) {
        backToOriginState(true);
        mCreditNotifyUtil.showCreditNotify("评论成功,积分", commentsBean.getNumber());
        ImgDetailBean itemModel = mData.get(currentPosition);
        if (position >= 0) {//二级评论
            if (mCommentsAdapter != null) {
                mCommentsAdapter.notifyItemRvChanged(position, subPosition, commentsBean);
            }
        } else {//一级评论
            itemModel.getComments().add(0, commentsBean);
            mCommentList.add(0, commentsBean);
            if (mCommentsAdapter != null) { //clearMap后再刷新一级评论
                mCommentsAdapter.clearMap();
                mCommentsAdapter.notifyDataSetChanged();
            }
        }
        itemModel.getArticle().setCommentTimes(itemModel.getArticle().getCommentTimes() + 1);
        TextView tv = (TextView) getViewById(R.id.tv_commend);
        if (tv != null) {
            tv.setText("" + itemModel.getArticle().getCommentTimes());
        }
        if (mEtSendCommend != null) {
            mEtSendCommend.setText("");
        }
        if (mDialogEditText != null) {
            mDialogEditText.setText("");
        }
    }

    @Override
    public void updateComments(ArrayList<CommentsBean> list) {
        if (mCommentsAdapter != null) {
            mCommentsAdapter.setEnableLoadMore(true);
            mCommentsAdapter.addData(list);
            if (list.size() < 10) {
                mCommentsAdapter.loadMoreEnd();
            } else {
                mCommentsAdapter.loadMoreComplete();
            }
        }
        if (list.size() >= 10) {
            mLastCommonId = list.get(list.size() - 1).getCommentId();
        }
    }

    @Override
    public void loadMoreFail() {
        // the comment adapter is dropped when the user scrolls to another video
        if (mCommentsAdapter != null) {
            mCommentsAdapter.loadMoreFail();
        }
    }

    @Override
    public void showRefresh() {
        needRefrshCommend = true;
        Map<String, String> params = new HashMap<>();
        params.put("articleId", mData.get(currentPosition).getArticle().getArticleId());
        mPresenter.requestDetailData(params);
    }

    /**
     * Scans the installed packages for an exact package-name match; it returns true on the first
     * match and false when the list is null or has no match.
     */
    private boolean isWxAppInstalledAndSupported(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
