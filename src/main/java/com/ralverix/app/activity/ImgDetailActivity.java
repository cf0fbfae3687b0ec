/*
 * Shows one article in full, with an image pager and its text in a list header, the author, like,
 * collect and follow controls, and a paged comment list where the user can comment, reply, pin,
 * copy or delete. initViewAndData asks the presenter for the article, and the presenter answers
 * through the View callbacks such as showDetail, commendSuccess, deleteCommendSuccess,
 * likeOrCollectionSuc and updateComments, which update mBean and the views. The keyboard-height
 * observer, the emoji icon and backToOriginState share the showKb, showEmoji and isClickIvEmoji
 * flags to swap the bottom bar between action buttons and a send button. A bottom dialog opens the
 * report screen or shares the article through ShareSDK.
 */
package com.ralverix.app.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CommentsAdapter;
import com.ralverix.app.adapter.MyPagerAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.ArticleBean;
import com.ralverix.app.bean.CommentsBean;
import com.ralverix.app.bean.ImgDetailBean;
import com.ralverix.app.bean.XcxExtParamBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.CreditNotifyUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.ImgDetailPresenter;
import com.ralverix.app.presenter.MomentFragmentHelper;
import com.ralverix.app.presenter.contract.ImgDetailContract;
import com.ralverix.app.widget.BottomListPopuWindow;
import com.ralverix.app.widget.emoji.EmojiLayout;
import com.ralverix.app.widget.emoji.KeyboardHeightObserver;
import com.ralverix.app.widget.emoji.KeyboardHeightProvider;
import com.ralverix.app.widget.others.HackyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The presenter is built by getPresenter and is used as mPresenter. The class also acts as the
 * comment adapter's load-more listener, so reaching the end of the list calls onLoadMoreRequested.
 */
public class ImgDetailActivity extends BaseCommonActivity<ImgDetailPresenter> implements ImgDetailContract.View, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.rl_net_error)
    RelativeLayout rlNetError;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_subscribe)
    TextView tvSubscribe;
    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.tv_commend)
    TextView tvCommend;
    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.tv_like)
    TextView tvLike;

    @BindView(R.id.lottieView_comment)
    LottieAnimationView lottieView_comment;

    @BindView(R.id.et_commend)
    EditText etCommend;
    @BindView(R.id.tv_send_commend)
    TextView tvSendCommend;

    @BindView(R.id.el)
    EmojiLayout emojiLayout;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;

    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    @BindView(R.id.ivReport)
    ImageView ivReport;
    @BindView(R.id.lottieView_collection)
    LottieAnimationView lottieView_collection;
    @BindView(R.id.lottieView_like)
    LottieAnimationView lottieAnimationView_like;

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;

    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.ivGradeIcon)
    ImageView mIvGradeIcon;


    /**
     * The views below live in the list header inflated in initRv, not in the activity layout, so
     * they are looked up by hand instead of bound. They stay null until initRv runs.
     */
    HackyViewPager vp;
    ViewPagerIndicator photoViewIndicator;
    TextView tvArticleTitle;
    TextView tvArticleContent;
    TextView tvArticleTime;
    TextView tvCommendNum;

    private LinearLayout fnLayout;
    private AppCompatTextView tvFnName;

    /**
     * Set by showRefresh before it re-requests the detail. While it is true, showDetail skips
     * refilling the header and only reloads the comments. It is cleared again once a comment list
     * arrives.
     */
    private boolean needRefrshCommend = false;//标志位防止刷新过度

    private CommentsAdapter mAdapter;
    List<CommentsBean> mCommentList = new ArrayList<>();

    /**
     * Reply target inside mCommentList. A value of -1 means a new top-level comment. A first-level
     * index with sub index -1 means a reply to that comment, and both set means a reply to one of
     * its replies. backToOriginState and deleteCommendSuccess reset both to -1.
     */
    private int mCommentPosition = -1;
    private int mSubCommentPosition = -1;
    /**
     * Full image URLs built in showDetail, each ending in "@" plus the image size. initVp reads
     * the first entry to size the pager, and the share dialog uses it for the cover image.
     */
    private ArrayList<String> list;
    private CreditNotifyUtil mCreditNotifyUtil;
    /**
     * showEmoji is true while the emoji panel is wanted, and showKb is true while the soft
     * keyboard is up. isClickIvEmoji records whether the last input action was the emoji icon
     * rather than a tap on the text field, so the keyboard-closed callback knows whether to show
     * the panel.
     */
    private boolean showEmoji;
    private boolean isClickIvEmoji;//是否点击了表情icon
    private boolean showKb;
    private KeyboardHeightProvider mProvider;

    /**
     * The emoji panel is given the keyboard's height only once, on the first positive height
     * reported.
     */
    private boolean isMeasureKbHeight;
    private int mVirtualBottomHeight;
    /**
     * Set by showDetail. Handlers that read the article return early while it is null, and the
     * success callbacks update its counters so later requests send the current numbers.
     */
    private ImgDetailBean mBean;
    private boolean isFNMeeting = false;
    private Dialog mDialog;
    private Dialog mCopyDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_img_detail;
    }

    @Override
    public ImgDetailPresenter getPresenter() {
        return new ImgDetailPresenter(this);
    }

    /**
     * Sets up a transparent status bar with dark icons. initRv must run before initListener
     * because the listener setup attaches handlers to mAdapter. The first detail request sends
     * only the articleId from the launching intent.
     */
    @Override
    public void initViewAndData() {

        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setLightMode(this);

        lottieView_comment.setProgress(0);
        initRv();
        initListener();

        Map<String, String> map = new HashMap<>();
        map.put("articleId", getIntent().getStringExtra("articleId"));
        mPresenter.requestDetailData(map);
        mCreditNotifyUtil = new CreditNotifyUtil(this);
        handKb();
    }

    /**
     * Posting start() to the main thread delays it until after the current setup pass returns. The
     * observer then rearranges the bottom bar each time the keyboard height changes.
     */
    private void handKb() {
        mProvider = new KeyboardHeightProvider(this);

        new Handler().post(() -> mProvider.start());


        mProvider.setKeyboardHeightObserver(new KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int height, int orientation) {

                // A positive height means the keyboard is open. The like, collect and comment
                // buttons are hidden in favour of send, and the bottom bar is lifted by the
                // keyboard height plus the navigation bar height. For example, a 700 px keyboard
                // and a 120 px bar give an 820 px bottom margin.
                if (height > 0) {
                    if (!isMeasureKbHeight) {
                        isMeasureKbHeight = true;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emojiLayout.getLayoutParams();
                        layoutParams.height = height;
                        emojiLayout.setLayoutParams(layoutParams);
                    }
                    emojiLayout.setVisibility(View.GONE);

                    llLike.setVisibility(View.GONE);
                    llCollection.setVisibility(View.GONE);
                    llComment.setVisibility(View.GONE);
                    tvSendCommend.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mLlBottom.getLayoutParams();
                    mLayoutParams.setMargins(0, 0, 0, height + mVirtualBottomHeight);
                    mLlBottom.setLayoutParams(mLayoutParams);

                    showKb = true;
                } else {
                    // The keyboard has closed. If it closed because the emoji icon was tapped
                    // (showEmoji already set), the panel takes the keyboard's place at the height
                    // measured earlier. Any other close resets the input area.
                    LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mLlBottom.getLayoutParams();
                    mLayoutParams.setMargins(0, 0, 0, 0);
                    mLlBottom.setLayoutParams(mLayoutParams);

                    showKb = false;
                    //键盘已关闭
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
                mVirtualBottomHeight = virtualBottomHeight;
            }
        });

    }

    /**
     * Returns the input area to its idle state: action buttons shown, send hidden, default hint,
     * no emoji panel, keyboard hidden, and the reply target cleared to -1 so the next comment is
     * top-level. Every successful send and every back press while typing ends here.
     */
    private void backToOriginState() {
        emojiLayout.setVisibility(View.GONE);
        llLike.setVisibility(View.VISIBLE);
        llCollection.setVisibility(View.VISIBLE);
        llComment.setVisibility(View.VISIBLE);
        tvSendCommend.setVisibility(View.GONE);
        etCommend.setHint(getResources().getString(R.string.string_say_sth));
        etCommend.setFocusable(true);
        etCommend.setFocusableInTouchMode(true);
        etCommend.requestFocus();

        mCommentPosition = -1;
        mSubCommentPosition = -1;
        hideSoftInput();
        showEmoji = false;
        showKb = false;
    }

    /**
     * Back first closes the keyboard or emoji panel, and only leaves the screen when neither is
     * showing.
     */
    @Override
    public void onBackPressed() {
        if (showEmoji || showKb) {
            backToOriginState();
        } else {
            super.onBackPressed();
            showKb = false;
        }
    }


    private void initListener() {
        ivReport.setOnClickListener(v -> {
            if (null == mBean) {
                return;
            }
            shareDialog().show();
        });

        // Opens the author's profile. When the author is the current user the intent carries no
        // userId extra.
        mRlTitle.setOnClickListener(v -> {
            if (mBean == null) {
                return;
            }
            Intent intent;
            if (SpUtil.getString("userId").equals(mBean.getArticle().getUserId())) {
                intent = new Intent(this, HomePageOfOtherActivity.class);
            } else {
                intent = new Intent(this, HomePageOfOtherActivity.class);
                intent.putExtra("userId", mBean.getArticle().getUserId());
            }
            startActivity(intent);
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showEmoji || showKb) {
                    backToOriginState();
                } else {
                    finish();
                }
            }
        });
        // The retry view re-requests the same article. Unlike the first request, the map is passed
        // through FormatParamsUtil.formatParams first.
        rlNetError.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("articleId", getIntent().getStringExtra("articleId"));
            FormatParamsUtil.formatParams(map);
            mPresenter.requestDetailData(map);
        });

        // The IME send or done action, or an Enter key-down, submits the comment the same way as
        // the send button. Returning false leaves the event unconsumed.
        etCommend.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                    KeyEvent.ACTION_DOWN == event.getAction())) {
                //处理事件
                if (!TextUtils.isEmpty(etCommend.getText().toString())) {

                    Map<String, String> map = new HashMap<>();
                    map.put("articleId", getIntent().getStringExtra("articleId"));
                    map.put("content", etCommend.getText().toString());
                    String userName = "";
                    // For a reply to a reply, the parent is the top-level comment and the
                    // recipient is the reply's author. For a direct reply, both come from the
                    // top-level comment. For a new comment, neither key is added and userName
                    // stays empty.
                    if (mSubCommentPosition >= 0 && mCommentPosition >= 0) {
                        CommentsBean subCommentBean = mCommentList.get(mCommentPosition).getComments().get(mSubCommentPosition);
                        map.put("parentCommentId", mCommentList.get(mCommentPosition).getCommentId());
                        map.put("toUserId", subCommentBean.getUserId());
                        userName = subCommentBean.getUserName();
                    } else if (mCommentPosition >= 0) {
                        CommentsBean commentsBean = mCommentList.get(mCommentPosition);
                        map.put("parentCommentId", commentsBean.getCommentId());
                        map.put("toUserId", commentsBean.getUserId());
                        userName = commentsBean.getUserName();
                    }
                    // The positions and text go to the presenter along with the request, so
                    // commendSuccess later knows where to place the new comment.
                    mPresenter.updateCommend(FormatParamsUtil.formatPostParams(map), mCommentPosition, mSubCommentPosition, etCommend.getText().toString(), userName);
                    backToOriginState();
                } else {
                    ToastUtil.showShort("请输入评论内容");
                }
            }

            return false;
        });

        // Same submission path as the editor action: an empty field shows a toast, and anything
        // else posts the comment and resets the input area.
        tvSendCommend.setOnClickListener(v -> {

            if (!TextUtils.isEmpty(etCommend.getText().toString())) {

                Map<String, String> map = new HashMap<>();
                map.put("articleId", getIntent().getStringExtra("articleId"));
                map.put("content", etCommend.getText().toString());
                String userName = "";
                if (mSubCommentPosition >= 0 && mCommentPosition >= 0) {
                    CommentsBean subCommentBean = mCommentList.get(mCommentPosition).getComments().get(mSubCommentPosition);
                    map.put("parentCommentId", mCommentList.get(mCommentPosition).getCommentId());
                    map.put("toUserId", subCommentBean.getUserId());
                    userName = subCommentBean.getUserName();
                } else if (mCommentPosition >= 0) {
                    CommentsBean commentsBean = mCommentList.get(mCommentPosition);
                    map.put("parentCommentId", commentsBean.getCommentId());
                    map.put("toUserId", commentsBean.getUserId());
                    userName = commentsBean.getUserName();
                }
                mPresenter.updateCommend(FormatParamsUtil.formatPostParams(map), mCommentPosition, mSubCommentPosition, etCommend.getText().toString(), userName);
                backToOriginState();
            } else {
                ToastUtil.showShort("请输入评论内容");
            }

        });

        // Tapping a top-level comment makes it the reply target, sets the hint to reply to its
        // author, and opens the keyboard.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCommentPosition = position;
            mSubCommentPosition = -1;
            etCommend.setHint("回复@" + mCommentList.get(position).getUserName());
            showSoftInputFromWindow();
        });

        // Tapping a reply makes the pair (group, child) the reply target, so the send path treats
        // it as a reply to a reply.
        mAdapter.setOnChildAdapterItemClickListener((groupPos, childPos, item) -> {
            if (mCommentList.get(groupPos).getComments() == null || mCommentList.get(groupPos).getComments().size() > childPos) {
                mCommentPosition = groupPos;
                mSubCommentPosition = childPos;
                etCommend.setHint("回复@" + mCommentList.get(groupPos).getComments().get(childPos).getUserName());
                showSoftInputFromWindow();
            }
        });

        // Builds the long-press menu for a top-level comment. Pin or unpin, chosen by the
        // comment's isTop flag, appears only when the current user wrote the article. Copy always
        // appears. Delete, in red, appears when the user wrote either the comment or the article.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            String authorId = mAdapter.getAuthorId();
            CommentsBean item1 = mAdapter.getItem(position);
            BottomListPopuWindow bottomListPopuWindow = new BottomListPopuWindow(this);
            bottomListPopuWindow.setTxtColor(Color.parseColor("#444444"));
            if (TextUtils.equals(SpUtil.getString("userId"), authorId)) {
                if (1 == item1.getIsTop()) {
                    bottomListPopuWindow.setData("取消置顶");
                } else {
                    bottomListPopuWindow.setData("置顶");

                }
            }
            bottomListPopuWindow.setData("复制");

            if (TextUtils.equals(SpUtil.getString("userId"), item1.getUserId()) ||
                    TextUtils.equals(SpUtil.getString("userId"), authorId)) {
                bottomListPopuWindow.setData("删除", 15, Color.parseColor("#ffff3333"));
            }
            bottomListPopuWindow.setOnItemClickListener(new BottomListPopuWindow.OnItemClickListener<String>() {
                @Override
                public void onItemClick(PopupWindow popwindow, String str, int position1) {
                    Map<String, String> map = new HashMap<>();
                    // The menu entries are matched by their label text, so these cases must use
                    // the same strings passed to setData above.
                    switch (str) {
                        case "置顶":
                        case "取消置顶":
                            map.put("commentId", mCommentList.get(position).getCommentId() + "");
                            mPresenter.topCommend(map);
                            break;
                        case "复制":
                            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            cm.setText(mCommentList.get(position).getContent());
                            ToastUtil.showLong("已复制到剪贴板");
                            break;
                        case "删除":
                            map.put("commentId", mCommentList.get(position).getCommentId() + "");
                            // Sub position -1 tells deleteCommendSuccess that a whole top-level
                            // comment was removed.
                            mPresenter.deleteCommend(FormatParamsUtil.formatPostParams(map), position, -1);
                            break;
                        default:
                            break;
                    }
                }
            });
            bottomListPopuWindow.show();
            return false;
        });

        // Long-press menu for a reply: copy always, and delete for the reply's author or the
        // article's author. The delete request carries the reply's own commentId and both indices.
        mAdapter.setOnChildAdapterLongItemClickListener((groupPos, childPos, item) -> {
            if (mCommentList.get(groupPos).getComments() == null || mCommentList.get(groupPos).getComments().size() > childPos) {
                String authorId = mAdapter.getAuthorId();
                CommentsBean item1 = mCommentList.get(groupPos).getComments().get(childPos);
                BottomListPopuWindow bottomListPopuWindow = new BottomListPopuWindow(this);
                bottomListPopuWindow.setTxtColor(Color.parseColor("#444444"));
                bottomListPopuWindow.setData("复制");
                if (TextUtils.equals(SpUtil.getString("userId"), item1.getUserId()) ||
                        TextUtils.equals(SpUtil.getString("userId"), authorId)) {
                    bottomListPopuWindow.setData("删除", 15, Color.parseColor("#ffff3333"));
                }
                bottomListPopuWindow.setOnItemClickListener(new BottomListPopuWindow.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(PopupWindow popwindow, String str, int position1) {
                        Map<String, String> map = new HashMap<>();
                        switch (str) {
                            case "置顶":
                            case "取消置顶":
                                map.put("commentId", mCommentList.get(groupPos).getCommentId() + "");
                                mPresenter.topCommend(map);
                                break;
                            case "复制":
                                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                cm.setText(mCommentList.get(groupPos).getComments().get(childPos).getContent());
                                ToastUtil.showLong("已复制到剪贴板");
                                break;
                            case "删除":
                                map.put("commentId", mCommentList.get(groupPos).getComments().get(childPos).getCommentId() + "");
                                mPresenter.deleteCommend(FormatParamsUtil.formatPostParams(map), groupPos, childPos);
                                break;
                            default:
                                break;
                        }
                    }
                });
                bottomListPopuWindow.show();
            }
        });

        // Tapping a reply's avatar opens that user's profile, with no userId extra when it is the
        // current user.
        mAdapter.setOnChildAdapterHeadClickListener(item -> {
            Intent intent;
            if (SpUtil.getString("userId").equals(item.getUserId())) {
                intent = new Intent(this, HomePageOfOtherActivity.class);
            } else {
                intent = new Intent(this, HomePageOfOtherActivity.class);
                intent.putExtra("userId", item.getUserId());
            }
            startActivity(intent);
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // 点击头像
            if (view.getId() == R.id.iv_head) {
                Intent intent;
                if (SpUtil.getString("userId").equals(mCommentList.get(position).getUserId())) {
                    intent = new Intent(this, HomePageOfOtherActivity.class);
                } else {
                    intent = new Intent(this, HomePageOfOtherActivity.class);
                    intent.putExtra("userId", mCommentList.get(position).getUserId());
                }
                startActivity(intent);
            }
        });

        // Sends the current collection count and the selected state of the star. The presenter
        // returns both to likeOrCollectionSuc, which applies the toggle.
        llCollection.setOnClickListener(v -> {
            if (mBean == null) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("articleId", getIntent().getStringExtra("articleId"));
            map.put("type", "collection");
            mPresenter.likeOrCollection(FormatParamsUtil.formatPostParams(map), mBean.getArticle().getCollectionTimes(),
                    "collection", tvStar.isSelected());
        });

        llLike.setOnClickListener(v -> {
            if (mBean == null) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("articleId", getIntent().getStringExtra("articleId"));
            map.put("type", "like");
            mPresenter.likeOrCollection(FormatParamsUtil.formatPostParams(map), mBean.getArticle().getLikeTimes(),
                    "like", tvLike.isSelected());
        });

        // The current button label goes to the presenter so subscribeSuc can tell whether this was
        // a follow or an unfollow.
        tvSubscribe.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("toUserId", mBean.getArticle().getUserId());
            mPresenter.subscribe(FormatParamsUtil.formatPostParams(map), tvSubscribe.getText().toString());
        });

        // The comment button scrolls the list to its last item.
        llComment.setOnClickListener(v -> mRv.smoothScrollToPosition(mAdapter.getItemCount() - 1));

        // A direct tap on the field means the keyboard is the chosen input, so a later keyboard
        // close resets the area instead of opening the emoji panel.
        etCommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKb = true;
                isClickIvEmoji = false;
            }
        });

        // If the keyboard is up, it is hidden and showEmoji is set, and the keyboard-closed
        // callback then shows the panel. Otherwise the panel toggles, and closing it brings the
        // keyboard back. In every branch the send button replaces the action buttons.
        ivEmoji.setOnClickListener(v -> {
            isClickIvEmoji = true;
            etCommend.setFocusable(true);
            etCommend.setFocusableInTouchMode(true);
            etCommend.requestFocus();
            if (showKb) {
                hideSoftInput();
                llLike.setVisibility(View.GONE);
                llCollection.setVisibility(View.GONE);
                llComment.setVisibility(View.GONE);
                tvSendCommend.setVisibility(View.VISIBLE);
                showEmoji = true;
            } else {
                showEmoji = !showEmoji;
                if (showEmoji) {
                    emojiLayout.setVisibility(View.VISIBLE);
                    llLike.setVisibility(View.GONE);
                    llCollection.setVisibility(View.GONE);
                    llComment.setVisibility(View.GONE);
                    tvSendCommend.setVisibility(View.VISIBLE);
                } else {
                    showSoftInputFromWindow();
                    llLike.setVisibility(View.GONE);
                    llCollection.setVisibility(View.GONE);
                    llComment.setVisibility(View.GONE);
                    tvSendCommend.setVisibility(View.VISIBLE);
                }
            }
        });

        emojiLayout.setOnEmojiListener(new EmojiLayout.OnEmojiListener() {
            @Override
            public void onDelete() {
                // Deleting sends a DEL key down and up to the field, so it behaves like the
                // keyboard's backspace at the cursor. An empty field is left alone.
                if (TextUtils.isEmpty(etCommend.getText().toString())) {
                    return;
                }
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent event2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                etCommend.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                etCommend.onKeyUp(KeyEvent.KEYCODE_DEL, event2);
            }

            @Override
            public void onItemClick(String emoji) {
                // The chosen emoji is inserted at the cursor start instead of appended to the end.
                int selectionStart = etCommend.getSelectionStart();
                etCommend.getText().insert(selectionStart, emoji);
            }
        });

    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // Hides the keyboard through the field's window token and clears showKb without waiting
        // for the height observer.
        InputMethodManager imm = (InputMethodManager) etCommend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etCommend.getWindowToken(), 0);
        showKb = false;
    }

    /**
     * 弹出软键盘
     */
    public void showSoftInputFromWindow() {
        // The field must be focusable and focused before showSoftInput can attach the keyboard to
        // it. showKb is set right away.
        etCommend.setFocusable(true);
        etCommend.setFocusableInTouchMode(true);
        etCommend.requestFocus();

        InputMethodManager imm = (InputMethodManager) etCommend.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etCommend, etCommend.getText().length());
        showKb = true;
    }

    /**
     * Comments use a vertical list with the article itself as the adapter's header view. Until the
     * images are known the pager is square to the screen width times 4/3, so a 1080 px wide screen
     * gives 1440 px.
     */
    private void initRv() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(mLayoutManager);

        mAdapter = new CommentsAdapter(mCommentList);
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);


        View headView = View.inflate(this, R.layout.layout_img_detail_header, null);
        mAdapter.addHeaderView(headView);
        vp = headView.findViewById(R.id.vp);
        ViewGroup.LayoutParams layoutParams = vp.getLayoutParams();
        layoutParams.width = DensityUtil.getScreenWidth(mContext);
        layoutParams.height = DensityUtil.getScreenWidth(mContext) * 4 / 3;
        vp.setLayoutParams(layoutParams);
        photoViewIndicator = headView.findViewById(R.id.photo_view_indicator);

        tvArticleTitle = headView.findViewById(R.id.tv_article_title);
        tvArticleContent = headView.findViewById(R.id.tv_article_content);
        tvArticleTime = headView.findViewById(R.id.tv_article_time);
        tvCommendNum = headView.findViewById(R.id.tv_commend_num);
        fnLayout = headView.findViewById(R.id.fn_Layout);
        tvFnName = headView.findViewById(R.id.tv_fnName);


        // A long press on the article text opens the copy dialog. Returning false leaves the event
        // unconsumed.
        tvArticleContent.setOnLongClickListener(v -> {
            showCopyDialog();
            return false;
        });

    }

    /**
     * The dialog is kept in mCopyDialog so its click handler and onDestroy can dismiss it. Copy
     * puts the article text on the clipboard.
     */
    private void showCopyDialog() {
        mCopyDialog = new DialogUtil().copyDialog(this, v -> {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    mCopyDialog.dismiss();
                    break;
                case R.id.tv_copy:
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cm.setText(tvArticleContent.getText().toString());
                    mCopyDialog.dismiss();
                    break;
            }
        });
        mCopyDialog.show();
    }

    @Override
    public void showDetail(ImgDetailBean data) {
        // The viewing credit notice is shown on every detail response, including the refresh that
        // follows pin or unpin.
        mBean = data;
        mCreditNotifyUtil.showCreditNotify("浏览积分", data.getNumber());
        ArticleBean article = data.getArticle();


        if (article != null && !needRefrshCommend) {
            // A few fixed author ids get a colored user name and the grade icon. Any other author
            // leaves both as the layout sets them.
            if ("123742".equals(article.getUserId()) || "755425".equals(article.getUserId())) {
                tvUserName.setTextColor(mContext.getResources().getColor(R.color.color_77b040));
                mIvGradeIcon.setVisibility(View.VISIBLE);
            } else if ("666666".equals(article.getUserId()) || "743114".equals(article.getUserId())) {
                tvUserName.setTextColor(mContext.getResources().getColor(R.color.color_ff6b7f));
                mIvGradeIcon.setVisibility(View.VISIBLE);
            } else if ("678787".equals(article.getUserId())) {
                tvUserName.setTextColor(mContext.getResources().getColor(R.color.color_ff6420));
                mIvGradeIcon.setVisibility(View.VISIBLE);
            }

            Glide.with(this).load(article.getUserAvatar())
                    .error(R.mipmap.default_head_icon)
                    .apply(RequestOptions.circleCropTransform()).into(ivHead);
            tvUserName.setText(article.getUserName() == null ? "" : article.getUserName());
            tvArticleTitle.setText(article.getTitle() == null ? "" : article.getTitle());
            tvArticleContent.setText(article.getContent() == null ? "" : article.getContent());
            tvArticleTime.setText(article.getCreateTime() == null ? "" : article.getCreateTime());
            tvCommendNum.setText(article.getCommentTimes() + "条评论");
            tvCommend.setText(article.getCommentTimes() + "");

            // The follow button is shown only for other users' articles. isSubscribe 0 means not
            // followed yet, so the label offers to follow.
            if (!SpUtil.getString("userId").equals(article.getUserId())) {
                tvSubscribe.setVisibility(View.VISIBLE);
                if (article.getIsSubscribe() == 0) {
                    tvSubscribe.setText(getResources().getString(R.string.string_follow));
                } else {
                    tvSubscribe.setText(getResources().getString(R.string.string_un_follow));
                }
            }
            // A flag of 0 means not collected or not liked. Selected state and Lottie progress (0
            // or 1) are set without animation so the screen opens in its final state.
            if (article.getIsCollection() == 0) {
                tvStar.setSelected(false);
                lottieView_collection.setProgress(0);
            } else {
                tvStar.setSelected(true);
                lottieView_collection.setProgress(1);

            }
            tvStar.setText(article.getCollectionTimes() + "");

            if (article.getIsLike() == 0) {
                tvLike.setSelected(false);
                lottieAnimationView_like.setProgress(0);

            } else {
                tvLike.setSelected(true);
                lottieAnimationView_like.setProgress(1);

            }
            tvLike.setText(article.getLikeTimes() + "");

            // source is a comma-separated list of entries split on "|". The first field is the
            // image key and the third is the size. For example, "k1|a|1080x1440" becomes base URL
            // + "k1/w/1920/d/0.jpg@1080x1440". Entries with fewer than three fields would throw
            // here.
            if (article.getSource() != null) {
                list = new ArrayList<>();
                String[] split = article.getSource().split(",");
                for (int i = 0; i < split.length; i++) {
                    String[] split1 = split[i].split("\\|");
                    list.add(HttpUrlsConstants.getBaseVideoUrl() + split1[0] + "/w/1920/d/0.jpg@" + split1[2]);
                }
                initVp(list);

            }
        }

        // A non-null comment list replaces the whole loaded list, clears the adapter's map, and
        // ends any pending load-more. This is also what clears needRefrshCommend after a refresh.
        List<CommentsBean> comments = data.getComments();
        if (comments != null) {
            mAdapter.setAuthorId(data.getArticle().getUserId());
            mCommentList.clear();
            mCommentList.addAll(comments);
            mAdapter.clearMap();

            mAdapter.loadMoreComplete();
            mAdapter.notifyDataSetChanged();
            needRefrshCommend = false;
        }
        // The error view is hidden and the activity banner is set up only on the first load, or
        // when comments came back. For activity articles the banner opens that activity's detail,
        // and analytics page tracking starts, to be ended in onPause.
        if (!needRefrshCommend) {

            rlNetError.setVisibility(View.GONE);

            if (1 == data.getArticle().getIsActivity()) {
                isFNMeeting = true;
                fnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#FAFAFA"), 90));
                fnLayout.setVisibility(View.VISIBLE);
                fnLayout.setOnClickListener(v -> {
                    FNMeetingDetailActivity.start(ImgDetailActivity.this, data.getArticle().getActivityId());
                });
                tvFnName.setText(data.getArticle().getActivityName());

                MobclickAgent.onPageStart("赋能分享帖详情");
                MobclickAgent.onResume(this);
                Map<String, Object> map = new HashMap<>();
                map.put("actId", data.getArticle().getActivityId());
                MobclickAgent.onEventObject(this, "赋能分享帖详情", map);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFNMeeting) {
            MobclickAgent.onPageEnd("赋能分享帖详情");
            MobclickAgent.onPause(this);
        }
        // When leaving the screen, the clipboard is parsed as JSON. If it names this article page
        // code with an articleId, it is emptied. Text that is not JSON makes Gson throw, and the
        // catch only logs it.
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                CharSequence text1 = cmb.getText();
                if (text1 != null) {
                    String data = text1.toString();
                    Gson gson = new Gson();
                    XcxExtParamBean xcxExtParamBean = gson.fromJson(data, XcxExtParamBean.class);
                    if (xcxExtParamBean != null
                            && (!TextUtils.isEmpty(xcxExtParamBean.articleId))
                            && (!TextUtils.isEmpty(xcxExtParamBean.pageCode))
                            && xcxExtParamBean.pageCode.equals("ARTICLE002")) {
                        cmb.setText(null);
                        cmb.setPrimaryClip(ClipData.newPlainText(null, null));
                    }
                }
            }
        } catch (Exception e) {
            Log.i("wx", "imgDetailActivity Exception: " + e.getMessage());
        }
    }

    /**
     * The server accepted a comment, so the shared count goes up by one in both places it is
     * shown. A new top-level comment (position -1) goes to the top of the list at index 0. A reply
     * is handed to the adapter with its group and sub positions.
     */
    @Override
    public void commendSuccess(CommentsBean commentsBean, int position, int subPosition) {
        mBean.getArticle().setCommentTimes(mBean.getArticle().getCommentTimes() + 1);
        tvCommendNum.setText(mBean.getArticle().getCommentTimes() + "条评论");
        tvCommend.setText(mBean.getArticle().getCommentTimes() + "");

        mCreditNotifyUtil.showCreditNotify("评论成功,积分", commentsBean.getNum());
        if (position >= 0) {
            mAdapter.notifyItemRvChanged(position, subPosition, commentsBean);
        } else {
            mCommentList.add(0, commentsBean);
            mAdapter.clearMap();
            mAdapter.notifyDataSetChanged();
        }
        etCommend.setText("");
        backToOriginState();
    }

    @Override
    public void deleteCommendSuccess(Integer points, int position, int subPosition) {
        // Deleting a reply lowers the count by one. Deleting a top-level comment also removes its
        // replies, so the count drops by one plus their number. For example, 20 with a comment
        // holding 3 replies becomes 16.
        if (subPosition >= 0 && position >= 0) {
            mBean.getArticle().setCommentTimes(mBean.getArticle().getCommentTimes() - 1);
            tvCommendNum.setText(mBean.getArticle().getCommentTimes() + "条评论");
            tvCommend.setText(mBean.getArticle().getCommentTimes() + "");
            mAdapter.notifyItemRvRemovedChanged(position, subPosition);
        } else {
            int removeSubCount = 0;
            if (mBean.getComments().size() > 0) {
                removeSubCount = mCommentList.get(position).getComments().size();
            }
            mBean.getArticle().setCommentTimes(mBean.getArticle().getCommentTimes() - 1 - removeSubCount);
            tvCommendNum.setText(mBean.getArticle().getCommentTimes() + "条评论");
            tvCommend.setText(mBean.getArticle().getCommentTimes() + "");
            mCommentList.remove(position);
            mAdapter.clearMap();
            mAdapter.notifyDataSetChanged();
        }
        mCreditNotifyUtil.showCreditNotify("删除评论成功,积分", points);

        // The reply target and the field are cleared after any delete, since list indices may have
        // shifted.
        mCommentPosition = -1;
        mSubCommentPosition = -1;
        etCommend.setText("");
        etCommend.setHint("");
    }

    /**
     * Drives a Lottie view's progress from start to end over 1000 ms with a ValueAnimator, instead
     * of playing the animation's own timeline.
     */
    private void playAnim(LottieAnimationView lottieAnimationView, float start, float end) {
        ValueAnimator anim = ValueAnimator.ofFloat(start, end);//设置动画起始位置值，设置动画结束位置值
        anim.setDuration(1000);//设置动画持续间隔
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取当前进度值
                float progress = (float) animation.getAnimatedValue();
                //设置进度
                lottieAnimationView.setProgress(progress);

            }
        });
        anim.start();//播放动画
    }

    @Override
    public void likeOrCollectionSuc(Integer points, Integer collectionTimes, String type, boolean isSelected) {
        if ("collection".equals(type)) {
            if (isSelected) {
                lottieView_collection.setProgress(0);
                mBean.getArticle().setCollectionTimes(collectionTimes - 1);
                tvStar.setSelected(false);
                tvStar.setText((collectionTimes - 1) + "");
                mCreditNotifyUtil.showCreditNotify("取消收藏成功,积分", points);

            } else {
                playAnim(lottieView_collection, 0, 1);
                mBean.getArticle().setCollectionTimes(collectionTimes + 1);
                tvStar.setSelected(true);
                tvStar.setText((collectionTimes + 1) + "");
                mCreditNotifyUtil.showCreditNotify("收藏成功,积分", points);
            }
        } else if ("like".equals(type)) {
            if (isSelected) {
                lottieAnimationView_like.setProgress(0);
                mBean.getArticle().setLikeTimes(collectionTimes - 1);
                tvLike.setSelected(false);
                tvLike.setText((collectionTimes - 1) + "");
                mCreditNotifyUtil.showCreditNotify("取消点赞成功,积分", points);


            } else {
                playAnim(lottieAnimationView_like, 0, 1);
                mBean.getArticle().setLikeTimes(collectionTimes + 1);
                tvLike.setSelected(true);
                tvLike.setText((collectionTimes + 1) + "");
                mCreditNotifyUtil.showCreditNotify("点赞成功,积分", points);

            }
        }
    }

    /**
     * text is the label at click time. The follow label means the user just followed, so the
     * button switches to unfollow, and the reverse for unfollow. Selected state is set to false
     * after a follow and true after an unfollow.
     */
    @Override
    public void subscribeSuc(boolean success, String text) {
        if (success) {
            if (getResources().getString(R.string.string_follow).equals(text)) {
                tvSubscribe.setSelected(false);
                tvSubscribe.setText(getResources().getString(R.string.string_un_follow));
                ToastUtil.showShort(getResources().getString(R.string.string_follow_success));

            } else if (getResources().getString(R.string.string_un_follow).equals(text)) {
                tvSubscribe.setSelected(true);
                tvSubscribe.setText(getResources().getString(R.string.string_follow));
                ToastUtil.showShort(getResources().getString(R.string.string_already_un_follow));

            }
        }
    }

    /**
     * Each page asks for 10 comments. Any other size, including 0, marks the end so the adapter
     * stops asking. A null page only ends the current loading state.
     */
    @Override
    public void updateComments(ArrayList<CommentsBean> data) {
        if (data != null) {
            mAdapter.loadMoreComplete();
            mAdapter.addData(data);
            if (data.size() != 10) {
                mAdapter.loadMoreEnd();
            }
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadMoreFail() {
        mAdapter.loadMoreFail();
    }

    @Override
    protected boolean needCheckFastClick() {
        return false;
    }

    /**
     * Called after pin or unpin. The detail is reloaded with needRefrshCommend set, so only the
     * comment list is rebuilt.
     */
    @Override
    public void showRefresh() {
        ToastUtil.showLong("操作成功");
        needRefrshCommend = true;
        Map<String, String> map = new HashMap<>();
        map.put("articleId", getIntent().getStringExtra("articleId"));
        mPresenter.requestDetailData(map);
    }

    private void initVp(ArrayList<String> list) {

        if (list.size() > 0) {
            String[] split = list.get(0).split("@");
            String[] split1 = split[1].split("x");
            int width = Integer.parseInt(split1[0]);
            int height = Integer.parseInt(split1[1]);

            int screenWidth = com.ralverix.app.lib.utils.DensityUtil.getScreenWidth(mContext);
            ViewGroup.LayoutParams layoutParams = vp.getLayoutParams();
            layoutParams.width = screenWidth;

            int itemHeight = height * screenWidth / width;
            int maxHeight = screenWidth * 4 / 3;
            int minHeight = screenWidth * 2 / 3;
            if (itemHeight > maxHeight) {
                layoutParams.height = maxHeight;
            } else if (itemHeight < minHeight) {
                layoutParams.height = minHeight;
            } else {
                layoutParams.height = itemHeight;
            }
            vp.setLayoutParams(layoutParams);

            MyPagerAdapter myPagerAdapter = new MyPagerAdapter(this, list);
            vp.setAdapter(myPagerAdapter);

            photoViewIndicator.setViewPager(vp);
        }
    }

    /**
     * Uses the last loaded comment's id as the cursor for the next 10. This needs mBean and at
     * least one comment in mCommentList.
     */
    @Override
    public void onLoadMoreRequested() {
        Map<String, String> map = new HashMap<>();
        map.put("articleId", mBean.getArticle().getArticleId());
        map.put("commentId", mCommentList.get(mCommentList.size() - 1).getCommentId());
        map.put("size", "10");
        mPresenter.requestMoreComments(map);
    }

    /**
     * Open dialogs are dismissed before the window goes away. The keyboard provider is closed
     * last, after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (mCreditNotifyUtil != null) {
            mCreditNotifyUtil.destroy();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mCopyDialog != null && mCopyDialog.isShowing()) {
            mCopyDialog.dismiss();
            mCopyDialog = null;
        }
        super.onDestroy();


        if (mProvider != null) {
            mProvider.close();
        }
    }


    /**
     * Builds a bottom share sheet with two of its options hidden. layout4 opens the report screen
     * for this article, and layout3 shares to the Wechat platform if the app check passes. A new
     * dialog is built on each tap.
     */
    private Dialog shareDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_to, null);
        view.findViewById(R.id.layout1).setVisibility(View.GONE);
        view.findViewById(R.id.layout2).setVisibility(View.GONE);

        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        view.findViewById(R.id.layout4).setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(this, ReportActivity.class);
            intent.putExtra("id", mBean.getArticle().getArticleId());
            intent.putExtra("type", "article");
            startActivity(intent);
        });

        view.findViewById(R.id.layout3).setOnClickListener(v -> {
            dialog.dismiss();
            if (!MomentFragmentHelper.isWxAppInstalledAndSupported(this)) {
                ToastUtil.showLong("请先安装微信");
                return;
            }

            // The cover comes from the first image: the URL before "@", with "/d/0" replaced by
            // "/d/1". With no images nothing is shared.
            if (list != null && list.size() > 0) {
                String[] split = list.get(0).split("@");
                String url = split[0];
                if (url.contains("/d/0")) {
                    url = url.replace("/d/0", "/d/1");
                }
                shareWxXcx(url);

            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        setDialogWindowParams(dialog.getWindow());
        return dialog;
    }

    /**
     * Slides the dialog in from the bottom, full width and as tall as its content, by changing the
     * window's attribute object.
     */
    private void setDialogWindowParams(Window window) {
        window.setWindowAnimations(R.style.myAnimBottom); //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
    }


    /**
     * Shares as a mini program card through ShareSDK (share type 11). The card path carries this
     * article's id and the current user's id as query parameters, with the header's title and text
     * as its title and description.
     */
    private void shareWxXcx(String url) {
        //微信小程序分享
        Platform mWechatMoments = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(tvArticleContent.getText().toString());
        sp.setTitle(tvArticleTitle.getText().toString());
        sp.setUrl(HttpUrlsConstants.BaseH5Url);
        sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
        sp.setWxPath(String.format("pages/index/share?articleId=%s&userId=%s",
                getIntent().getStringExtra("articleId"), SpUtil.getString("userId")));
        sp.setWxMiniProgramType(0);
        sp.setImageUrl(url);
        sp.setShareType(11);// Platform.SHARE_WXMINIPROGRAM

        mWechatMoments.share(sp);
    }

    private boolean isWxAppInstalledAndSupported(Context context) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (null != packageInfos) {
            for (int i = 0; i < packageInfos.size(); i++) {
                if (packageInfos.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

}
