/*
 * Shows a paged feed of posts with like, collect, comment, share and report actions, and acts as
 * the view side of PyqPresenter. initViewAndData wires the adapters and loads the first page.
 * Requests then go to mPresenter, and results come back through the PyqContract.View callbacks
 * (showPyq, likeOrCollectionSuc, sendCommendSuc, updateComments, refreshPl and others). Those
 * callbacks carry no row identity of their own, so they rely on shared state the click handlers
 * set first: clickIndex for the feed row, type for like versus collect, and
 * mCommentPosition/mSubCommentPosition for the reply target. Both the feed and the comment list
 * page with a cursor (the last article or comment id) rather than a page number.
 */
package com.ralverix.app.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.text.TextUtils;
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lljjcoder.widget.RecycleViewDividerForList;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.sum.slike.SuperLikeLayout;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.activity.PlayVideoActivity;
import com.ralverix.app.activity.ReportActivity;
import com.ralverix.app.adapter.CommentsAdapter;
import com.ralverix.app.adapter.PyqAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.CommentsBean;
import com.ralverix.app.bean.PyqBean;
import com.ralverix.app.bean.PyqCommentWrapperBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BitmapProviderFactory;
import com.ralverix.app.lib.utils.CreditNotifyUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DownLoadUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.MomentFragmentHelper;
import com.ralverix.app.presenter.PyqPresenter;
import com.ralverix.app.presenter.contract.PyqContract;
import com.ralverix.app.widget.BottomListDialog;
import com.ralverix.app.widget.comment.CustomCommentPopupView1;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;
import com.ralverix.app.widget.emoji.EmojiLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @ Description 朋友圈
 */
public class PyqFragment extends BaseCommonFragment<PyqPresenter> implements PyqContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Tapping this header scrolls the feed back to the top; setTitleLayout changes its visibility
     * from outside.
     */
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Overlay that plays the like burst; launch takes coordinates relative to this layout's own
     * top edge.
     */
    @BindView(R.id.super_like_layout)
    SuperLikeLayout superLikeLayout;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mRefresh;

    /**
     * Feed adapter whose data list supplies the PyqBean read by every click handler and by the
     * dialogs built for clickIndex.
     */
    private PyqAdapter mAdapter;

    /**
     * Shows the credit change after a like or collect result; it is released in onDestroy.
     */
    private CreditNotifyUtil mCreditNotifyUtil;

    public boolean isTotalCollapsed;

    /**
     * Feed row index of the last tapped item. Presenter callbacks that arrive later read this
     * field, so a second tap before a response arrives makes that response update the newer row.
     */
    private int clickIndex = 0;
    /**
     * Tells likeOrCollectionSuc how to read the returned credit. It is set by the click handler
     * just before the request is sent.
     */
    private int type = 0;//0:点赞 1收藏
    /**
     * Separates the first page from later ones: a value of 1 makes showPyq replace the list, and
     * anything higher makes it append. The real position in the feed is the lastArticleId cursor.
     */
    private int pageNum = 1;
    //刷新list
    private String lastArticleId;
    private EditText mEtSendCommend;

    /**
     * Article that the next comment page request or comment post targets; it is set when the
     * comment dialog opens or an inline reply starts.
     */
    private String commentArticleId;
    /**
     * Inline comment tapped inside a feed row; it supplies the parent id and receiver for the
     * popup reply and for the comment built locally in sendCommendSuc.
     */
    private PyqBean.Comment clickCommentBean;

    /**
     * Replaced with a new adapter each time showCommendDialog runs, so callbacks always update the
     * most recently opened dialog.
     */
    private CommentsAdapter mCommentsAdapter;

    private Dialog mDeleteDialog;

    /**
     * Input field of the last comment dialog opened; it is cleared after a successful send.
     */
    private EditText mDialogEditText;

    /**
     * Running count of comments added minus deleted while the dialog is open; the dialog's cancel
     * button resets it to 0.
     */
    private int AddComment = 0;
    /**
     * Backing list of the comment dialog. updateComments points it at the adapter's own data, so
     * positions from the adapter's click listeners index straight into it.
     */
    List<CommentsBean> mCommentList = new ArrayList<>();

    /**
     * The value -1 posts a top-level comment on the article, and -2 marks a reply started from a
     * feed row popup. A value of 0 or more is the index in mCommentList being replied to.
     */
    private int mCommentPosition = -1;  //记录点击的评论的项目

    private int mSubCommentPosition = -1;//记录点击的回复项

    private boolean needRefrshCommend = false;

    /**
     * Comment paging cursor. An empty value means the next response is the first page and replaces
     * the list instead of appending.
     */
    private String mLastCommonId = "";

    public static PyqFragment newInstance() {
        return new PyqFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pyq;
    }

    @Override
    public PyqPresenter getPresenter() {
        // Each call builds a fresh presenter from the current context.
        return new PyqPresenter(getContext());
    }

    /**
     * Must run once the bound views exist, since every step below touches them. It ends by
     * requesting the first feed page.
     */
    @Override
    public void initViewAndData() {
        mCreditNotifyUtil = new CreditNotifyUtil(getActivity());
        mRefresh.setOnRefreshListener(this);
        // Supplies the bitmaps used by the like burst animation.
        superLikeLayout.setProvider(BitmapProviderFactory.getHDProvider(getContext()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecycleViewDividerForList(getContext(), RecyclerView.HORIZONTAL, 1, Color.parseColor("#FFCCCCCC"), false));
        mAdapter = new PyqAdapter(R.layout.item_pyq);
        mRecyclerView.setAdapter(mAdapter);

        // Change animations are turned off so notifyItemChanged after a like does not cross-fade
        // the row; the animator is later removed entirely.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
        // showPyq registers this listener again after each full page.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //设置空数据图
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_news_fresh_white, null));

        //分享等点击
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Holds the last accepted or attempted tap time per adapter position, with a throttle
            // window of 1000 ms.
            HashMap<Integer, Long> lastClickTimeMap = new LinkedHashMap<>();
            Long lastClickTime, duration = 1000L;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Set before any branch so the presenter callbacks and dialogs that follow all
                // refer to this row.
                clickIndex = position;
                PyqBean item = (PyqBean) adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.layout_collect:
                        // Posts owned by the stored current user cannot be collected; the check
                        // compares user ids only.
                        if (TextUtils.equals(item.userId, SpUtil.getString("userId"))) {
                            ToastUtil.showLong("不能收藏自己");
                            return;
                        }
                        // A tap at 5000 ms followed by one at 5800 ms gives 800 <= 1000, so the
                        // second only shows a toast. This branch records the time only when a
                        // request is sent, so a tap at 6001 ms passes.
                        lastClickTime = lastClickTimeMap.get(position);
                        if (lastClickTime != null && System.currentTimeMillis() - lastClickTime <= duration) {
                            ToastUtil.showLong("点击频率不能太快哦！");
                        } else {
                            // The selection is flipped before the server answers.
                            // likeOrCollectionSuc flips it back when the credit reports a too-fast
                            // click.
                            view.setSelected(!view.isSelected());
                            Map<String, String> map = new HashMap<>();
                            map.put("articleId", item.articleId);
                            map.put("type", "collection");
                            mPresenter.likeOrCollection(map);
                            lastClickTimeMap.put(position, System.currentTimeMillis());
                            type = 1;
                        }
                        break;
                    case R.id.layout_like:
                        if (TextUtils.equals(item.userId, SpUtil.getString("userId"))) {
                            ToastUtil.showLong("不能给自己点赞");
                            return;
                        }
                        // Unlike the collect branch, the like branch records the time on every
                        // tap, even a throttled one. Taps at 0, 700 and 1400 ms therefore all fall
                        // inside the window after the first.
                        type = 0;
                        lastClickTime = lastClickTimeMap.get(position);
                        if (lastClickTime == null || System.currentTimeMillis() - lastClickTime > duration) {
                            view.setSelected(!view.isSelected());
                            Map<String, String> map = new HashMap<>();
                            map.put("articleId", item.articleId);
                            map.put("type", "like");
                            mPresenter.likeOrCollection(map);
                        }
                        lastClickTimeMap.put(position, System.currentTimeMillis());

                        // The burst plays whenever the view ends up selected, including a
                        // throttled tap on a view that was already selected.
                        if (view.isSelected()) {
                            int[] location = new int[2];
                            int[] superLocation = new int[2];
                            view.getLocationOnScreen(location);
                            superLikeLayout.getLocationOnScreen(superLocation);
                            // The horizontal value is the view's centre in screen coordinates. The
                            // vertical value is made relative to the overlay: a view at y=900 with
                            // height 40 and an overlay at y=100 gives 900-100+20 = 820.
                            int xFrom = location[0] + view.getWidth() / 2;
                            int yFrom = location[1] - superLocation[1] + view.getHeight() / 2;
                            superLikeLayout.launch(xFrom, yFrom);
                        }
                        break;
                    case R.id.layout_pl:
                    case R.id.tv_fold:
                        // Resetting both positions to -1 makes sends from the new dialog post
                        // top-level comments.
                        mCommentPosition = -1;
                        mSubCommentPosition = -1;
                        // The dialog must exist before reqComment so updateComments has an adapter
                        // to fill. Clearing the cursor after it overrides any cursor the dialog
                        // set, so the first request starts from the newest comment.
                        showCommendDialog();
                        mLastCommonId = "";
                        commentArticleId = item.articleId;
                        reqComment();
                        break;
                    case R.id.img_user:
                    case R.id.tv_username:
                        Intent intent;
                        // The user's own profile opens without a userId extra; any other user's id
                        // is passed along.
                        if (SpUtil.getString("userId").equals(item.userId)) {
                            //自己的主页
                            intent = new Intent(mContext, HomePageOfOtherActivity.class);
                        } else {
                            intent = new Intent(mContext, HomePageOfOtherActivity.class);
                            intent.putExtra("userId", item.userId);
                        }
                        mContext.startActivity(intent);
                        break;
                    case R.id.img_more:
                        rePortDialog().show();
                        break;
                    case R.id.img_share:
                        shareDialog().show();
                        break;
                    default:
                        break;
                }
            }
        });


        //查看大图内容
        mAdapter.setOnClickImgListener(new PyqAdapter.OnClickImgListener() {
            @Override
            public void imgClick(int position, int imageIndex) {
                // A picture post opens the pager over the comma-separated showSource list at the
                // tapped index; any other type plays the first entry of source as mp4.
                PyqBean item = mAdapter.getData().get(position);
                if (TextUtils.equals(item.type, "pic")) {//查看大图
                    String[] ss = item.showSource.split(",");
                    ArrayList<String> lists = new ArrayList<>();
                    Collections.addAll(lists, ss);
                    Intent intent = new Intent(getContext(), ImagePagerActivity.class);
                    intent.putExtra("image_index", imageIndex);
                    intent.putExtra("image_urls", lists);
                    startActivity(intent);
                } else {//播放视频
                    String[] ss = item.source.split(",");
                    Intent intent = new Intent(getContext(), PlayVideoActivity.class);
                    intent.putExtra("path", AppUtils.getMediaUrl(ss[0], "mp4"));
                    startActivity(intent);
                }
            }
        });

        mAdapter.setOnClickCommentListener(new PyqAdapter.OnClickCommentListener() {
            @Override
            public void commentClick(BaseQuickAdapter adapter, View view, int position, int parentPosition) {
                // parentPosition is the feed row; position indexes the row's inline comment
                // adapter.
                clickIndex = parentPosition;
                clickCommentBean = ((PyqBean.Comment) adapter.getData().get(position));
                commentArticleId = clickCommentBean.articleId;
                // The value -2 routes the later sendCommendSuc to the feed row branch instead of
                // the comment dialog list.
                mCommentPosition = -2;
                mSubCommentPosition = -2;
                openInput("回复@" + clickCommentBean.commenter);
            }
        });
        titleLayout.setOnClickListener(v -> mRecyclerView.smoothScrollToPosition(0));
        // Removes the animator altogether, which goes beyond the change-animation setting made
        // earlier.
        mRecyclerView.setItemAnimator(null);
        reqList();
    }

    public void setTitleLayout(int visibility) {
        // Guards calls made before the views are bound.
        if (titleLayout != null) {
            titleLayout.setVisibility(visibility);
        }
    }

    /**
     * Without an articleId the request asks for the newest posts; with one, it asks for posts
     * after that id. The size of 10 matches the full-page test in showPyq.
     */
    private void reqList() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(lastArticleId)) map.put("articleId", lastArticleId);
        map.put("size", "10");
        mPresenter.requestPyqData(map);
    }

    /**
     * Pages comments with the same cursor scheme, where the commentId of the last full page marks
     * where to continue.
     */
    private void reqComment() {
        Map<String, String> map = new HashMap<>();
        map.put("articleId", commentArticleId);
        if (!TextUtils.isEmpty(mLastCommonId)) {
            map.put("commentId", mLastCommonId);
        }
        map.put("size", "10");
        mPresenter.requestMoreComments(map);
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor and setting pageNum to 1 makes the next showPyq replace the list.
        lastArticleId = "";
        pageNum = 1;
        reqList();
    }


    @Override
    public void onLoadMoreRequested() {
        // Only marks the response as an append; the cursor sent is still lastArticleId.
        pageNum++;
        reqList();
    }

    @Override
    public void showPyq(List<PyqBean> data) {
        mRefresh.setRefreshing(false);
        // The first page replaces the list even when data is null or empty, which shows the empty
        // view. Later pages append only when they have items.
        if (pageNum == 1) {
            mAdapter.setNewData(data);
        } else if (data != null && !data.isEmpty()) {
            mAdapter.addData(data);
        }
        // A page of 10 or more keeps loading enabled, while 7 items, for example, end it. The
        // cursor then moves to the last article received.
        if (data != null && data.size() >= 10) {
            mAdapter.setEnableLoadMore(true);
            mAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }
        if (data != null && data.size() > 0) {
            lastArticleId = data.get(data.size() - 1).articleId;
        }
    }

    @Override
    public void likeOrCollectionSuc(Integer credit) {
        // For likes, credit 1 means liked with points, -1 means unliked and 0 means clicked too
        // fast; a null credit does nothing. setLikeData updates the row at clickIndex.
        if (type == 0) {
            if (credit != null) {
                if (credit == 1) {//额外加分
                    ToastUtil.showShort("点赞成功,积分+" + credit);
                    mAdapter.setLikeData(clickIndex);
                } else if (credit == -1) {//取消
                    mCreditNotifyUtil.showCreditNotify("取消点赞成功,积分", credit);
                    mAdapter.setLikeData(clickIndex);
                } else if (credit == 0) {//展示超频提示
                    ToastUtil.showShort("点击频率太快，练手速吗？");
                    // Undoes the optimistic toggle made in the click handler. The lookup fails
                    // silently when the row is off screen, which leaves the selection as it is.
                    try {
                        LinearLayout collectLayout = (LinearLayout) mAdapter.getViewByPosition(clickIndex, R.id.layout_like);
                        collectLayout.setSelected(!collectLayout.isSelected());
                    } catch (Exception e) {
                        // 条目不在屏幕上时取不到控件
                    }
                }
            }
        } else {
            // For collects, 1 and -1 update the row, and every other non-null value, 0 included,
            // is treated as too fast.
            if (credit != null) {
                if (credit == 1) {//额外加分
                    mCreditNotifyUtil.showCreditNotify("收藏成功,积分", credit);
                    mAdapter.setCollectData(clickIndex);
                } else if (credit == -1) {//取消   额外扣分
                    mCreditNotifyUtil.showCreditNotify("取消收藏成功,积分", credit);
                    mAdapter.setCollectData(clickIndex);
                } else {//展示超频提示
                    ToastUtil.showShort("点击频率太快，练手速吗？");
                    try {
                        LinearLayout collectLayout = (LinearLayout) mAdapter.getViewByPosition(clickIndex, R.id.layout_collect);
                        collectLayout.setSelected(!collectLayout.isSelected());
                    } catch (Exception e) {
                        // 条目不在屏幕上时取不到控件
                    }
                }
            }
        }
    }

    @Override
    public void deleteCommendSuc(Integer credit, int position, int subPostion) {
        AddComment--;
        // Both indexes at 0 or more mean a nested reply is removed through the adapter. Otherwise
        // position is a top-level index, as the long-press delete sends with a sub position of -1.
        if (subPostion >= 0 && position >= 0) {
            if (mCommentsAdapter != null) {
                mCommentsAdapter.notifyItemRvRemovedChanged(position, subPostion);
            }
        } else {
            mCommentList.remove(position);
            if (mCommentsAdapter != null) {
                // clearMap is called before a full redraw because removing an item shifts every
                // later position.
                mCommentsAdapter.clearMap();
                mCommentsAdapter.notifyDataSetChanged();
            }
        }
        mCommentPosition = -1;
        mSubCommentPosition = -1;
    }

    /**
     * 这个全部需要重置加载一次
     */
    @Override
    public void showRefresh() {
        // Clearing the cursor makes updateComments replace the list with a fresh first page.
        mLastCommonId = "";
        reqComment();
    }

    @Override
    public void refreshPl(String parentCommentId, int position, PyqCommentWrapperBean bean) {
        // Replaces the inline comments shown in feed row position with the list from bean. An
        // empty or missing list leaves the old comments in place.
        List<PyqBean.Comment> commentList = bean.commentList;
        if (commentList == null || commentList.isEmpty()) return;
        PyqBean pyqBean = mAdapter.getData().get(position);
        if (pyqBean == null) return;
        List<PyqBean.Comment> articleComments = pyqBean.articleComments;
        if (articleComments == null) return;
        articleComments.clear();
        for (int i = 0; i < commentList.size(); i++) {
            PyqBean.Comment comment = commentList.get(i);
            // Copies userName and toUserName into commenter and receiver, the fields this class
            // reads for inline comments elsewhere.
            comment.commenter = comment.userName;
            comment.receiver = comment.toUserName;
        }
        articleComments.addAll(commentList);
        mAdapter.notifyItemChanged(position);
    }


    @Override
    public void sendCommendSuc(CommentsBean bean, int pos, int subPostion, String toUserName) {
        // The value -2 comes from the popup reply started in a feed row. The new comment is built
        // from the response plus the tapped clickCommentBean, then appended to the row at
        // clickIndex.
        if (pos == -2) {//二级评论
            PyqBean.Comment comment = new PyqBean.Comment();
            comment.articleId = mAdapter.getData().get(clickIndex).articleId;
            comment.commentId = bean.getCommentId() + "";
            comment.content = bean.getContent();
            comment.userId = bean.getUserId();
            comment.toUserId = clickCommentBean.userId;
            comment.receiver = clickCommentBean.commenter;
            comment.commenter = bean.getUserName();
            mAdapter.setCommentData(comment, clickIndex);

            // After a successful reply the popup's text is cleared and the popup closes; a failed
            // send leaves it open.
            if (commentPopupView1 != null && basePopupView != null) {
                commentPopupView1.getEditText().setText("");
                basePopupView.dismiss();
            }

        } else {
            AddComment++;
            // A non-negative pos places a reply under that comment through the adapter. Otherwise
            // the new top-level comment goes to index 0 so it appears first.
            if (pos >= 0) {
                if (mCommentsAdapter != null) {
                    mCommentsAdapter.notifyItemRvChanged(pos, subPostion, bean);
                }
            } else {
                mCommentList.add(0, bean);
                if (mCommentsAdapter != null) {
                    mCommentsAdapter.clearMap();
                    mCommentsAdapter.notifyDataSetChanged();
                }
            }
        }
        // Both positions return to -1, so the next send is a top-level comment unless the user
        // picks a target again.
        mCommentPosition = -1;
        mSubCommentPosition = -1;

        if (mEtSendCommend != null) {
            mEtSendCommend.setText("");
        }
        if (mDialogEditText != null) {
            mDialogEditText.setText("");
        }
    }

    @Override
    public void updateComments(List<CommentsBean> commentsBeanList) {
        if (mCommentsAdapter != null) {
            // An empty cursor means this response answers a first-page request, so it replaces the
            // list.
            if (TextUtils.isEmpty(mLastCommonId)) {
                mCommentsAdapter.setNewData(commentsBeanList);
            } else {
                mCommentsAdapter.addData(commentsBeanList);
            }
            // Keeps mCommentList as the same list the adapter shows, so click positions and the
            // send logic index the current data.
            mCommentList = mCommentsAdapter.getData();
            mCommentsAdapter.setEnableLoadMore(true);
            // Fewer than 10 comments means the last page has arrived, so load-more ends.
            if (commentsBeanList.size() < 10) {
                mCommentsAdapter.loadMoreEnd();
            } else {
                mCommentsAdapter.loadMoreComplete();
            }
        }
        // The cursor advances only on a full page. After 10 comments it becomes the tenth
        // comment's id, which reqComment then sends.
        if (commentsBeanList.size() >= 10) {
            mLastCommonId = commentsBeanList.get(commentsBeanList.size() - 1).getCommentId();
        }
    }


    private Dialog rePortDialog() {
        // The article is captured when the dialog is built, so the report targets the row that was
        // tapped even if clickIndex changes later.
        PyqBean article = mAdapter.getData().get(clickIndex);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_report_pyq, null);
        Dialog dialog = new Dialog(getContext(), R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.tv_report).setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(getContext(), ReportActivity.class);
            intent.putExtra("id", article.articleId);
            intent.putExtra("type", "article");
            startActivity(intent);
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());

        setDialogWindowParams(dialog.getWindow());
        return dialog;
    }

    /**
     * Edits the LayoutParams object returned by getAttributes so the dialog spans the full width
     * and sits at the bottom, with the slide animation style.
     */
    private void setDialogWindowParams(Window window) {
        window.setWindowAnimations(R.style.myAnimBottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
    }

    private Dialog shareDialog() {
        // The article's comma-separated source list drives all three share options; an empty
        // source gives an empty list.
        PyqBean article = mAdapter.getData().get(clickIndex);
        final List<String> list = new ArrayList<>();
        String source = article.source;
        if (!TextUtils.isEmpty(source)) {
            String[] s = source.split(",");
            if (s.length > 0) {
                Collections.addAll(list, s);
            }
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_pyq, null);
        Dialog dialog = new Dialog(getContext(), R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // This option sends a WeChat mini-program card using the first media entry as the cover. A
        // text-only post gets a toast instead.
        view.findViewById(R.id.layout1).setOnClickListener(v -> {
            dialog.dismiss();
            if (!MomentFragmentHelper.isWxAppInstalledAndSupported(getContext())) {
                ToastUtil.showShort("请先安装微信");
                return;
            }
            if (list.size() > 0) {
                shareWxXcx(AppUtils.getImageUrl(list.get(0), 512), article.title, article.title, article.articleId);
            } else {
                ToastUtil.showShort("暂不支持纯文字");
            }
        });
        view.findViewById(R.id.layout2).setOnClickListener(v -> {
            dialog.dismiss();
            if (!MomentFragmentHelper.isWxAppInstalledAndSupported(getContext())) {
                ToastUtil.showLong("请先安装微信");
                return;
            }
            if (list.isEmpty()) return;
            // A single picture is shared straight to Moments. Any other case saves every media
            // file, copies the text and opens WeChat's launcher so the user can post manually.
            if (list.size() == 1 && article.type.equals("pic")) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The text is copied first so the user can paste it, because an image share
                // carries only the image.
                cmb.setText(article.content);
                ToastUtil.showShort("文案已复制到剪贴板");
                shareOnPic(AppUtils.getImageUrl(list.get(0), 512), article.title, article.title, article.articleId);
            } else {
                for (String s : list) {
                    downLoad(s, article.type);
                }
                ToastUtil.showShort("正在保存...");
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(article.content);
                ToastUtil.showShort("文案已复制到剪贴板");
                Intent intent = new Intent();
                // An explicit component with NEW_TASK starts WeChat's launcher activity directly.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            }
        });
        // This option only saves the media, downloading each entry in turn.
        view.findViewById(R.id.layout3).setOnClickListener(v -> {
            dialog.dismiss();
            for (String s : list) {
                downLoad(s, article.type);
            }
            ToastUtil.showShort("正在保存...");
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());

        setDialogWindowParams(dialog.getWindow());
        return dialog;
    }

    private void downLoad(String source, String type) {
        // Pictures are fetched at screen width from the whole entry. Videos use the part before
        // the first '|' and add the stored token as a query parameter.
        if (TextUtils.isEmpty(source)) return;
        if ("pic".equals(type)) {
            String[] split = source.split("\\|");
            String imgUrl = AppUtils.getImageUrl(source, DensityUtil.getScreenWidth(mContext));
            DownLoadUtil.saveImg(getContext(), imgUrl, false);
        } else if (!TextUtils.isEmpty(source)) {
            String[] split = source.split("\\|");
            String videoUrl = HttpUrlsConstants.getBaseVideoUrl() + split[0] + "?format=mp4&access_token=" + SpUtil.getString("token");
            DownLoadUtil.downMp4(getActivity(), videoUrl, false);
        }
    }

    /**
     * Rewrites the "/d/0" path segment to "/d/1" before sharing the image to Moments; other URLs
     * pass unchanged.
     */
    private void shareOnPic(String url, String title, String content, String articleId) {
        //微信朋友圈
        if (url.contains("/d/0")) {
            url = url.replace("/d/0", "/d/1");
        }
        shareWx(url, WechatMoments.NAME);
    }

    /**
     * Shares an image only, with the app name as text, to the ShareSDK platform with the given
     * name.
     */
    private void shareWx(String url, String name) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        params.setText(getString(R.string.app_name));
        params.setImageUrl(url);
        Platform platform = ShareSDK.getPlatform(name);
        platform.share(params);
    }

    /**
     * 分享至微信小程序
     */
    private void shareWxXcx(String url, String title, String content, String articleId) {
        // Builds a mini-program share to a WeChat chat. The plain URL, title and text go along
        // with it.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();

        // 小程序兼容低版本设置
        sp.setText(content); // 分享内容
        sp.setTitle(title); // 分享标题
        sp.setUrl(HttpUrlsConstants.BaseH5Url);

        sp.setWxUserName("YOUR_MINI_PROGRAM_ID"); // 小程序原始ID

        // The mini-program path carries the article id and the current user's id as query
        // parameters.
        String wxPath = String.format("pages/index/share?articleId=%s&userId=%s", articleId, SpUtil.getString("userId"));
        sp.setWxPath(wxPath); // 小程序分享path
        sp.setWxMiniProgramType(0);// 正式版

        sp.setImageUrl(url);
        sp.setShareType(11);
        wechat.share(sp);
    }


    /**
     * Returns true as soon as any installed package has WeChat's package name; installed version
     * support is not checked.
     */
    private boolean isWxAppInstalledAndSupported(Context context) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a new bottom dialog on each call, with its own CommentsAdapter over the current
     * mCommentList. Sending calls presenter.updateCommend with the reply target positions, and the
     * presenter answers through sendCommendSuc.
     */
    private void showCommendDialog() {
        Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_comment_pyq, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // Cancelling asks for the newest comments of row clickIndex so the feed's inline
            // preview catches up, and resets the add count.
            mPresenter.articleCommentNewest(mAdapter.getData().get(clickIndex).articleId + "", clickIndex, requireActivity());
            AddComment = 0;
            dialog.dismiss();
        });
        EditText editText = view.findViewById(R.id.et_send_commend);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        mDialogEditText = editText;
        EmojiLayout emojiLayout = (EmojiLayout) view.findViewById(R.id.el);
        ImageView iv = view.findViewById(R.id.iv_emoji);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between the emoji panel and the soft keyboard so only one covers the
                // input.
                if (emojiLayout.getVisibility() == View.GONE) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    emojiLayout.setVisibility(View.VISIBLE);
                } else {
                    //显示键盘
                    emojiLayout.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, editText.getText().length());
                }
            }
        });
        emojiLayout.setOnEmojiListener(new EmojiLayout.OnEmojiListener() {
            @Override
            public void onDelete() {
                //emojiLayout点击删除
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    return;
                }
                // Sends a Backspace key down and key up so the EditText deletes the character
                // before the cursor using its own key handling.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent event_up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                editText.onKeyUp(KeyEvent.KEYCODE_DEL, event_up);
            }

            @Override
            public void onItemClick(String emoji) {
                //emojiLayout点击表情
                int start = editText.getSelectionStart();
                // Inserts the emoji at the cursor position instead of appending it at the end.
                editText.getText().insert(start, emoji);
            }
        });
        //输入框点击
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiLayout.setVisibility(View.GONE);
                }
            }
        });

        TextView textView = view.findViewById(R.id.tv_send_commend);
        textView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                Map<String, String> map = new HashMap<>();
                map.put("articleId", commentArticleId);
                map.put("content", editText.getText().toString());
                String toUserName = "";
                // A nested target uses the outer comment's id as parent and the inner author as
                // recipient. A top-level target uses that comment itself. With neither, the post
                // is a new top-level comment with no parent.
                if (mSubCommentPosition >= 0 && mCommentPosition >= 0) {
                    CommentsBean commentsBean = mCommentList.get(mCommentPosition).getComments().get(mSubCommentPosition);
                    map.put("parentCommentId", mCommentList.get(mCommentPosition).getCommentId());
                    map.put("toUserId", commentsBean.getUserId());
                    toUserName = commentsBean.getUserName();
                } else if (mCommentPosition >= 0) {
                    CommentsBean commentsBean = mCommentList.get(mCommentPosition);
                    map.put("parentCommentId", commentsBean.getCommentId());
                    map.put("toUserId", commentsBean.getUserId());
                    toUserName = commentsBean.getUserName();
                }
                // The positions are passed through so sendCommendSuc knows where to place the
                // result.
                mPresenter.updateCommend(FormatParamsUtil.formatPostParams(map), editText.getText().toString(), mCommentPosition, mSubCommentPosition, toUserName);
                //隐藏键盘
                emojiLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                editText.setHint("说点啥吧～");
            } else {
                ToastUtil.showShort("请输入评论内容");
            }
        });

        // The keyboard's send, done or Enter key runs the same send steps as the button. Returning
        // false leaves the IME's default handling in place.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && KeyEvent.ACTION_DOWN == event.getAction())) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("articleId", commentArticleId);
                    map.put("content", editText.getText().toString());
                    String toUserName = "";
                    if (mSubCommentPosition >= 0 && mCommentPosition >= 0) {
                        CommentsBean commentsBean = mCommentList.get(mCommentPosition).getComments().get(mSubCommentPosition);
                        map.put("parentCommentId", mCommentList.get(mCommentPosition).getCommentId());
                        map.put("toUserId", commentsBean.getUserId());
                        toUserName = commentsBean.getUserName();
                    } else if (mCommentPosition >= 0) {
                        CommentsBean commentsBean = mCommentList.get(mCommentPosition);
                        map.put("parentCommentId", commentsBean.getCommentId());
                        map.put("toUserId", commentsBean.getUserId());
                        toUserName = commentsBean.getUserName();
                    }
                    mPresenter.updateCommend(FormatParamsUtil.formatPostParams(map), editText.getText().toString(), mCommentPosition, mSubCommentPosition, toUserName);
                    //隐藏键盘
                    emojiLayout.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    editText.setHint("说点啥吧～");
                } else {
                    ToastUtil.showShort("请输入评论内容");
                }
            }
            return false;
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //RecyclerView的 Item间距
        recyclerView.addItemDecoration(new DefaultItemDecoration(DensityUtil.dip2px(getContext(), 2)));


        // Starts from the previous dialog's list until updateComments replaces it with the first
        // page.
        mCommentsAdapter = new CommentsAdapter(mCommentList);
        mCommentsAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_news_nofresh_white, null));
        //加载更多
        mCommentsAdapter.setOnLoadMoreListener(() -> {
            // More comments are requested only while a cursor exists; otherwise loading is marked
            // finished.
            if (mCommentsAdapter.isLoading() && !TextUtils.isEmpty(mLastCommonId) && mCommentsAdapter.isLoadMoreEnable()) {
                reqComment();
            } else {
                mCommentsAdapter.loadMoreComplete();
                mCommentsAdapter.loadMoreEnd(true);
            }
        }, recyclerView);

        // Tapping a top-level comment makes it the reply target and opens the keyboard with a
        // matching hint.
        mCommentsAdapter.setOnItemClickListener((adapter, view1, position) -> {
            mCommentPosition = position;
            mSubCommentPosition = -1;
            editText.setHint("回复@" + mCommentList.get(mCommentPosition).getUserName());
            showSoftInputFromWindowInDialog(editText);
        });
        mCommentsAdapter.setOnChildAdapterItemClickListener((pos, subPos, bean) -> {
            // Sets a nested reply target only when subPos lies inside that comment's reply list.
            if (mCommentList.get(pos).getComments() == null || mCommentList.get(pos).getComments().size() > subPos) {
                mCommentPosition = pos;
                mSubCommentPosition = subPos;
                editText.setHint("回复@" + mCommentList.get(mCommentPosition).getComments().get(subPos).getUserName());
                showSoftInputFromWindowInDialog(editText);
            }
        });

        mCommentsAdapter.setOnChildAdapterHeadClickListener(bean -> {
            Intent intent;
            if (SpUtil.getString("userId").equals(bean.getUserId())) {
                intent = new Intent(getContext(), HomePageOfOtherActivity.class);
            }else{
                intent = new Intent(getContext(), HomePageOfOtherActivity.class);
                intent.putExtra("userId",bean.getUserId());
            }
            startActivity(intent);
        });
        mCommentsAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter1, View view12, int position) -> {

            switch (view12.getId()) {
                case R.id.iv_head:
                    Intent intent;
                    if (SpUtil.getString("userId").equals(mCommentList.get(position).getUserId())) {
                        //自己的主页
                        intent = new Intent(getContext(), HomePageOfOtherActivity.class);
                    } else {
                        intent = new Intent(getContext(), HomePageOfOtherActivity.class);
                        intent.putExtra("userId", mCommentList.get(position).getUserId());
                    }
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        });
        // The article's author gets pin or unpin, and everyone gets copy. Delete is offered to the
        // comment's own author or the article's author.
        mCommentsAdapter.setOnItemLongClickListener((adapter1, view13, position) -> {
            String articleAuthor = mCommentsAdapter.getAuthorId();
            CommentsBean bean = mCommentsAdapter.getItem(position);
            BottomListDialog dialog1 = new BottomListDialog(getContext());
            dialog1.setTxtColor(Color.parseColor("#444444"));
            if (TextUtils.equals(SpUtil.getString("userId"), articleAuthor)) {
                if (1 == bean.getIsTop()) {
                    dialog1.setData("取消置顶");
                } else {
                    dialog1.setData("置顶");
                }
            }
            dialog1.setData("复制");
            if (TextUtils.equals(SpUtil.getString("userId"), bean.getUserId())
                    || TextUtils.equals(SpUtil.getString("userId"), articleAuthor)) {
                dialog1.setData("删除", 15, Color.parseColor("#ffff3333"));
            }

            dialog1.setOnItemClickListener(new BottomListDialog.OnItemClickListener<String>() {
                @Override
                public void onItemClick(BottomListDialog dialog, String label, int position1) {

                    Map<String, String> map = new HashMap<>();
                    switch (label) {
                        case "删除":
                            map.put("commentId", mCommentList.get(position).getCommentId() + "");
                            // A sub position of -1 sends deleteCommendSuc down the top-level
                            // branch, which removes the item from mCommentList.
                            mPresenter.deleteCommend(FormatParamsUtil.formatPostParams(map), position, -1);
                            break;
                        case "置顶":
                        case "取消置顶":
                            map.put("commentId", mCommentList.get(position).getCommentId() + "");
                            mPresenter.topCommend(map);
                            break;
                        case "复制":
                            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(mCommentList.get(position).getContent());
                            ToastUtil.showLong("已复制到剪贴板");
                            break;
                        default:
                            break;
                    }
                }
            });
            dialog1.show(getActivity().getSupportFragmentManager(), "dia");
            // Returning true consumes the long press, so the item click does not also run when the
            // finger lifts.
            return true;
        });
        mCommentsAdapter.setOnChildAdapterLongItemClickListener((pos, subPos, bean) -> {
            // Ignores long presses whose subPos falls past the end of the reply list.
            if (mCommentList.get(pos).getComments() != null && mCommentList.get(pos).getComments().size() <= subPos) {
                return;
            }
            String articleAuthor = mCommentsAdapter.getAuthorId();
            CommentsBean commentsBean = mCommentList.get(pos).getComments().get(subPos);
            BottomListDialog dialog1 = new BottomListDialog(getContext());
            dialog1.setTxtColor(Color.parseColor("#444444"));
            dialog1.setData("复制");
            if (TextUtils.equals(SpUtil.getString("userId"), commentsBean.getUserId())
                    || TextUtils.equals(SpUtil.getString("userId"), articleAuthor)) {
                dialog1.setData("删除", 15, Color.parseColor("#ffff3333"));
            }
            dialog1.setOnItemClickListener(new BottomListDialog.OnItemClickListener<String>() {
                @Override
                public void onItemClick(BottomListDialog dialog, String label, int position1) {
                    Map<String, String> map = new HashMap<>();
                    switch (label) {
                        case "删除":
                            map.put("commentId", mCommentList.get(pos).getComments().get(subPos).getCommentId() + "");
                            // Both indexes are passed so deleteCommendSuc removes the nested reply
                            // through the adapter.
                            mPresenter.deleteCommend(FormatParamsUtil.formatPostParams(map), pos, subPos);
                            break;
                        case "复制":
                            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(mCommentList.get(pos).getComments().get(subPos).getContent());
                            ToastUtil.showLong("已复制到剪贴板");
                            break;
                        case "置顶":
                        case "取消置顶":
                            map.put("commentId", mCommentList.get(pos).getCommentId() + "");
                            mPresenter.topCommend(map);
                            break;
                        default:
                            break;
                    }
                }
            });
            dialog1.show(getActivity().getSupportFragmentManager(), "dia");
        });
        recyclerView.setAdapter(mCommentsAdapter);
        // Load-more starts disabled and is turned on only when more than five comments are already
        // present, with the cursor on the last one.
        mCommentsAdapter.setEnableLoadMore(false);
        if (mCommentList.size() > 5) {
            mLastCommonId = mCommentList.get(mCommentList.size() - 1).getCommentId();
            mCommentsAdapter.setEnableLoadMore(true);
            mCommentsAdapter.loadMoreComplete();
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        setDialogWindowParams(dialog.getWindow());
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }


    /**
     * Focuses the field first, since the input method shows only for a focused view.
     */
    public void showSoftInputFromWindowInDialog(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, editText.getText().length());
        }
    }

    public void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Kept in fields so sendCommendSuc can clear and close the popup after an inline reply
     * succeeds.
     */
    private CustomCommentPopupView1 commentPopupView1;
    private BasePopupView basePopupView;

    public void openInput(String hindTxt) {
        commentPopupView1 = new CustomCommentPopupView1(getContext());
        // The popup opens with the keyboard already showing; the hint names the comment's author.
        basePopupView = new XPopup.Builder(getContext())
                .autoOpenSoftInput(true)
                .asCustom(commentPopupView1)
                .show();

        commentPopupView1.setHindTxt(hindTxt);
        commentPopupView1.setOnDialogClikListener(new CustomCommentPopupView1.OnDialogClikListener() {
            @Override
            public void onClickType(View v) {
                if (v.getId() == R.id.tv_send) {
                    EditText editText = commentPopupView1.getEditText();
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        Map<String, String> map = new HashMap<>();
                        map.put("articleId", commentArticleId);
                        map.put("content", editText.getText().toString());
                        // A nested comment (parent id set and not "0") keeps its parent, so the
                        // thread stays under one top-level comment. Replying to id 42 with parent
                        // "0" gives parent 42; replying to 57 whose parent is 42 also gives 42.
                        if (!TextUtils.isEmpty(clickCommentBean.parentCommentId) && !TextUtils.equals(clickCommentBean.parentCommentId, "0")) {
                            map.put("parentCommentId", clickCommentBean.parentCommentId);
                        } else {
                            map.put("parentCommentId", clickCommentBean.commentId);
                        }
                        map.put("toUserId", clickCommentBean.userId);
                        String userName = clickCommentBean.commenter;

                        // Here both positions are -2, set by commentClick, so sendCommendSuc takes
                        // the feed row branch.
                        mPresenter.updateCommend(FormatParamsUtil.formatPostParams(map), editText.getText().toString(), mCommentPosition, mSubCommentPosition, userName);

                        //隐藏键盘
                        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
                        }
                        editText.setHint("说点啥吧～");
                    } else {
                        ToastUtil.showShort("请输入评论内容");
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Releases the credit notifier before the base class tears the fragment down.
        if (mCreditNotifyUtil != null) {
            mCreditNotifyUtil.destroy();
        }
        super.onDestroy();
    }

}
