/*
 * Shows a paged feed of posts fetched through PyqPresenter, with swipe-to-refresh and load-more,
 * and turns taps on a post into profile visits, like and collect toggles, a comment sheet, share
 * and report sheets, and inline replies. Paging is cursor based: the feed sends the last loaded
 * articleId and the comment sheet the last loaded commentId, each in pages of 10. Click handlers
 * store context in fields (clickIndex, type, mCommentPosition, mSubCommentPosition,
 * commentArticleId, clickCommentBean) before calling the presenter. The PyqContract.View callbacks
 * read those fields back to decide which row or list to update, so each field must be set before
 * its request goes out.
 */
package com.ralverix.app.fragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Editable;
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
 * 关注页
 */
public class GzFragment extends BaseCommonFragment<PyqPresenter> implements PyqContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mRefresh;
    /**
     * Feed adapter; clickIndex and every feed callback index into its data list.
     */
    private PyqAdapter mAdapter;
    /**
     * Rebuilt each time the comment sheet opens, so it stays null until the first opening; the
     * callbacks check for null before touching it.
     */
    private CommentsAdapter mCommentsAdapter;
    /**
     * Shows the credit-change notices after like, unlike, collect and uncollect; it is released in
     * onDestroy.
     */
    private CreditNotifyUtil mCreditNotifyUtil;
    @BindView(R.id.super_like_layout)
    SuperLikeLayout superLikeLayout;
    /**
     * Feed position of the last tapped row. The like, collect, share, report and inline-reply
     * paths all read it later, so a tap on another row before a response arrives sends that
     * response to the new row.
     */
    private int clickIndex = 0;
    /**
     * Read by likeOrCollectionSuc to choose between the like and the collect toggle.
     */
    private int type = 0;//0点赞，1收藏
    /**
     * Only tells showPyq whether to replace (1) or append; the server offset comes from
     * lastArticleId.
     */
    private int pageNum = 1;
    /**
     * Running count of comments added minus deleted while the sheet is open; the sheet's cancel
     * button resets it to 0.
     */
    private int AddComment = 0;
    /**
     * Backing list of the comment sheet. updateComments points it back at the adapter's data, so
     * indices from adapter clicks can be used here directly.
     */
    List<CommentsBean> mCommentList = new ArrayList<>();
    /**
     * Reply target in the sheet: -1 means a new top-level comment, 0 or more is an index into
     * mCommentList, and -2 marks a reply sent from the popup on a feed row.
     */
    private int mCommentPosition = -1;
    /**
     * Index into the nested replies of mCommentList at mCommentPosition; -1 targets the top-level
     * comment itself and -2 goes with the feed-row popup.
     */
    private int mSubCommentPosition = -1;
    private boolean needRefrshCommend = false;
    /**
     * mLastCommonId is the comment cursor (empty means request the first page), lastArticleId is
     * the feed cursor, and commentArticleId is the article whose comments are loaded or replied
     * to.
     */
    private String mLastCommonId = "", lastArticleId, commentArticleId;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    public boolean isTotalCollapsed;
    /**
     * Feed-row comment picked in commentClick; openInput and sendCommendSuc read its ids and names
     * to build the reply.
     */
    private PyqBean.Comment clickCommentBean;
    /**
     * Handles to the inline reply popup, kept so sendCommendSuc can clear its text and close it
     * after the reply succeeds.
     */
    private BasePopupView basePopupView;
    private CustomCommentPopupView1 commentPopupView1;
    private Dialog mDeleteDialog;

    public static GzFragment newInstance() {
        return new GzFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gz;
    }

    @Override
    public PyqPresenter getPresenter() {
        return new PyqPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        // Wires the list, adapters and listeners in a fixed order, then loads the first feed page
        // at the end, once every listener that handles the response is in place.
        mCreditNotifyUtil = new CreditNotifyUtil(getActivity());
        mRefresh.setOnRefreshListener(this);
        superLikeLayout.setProvider(BitmapProviderFactory.getHDProvider(getContext()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecycleViewDividerForList(getContext(),
                0, 1, Color.parseColor("#FFCCCCCC"), false));
        mAdapter = new PyqAdapter(R.layout.item_pyq);
        mRecyclerView.setAdapter(mAdapter);
        // Turns off change animations so the notifyItemChanged calls behind like, collect and
        // inline comments redraw the row without a cross-fade flash.
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        if (null != animator) {
            animator.setSupportsChangeAnimations(false);
        }
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Shown by the adapter while the feed data is empty.
        View emptyView = View.inflate(getContext(), R.layout.layout_empty_news_fresh_white, null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Tap throttle state for this listener only. The map keeps the last tap time per feed
            // position, and like and collect share it: a like at 0 ms and a collect on the same
            // row at 500 ms counts as too fast.
            Long lastClickTime;
            long duration = 1000;
            HashMap<Integer, Long> lastClickTimeMap = new LinkedHashMap<>();

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded first so the dialogs and presenter callbacks started below refer to
                // this row.
                clickIndex = position;
                PyqBean bean = (PyqBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.img_user:
                    case R.id.tv_username: {
                        Intent intent;
                        // Both branches open the same profile screen; a userId extra is added only
                        // for another user's post, so the current user's own post opens without
                        // one.
                        if (SpUtil.getString("userId").equals(bean.userId)) {
                            intent = new Intent(mContext, HomePageOfOtherActivity.class);
                        } else {
                            intent = new Intent(mContext, HomePageOfOtherActivity.class);
                            intent.putExtra("userId", bean.userId);
                        }
                        mContext.startActivity(intent);
                        break;
                    }
                    case R.id.tv_fold:
                    case R.id.layout_pl: {
                        // Resets the reply target so text typed in the sheet is posted as a
                        // top-level comment.
                        mCommentPosition = -1;
                        mSubCommentPosition = -1;
                        // The sheet is built before the cursor is cleared. Building it can set
                        // mLastCommonId from a list left over from an earlier article, and
                        // clearing it afterwards makes reqComment ask for the first page, which
                        // updateComments then loads with setNewData in place of the old list.
                        showCommendDialog();
                        mLastCommonId = "";
                        commentArticleId = bean.articleId;
                        reqComment();
                        break;
                    }
                    case R.id.layout_like: {
                        if (TextUtils.equals(bean.userId, SpUtil.getString("userId"))) {
                            ToastUtil.showLong("不能给自己点赞");
                            return;
                        } else {
                            // Set even when the tap is throttled, so the next likeOrCollectionSuc
                            // is read as a like result.
                            type = 0;
                            lastClickTime = lastClickTimeMap.get(position);
                            // The view is toggled and the request sent only if more than 1000 ms
                            // passed since the last tap on this row. Taps at 0, 600 and 1200 ms
                            // send only the first, because the time is stored on every tap,
                            // skipped ones included, and 1200 − 600 is not over 1000.
                            if (lastClickTime == null || System.currentTimeMillis() - lastClickTime > duration) {
                                view.setSelected(!view.isSelected());
                                Map<String, String> map = new HashMap<>();
                                map.put("articleId", bean.articleId);
                                map.put("type", "like");
                                mPresenter.likeOrCollection(map);
                            }
                            lastClickTimeMap.put(position, System.currentTimeMillis());
                            // The burst plays whenever the row ends up selected, including on
                            // throttled taps.
                            if (view.isSelected()) {
                                int[] location = new int[2];
                                int[] superlikeLocation = new int[2];
                                view.getLocationOnScreen(location);
                                superLikeLayout.getLocationOnScreen(superlikeLocation);
                                // Launch point is the centre of the tapped view. Only y is made
                                // relative to superLikeLayout: a view at screen y 800 and 40 px
                                // tall under a layout whose top is at 100 gives startY = 800 − 100
                                // + 20 = 720.
                                int startX = location[0] + view.getWidth() / 2;
                                int startY = location[1] - superlikeLocation[1] + view.getHeight() / 2;
                                superLikeLayout.launch(startX, startY);
                            }
                        }

                        break;
                    }
                    case R.id.layout_collect: {
                        if (TextUtils.equals(bean.userId, SpUtil.getString("userId"))) {
                            ToastUtil.showLong("不能收藏自己");
                            return;
                        } else {
                            lastClickTime = lastClickTimeMap.get(position);
                            // Unlike the like branch, a throttled collect tap shows a toast and
                            // leaves the stored time alone, so only accepted taps restart the 1000
                            // ms window.
                            if (lastClickTime != null && System.currentTimeMillis() - lastClickTime <= duration) {
                                ToastUtil.showLong("点击频率不能太快哦！");
                            } else {
                                // Optimistic toggle; likeOrCollectionSuc flips it back if the
                                // server answers 0.
                                view.setSelected(!view.isSelected());
                                Map<String, String> map = new HashMap<>();
                                map.put("articleId", bean.articleId);
                                map.put("type", "collection");
                                mPresenter.likeOrCollection(map);
                                lastClickTimeMap.put(position, System.currentTimeMillis());
                                type = 1;//0点赞，1收藏
                            }
                        }
                        break;
                    }
                    case R.id.img_share: {
                        // Built on each tap so the sheet reflects the row at clickIndex.
                        shareDialog().show();
                        break;
                    }
                    case R.id.img_more: {
                        rePortDialog().show();
                    }
                    break;
                }
            }
        });
        mAdapter.setOnClickImgListener(new PyqAdapter.OnClickImgListener() {
            @Override
            public void imgClick(int position, int imgPosition) {
                PyqBean item = mAdapter.getData().get(position);
                // Picture posts open the pager on the comma-separated showSource URLs, starting at
                // the tapped image. Any other type plays only the first comma-separated entry of
                // source, turned into an mp4 URL.
                if (TextUtils.equals(item.type, "pic")) {
                    String[] tempArr = item.showSource.split(",");
                    ArrayList<String> list = new ArrayList<>();
                    Collections.addAll(list, tempArr);
                    Intent intent = new Intent(getContext(), ImagePagerActivity.class);
                    intent.putExtra("image_index", imgPosition);
                    intent.putExtra("image_urls", list);
                    startActivity(intent);
                } else {
                    String[] tempArr = item.source.split(",");
                    Intent intent = new Intent(getContext(), PlayVideoActivity.class);
                    intent.putExtra("path", AppUtils.getMediaUrl(tempArr[0], "mp4"));
                    startActivity(intent);
                }
            }
        });
        mAdapter.setOnClickCommentListener(new PyqAdapter.OnClickCommentListener() {
            @Override
            public void commentClick(BaseQuickAdapter adapter, View view, int position, int stopPosition) {
                // stopPosition is the feed row and position is the index inside that row's inline
                // comment list.
                clickIndex = stopPosition;
                clickCommentBean = (PyqBean.Comment) adapter.getData().get(position);
                commentArticleId = clickCommentBean.articleId;
                // The -2 marker makes sendCommendSuc add the reply to this feed row instead of the
                // comment sheet list.
                mCommentPosition = -2;
                mSubCommentPosition = -2;
                openInput("回复@" + clickCommentBean.commenter);
            }
        });
        titleLayout.setOnClickListener(v -> {
            // Tapping the title bar scrolls the feed back to the top.
            mRecyclerView.smoothScrollToPosition(0);
        });
        // Removes the item animator entirely, which goes further than the change-animation setting
        // made above.
        mRecyclerView.setItemAnimator(null);
        reqList();
    }

    public void setTitleLayout(int titleState) {
        // Does nothing while titleLayout is null, so callers may use it when the view is not
        // bound.
        if (titleLayout != null) {
            titleLayout.setVisibility(titleState);
        }
    }


    private void reqList() {
        // Without a cursor the request has no articleId, which asks for the newest posts. The page
        // size of 10 must match the 10 that showPyq uses to detect the last page.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(lastArticleId)) {
            map.put("articleId", lastArticleId);
        }
        map.put("size", "" + 10);
        mPresenter.requestGzData(map);
    }

    private void reqComment() {
        // Comment page request for commentArticleId; commentId is the cursor and is left out for
        // the first page. The size 10 matches the threshold in updateComments.
        Map<String, String> map = new HashMap<>();
        map.put("articleId", commentArticleId);
        if (!TextUtils.isEmpty(mLastCommonId)) {
            map.put("commentId", mLastCommonId);
        }
        map.put("size", "" + 10);
        mPresenter.requestMoreComments(map);
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor restarts from the newest post, and pageNum 1 makes showPyq replace
        // the list instead of appending.
        lastArticleId = "";
        pageNum = 1;
        reqList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Only marks the response as an appended page; reqList still pages by lastArticleId.
        pageNum += 1;
        reqList();
    }

    @Override
    public void showPyq(List<PyqBean> pyqList) {
        // Stops the pull-to-refresh spinner whether this was a refresh or a load-more.
        mRefresh.setRefreshing(false);
        if (pageNum == 1) {
            mAdapter.setNewData(pyqList);
        } else if (pyqList != null && !pyqList.isEmpty()) {
            mAdapter.addData(pyqList);
        }
        // A short or missing page means there is nothing more: 7 items end load-more, while 10
        // items re-arm it and keep the listener registered.
        if (pyqList == null || pyqList.size() < 10) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mAdapter.loadMoreComplete();
        }
        // The cursor moves to the last post of a non-empty page; an empty page keeps the old
        // cursor.
        if (pyqList != null && pyqList.size() > 0) {
            lastArticleId = pyqList.get(pyqList.size() - 1).articleId;
        }
    }

    @Override
    public void likeOrCollectionSuc(Integer result) {
        // Result codes as handled here: 1 means the like or collect was applied, -1 means it was
        // undone, and 0 means the server rejected the tap as too fast. The result also serves as
        // the credit amount shown, so a like toast reads "+1".
        if (type == 0) {
            if (result != null) {
                if (result == 1) {
                    ToastUtil.showLong("点赞成功,积分+" + result);
                    mAdapter.setLikeData(clickIndex);
                } else if (result == -1) {
                    mCreditNotifyUtil.showCreditNotify("取消点赞成功,积分", result);
                    mAdapter.setLikeData(clickIndex);
                } else if (result == 0) {
                    ToastUtil.showShort("点击频率太快，练手速吗？");
                    // Undoes the optimistic toggle made at tap time. Any exception is ignored, for
                    // example when the row at clickIndex has no bound view because it is off
                    // screen.
                    try {
                        LinearLayout linearLayout = (LinearLayout) mAdapter.getViewByPosition(clickIndex, R.id.layout_like);
                        linearLayout.setSelected(!linearLayout.isSelected() ? true : false);
                    } catch (Exception e) {

                    }
                }
            }
        } else {
            // Collect results use the same 1 / -1 / 0 codes as likes, but update the collect state
            // and layout_collect.
            if (result != null) {
                if (result == 1) {
                    mCreditNotifyUtil.showCreditNotify("收藏成功,积分", result);
                    mAdapter.setCollectData(clickIndex);
                } else if (result == -1) {
                    mCreditNotifyUtil.showCreditNotify("取消收藏成功,积分", result);
                    mAdapter.setCollectData(clickIndex);
                } else if (result == 0) {
                    ToastUtil.showShort("点击频率太快，练手速吗？");
                    try {
                        LinearLayout linearLayout = (LinearLayout) mAdapter.getViewByPosition(clickIndex, R.id.layout_collect);
                        linearLayout.setSelected(!linearLayout.isSelected() ? true : false);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    @Override
    public void deleteCommendSuc(Integer result, int position, int subPosition) {
        // A negative index on either side means a top-level comment. The delete from a top-level
        // long-press passes subPosition -1, so position is its index in mCommentList. A nested
        // delete passes both indexes to the adapter instead.
        AddComment--;
        if (subPosition < 0 || position < 0) {
            mCommentList.remove(position);
            if (null != mCommentsAdapter) {
                mCommentsAdapter.clearMap();
                mCommentsAdapter.notifyDataSetChanged();
            }
        } else {
            if (null != mCommentsAdapter)
                mCommentsAdapter.notifyItemRvRemovedChanged(position, subPosition);
        }
        // Resets the reply target so the next send is a top-level comment again.
        mCommentPosition = -1;
        mSubCommentPosition = -1;
    }

    @Override
    public void showRefresh() {
        // Reloads the sheet's comments from the first page.
        mLastCommonId = "";
        reqComment();
    }

    @Override
    public void refreshPl(String articleId, int position, PyqCommentWrapperBean pyqCommentWrapperBean) {
        // Replaces the inline comment preview of feed row position with the newest comments
        // requested when the sheet closed. An empty response returns early and keeps the old
        // preview. Names are copied into commenter and receiver because the inline reply path
        // reads those fields.
        List<PyqBean.Comment> comments = pyqCommentWrapperBean.commentList;
        if (comments == null || comments.isEmpty()) return;
        PyqBean pyqBean = mAdapter.getData().get(position);
        if (null == pyqBean) return;
        List<PyqBean.Comment> commentList = pyqBean.articleComments;
        if (null == commentList) return;
        commentList.clear();
        for (int i = 0; i < comments.size(); i++) {
            PyqBean.Comment comment = comments.get(i);
            comment.commenter = comment.userName;
            comment.receiver = comment.toUserName;
        }
        commentList.addAll(comments);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void sendCommendSuc(CommentsBean bean, int position, int subPosition, String name) {
        // -2 comes from openInput: the reply is built from the response plus the replied-to
        // clickCommentBean and added to the feed row at clickIndex, then the popup is cleared and
        // closed.
        if (-2 == position) {
            PyqBean.Comment comment = new PyqBean.Comment();
            PyqBean pyqBean = mAdapter.getData().get(clickIndex);
            comment.articleId = pyqBean.articleId;
            // Concatenation turns the returned comment id into the String field.
            comment.commentId = "" + bean.getCommentId();
            comment.content = bean.getContent();
            comment.userId = bean.getUserId();
            comment.toUserId = clickCommentBean.userId;
            comment.receiver = clickCommentBean.commenter;
            comment.commenter = bean.getUserName();
            mAdapter.setCommentData(comment, clickIndex);

            if (null != commentPopupView1 && null != basePopupView) {
                commentPopupView1.getEditText().setText("");
                basePopupView.dismiss();
            }
        } else {
            // Sheet replies: a top-level comment (position −1) goes to index 0 so the newest shows
            // first, and the whole list is redrawn after clearing the adapter's map. A reply to a
            // comment goes to the adapter at its indexes.
            AddComment++;
            if (position < 0) {
                mCommentList.add(0, bean);
                if (null != mCommentsAdapter) {
                    mCommentsAdapter.clearMap();
                    mCommentsAdapter.notifyDataSetChanged();
                }
            } else {
                if (null != mCommentsAdapter)
                    mCommentsAdapter.notifyItemRvChanged(position, subPosition, bean);
            }
        }
        // Both inputs are cleared and the reply target reset only after the server accepted the
        // comment, so failed sends keep the typed text.
        mCommentPosition = -1;
        mSubCommentPosition = -1;
        if (null != mEtSendCommend) {
            mEtSendCommend.setText("");
        }
        if (null != mDialogEditText) {
            mDialogEditText.setText("");
        }
    }


    @Override
    public void updateComments(List<CommentsBean> listBeans) {
        if (null != mCommentsAdapter) {
            // An empty cursor means this is the first page, so it replaces the list; later pages
            // append.
            if (TextUtils.isEmpty(mLastCommonId)) {
                mCommentsAdapter.setNewData(listBeans);
            } else {
                mCommentsAdapter.addData(listBeans);
            }
            // Keeps mCommentList the same list the adapter shows, so click-handler indexes stay
            // valid after setNewData.
            mCommentList = mCommentsAdapter.getData();
            mCommentsAdapter.setEnableLoadMore(true);
            if (listBeans.size() < 10) {
                mCommentsAdapter.loadMoreEnd();
            } else {
                mCommentsAdapter.loadMoreComplete();
            }
        }
        // The cursor advances only on a full page of 10. After a short page it keeps its old
        // value, and load-more is already ended.
        if (listBeans.size() >= 10) {
            mLastCommonId = listBeans.get(listBeans.size() - 1).getCommentId();
        }
    }

    private Dialog rePortDialog() {
        // Captures the row at clickIndex when the sheet is built; the report screen gets that
        // article's id with type "article".
        PyqBean pyqBean = mAdapter.getData().get(clickIndex);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_report_pyq, null);
        Dialog dialog = new Dialog(getContext(), R.style.CustomDialog);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        rootView.findViewById(R.id.tv_report).setOnClickListener(view -> {
            dialog.dismiss();
            Intent intent = new Intent(getContext(), ReportActivity.class);
            intent.putExtra("id", pyqBean.articleId);
            intent.putExtra("type","article");
            startActivity(intent);
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(view -> dialog.dismiss());
        setDialogWindowParams(dialog.getWindow());
        return dialog;
    }

    private void setDialogWindowParams(Window win) {
        // Styles a dialog window as a bottom sheet: full width, content height, bottom gravity and
        // the bottom animation.
        win.setWindowAnimations(R.style.myAnimBottom);
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
    }

    private Dialog shareDialog() {
        // Media entries of the post: the comma-split source, or an empty list when source is
        // empty. The share options below branch on its size.
        PyqBean pyqBean = mAdapter.getData().get(clickIndex);
        final List<String> list = new ArrayList<>();
        String source = pyqBean.source;
        if (!TextUtils.isEmpty(source)) {
            String[] split = source.split(",");
            if (split.length > 0) {
                Collections.addAll(list, split);
            }
        }
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_pyq, null);
        Dialog dialog = new Dialog(getContext(), R.style.CustomDialog);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        rootView.findViewById(R.id.layout1).setOnClickListener(view -> {
            dialog.dismiss();
            // First option shares a mini-program card using the first media entry as a 512-wide
            // image. Posts with no media show a toast instead.
            if (!MomentFragmentHelper.isWxAppInstalledAndSupported(getContext())) {
                ToastUtil.showShort("请先安装微信");
                return;
            }
            if (list.size() > 0) {
                //分享微信小程序
                shareWxXcx(AppUtils.getImageUrl(list.get(0), 512), pyqBean.title, pyqBean.title, pyqBean.articleId);
            } else {
                ToastUtil.showShort("暂不支持纯文字");
            }
        });
        rootView.findViewById(R.id.layout2).setOnClickListener(view -> {
            dialog.dismiss();
            if (!MomentFragmentHelper.isWxAppInstalledAndSupported(getContext())) {
                ToastUtil.showShort("请先安装微信");
                return;
            }
            // Moments option. A single picture copies the post text to the clipboard and shares
            // the image directly. Otherwise every media entry is downloaded, the text is copied,
            // and WeChat's launcher activity is opened so the user can post the saved files by
            // hand.
            if (list.isEmpty()) return;
            //分享到朋友圈
            if (list.size() == 1 && pyqBean.type.equals("pic")) {
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(pyqBean.content);
                ToastUtil.showShort("文案已复制到剪贴板");
                String images = list.size() > 0 ? list.get(0) : "";
                shareOnPic(AppUtils.getImageUrl(images, 512), pyqBean.title, pyqBean.title, pyqBean.articleId);
            } else {
                for (String string : list) {
                    downLoad(string, pyqBean.type);
                }
                ToastUtil.showShort("正在保存...");
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(pyqBean.content);
                ToastUtil.showShort("文案已复制到剪贴板");
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            }

        });
        rootView.findViewById(R.id.layout3).setOnClickListener(view -> {
            dialog.dismiss();
            // Save option: downloads every media entry of the post without sharing.
            for (String string : list) {
                downLoad(string, pyqBean.type);
            }
            ToastUtil.showShort("正在保存...");

        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(view -> dialog.dismiss());
        setDialogWindowParams(dialog.getWindow());
        return dialog;
    }

    private void downLoad(String source, String type) {
        // Pictures are saved at screen width. Anything else is treated as a video: the part of the
        // entry before the first '|' is appended to the base video URL with format=mp4 and the
        // saved login token as access_token, then downloaded.
        if (!TextUtils.isEmpty(source)) {
            if ("pic".equals(type)) {
                String[] split = source.split("\\|");
                source = AppUtils.getImageUrl(source, DensityUtil.getScreenWidth(mContext));
                DownLoadUtil.saveImg(getContext(), source, false);
            } else {
                if (!TextUtils.isEmpty(source)) {
                    String[] sourceSplit = source.split("\\|");
                    source = HttpUrlsConstants.getBaseVideoUrl() + sourceSplit[0] + "?format=mp4&access_token=" + SpUtil.getString("token");
                    DownLoadUtil.downMp4(getActivity(), source, false);
                }
            }
        }
    }

    private void shareOnPic(String source, String title, String content, String id) {
        // Swaps the "/d/0" part of the image URL for "/d/1" before sharing to Moments. URLs
        // without that part are shared unchanged.
        String image = source;
        if (image.contains("/d/0")) {
            image = image.replace("/d/0", "/d/1");
        }
        shareWx(image, WechatMoments.NAME);
    }

    private void shareWx(String source, String platName) {
        // Image share with share type 2, carrying the app name as text and the image URL to the
        // named platform.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(2);
        sp.setText(getString(R.string.app_name));
        sp.setImageUrl(source);//网络图片url
        Platform wx = ShareSDK.getPlatform(platName);
        wx.share(sp);
    }

    private void shareWxXcx(String source, String title, String content, String id) {
        // Mini-program share card. The page path carries the article id and the current user's id,
        // and BaseH5Url is set as the link URL.
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);

        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(content);
        params.setTitle(title);
        params.setUrl(HttpUrlsConstants.BaseH5Url);
        params.setWxUserName("YOUR_MINI_PROGRAM_USERNAME");
        params.setWxPath(String.format("pages/index/share?articleId=%s&userId=%s", id, SpUtil.getString("userId")));
        params.setWxMiniProgramType(0);
        params.setImageUrl(source);
        params.setShareType(11);

        wx.share(params);
    }

    private boolean isWxAppInstalledAndSupported(Context context) {
        // Scans every installed package and returns true as soon as one is named com.tencent.mm.
        // It returns false when the list is null or has no match.
        boolean isSupport = false;
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    isSupport = true;
                    break;
                }
            }
        }
        return isSupport;
    }

    private EditText mEtSendCommend;//发送评论框
    /**
     * Kept so sendCommendSuc can clear the sheet's input after a successful send.
     */
    private EditText mDialogEditText;//dialog发送评论框
    private void showCommendDialog() {
        // Builds a new sheet and a new CommentsAdapter over the current mCommentList on every
        // call. Listeners added here index mCommentList, which updateComments keeps in line with
        // the adapter.
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_comment_pyq, null);
        RecyclerView recyclerview = rootView.findViewById(R.id.recyclerView);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            // Closing the sheet asks for the newest comments of the row at clickIndex; refreshPl
            // then updates that row's inline preview.
            PyqBean pyqBean = mAdapter.getData().get(clickIndex);
            mPresenter.articleCommentNewest("" + pyqBean.articleId, clickIndex, requireActivity());
            AddComment = 0;
            dialog.dismiss();
        });
        //输入框和表情按钮
        EditText et = rootView.findViewById(R.id.et_send_commend);
        // Focus is requested at once so the keyboard can open on the input.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        mDialogEditText = et;
        final EmojiLayout el = rootView.findViewById(R.id.el);
        ImageView iv_emoji = rootView.findViewById(R.id.iv_emoji);
        //表情按钮设置点击事件
        iv_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the emoji panel hides the keyboard and closing it brings the keyboard
                // back, so the two never overlap.
                if (el.getVisibility() == View.GONE) {
                    //这里用到了隐藏软键盘的代码
                    ((InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(et.getWindowToken(), 0);
                    el.setVisibility(View.VISIBLE);
                } else {
                    el.setVisibility(View.GONE);
                    //这里用到了显示软键盘的代码
                    InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et, et.getText().length());
                }

            }
        });

        el.setOnEmojiListener(new EmojiLayout.OnEmojiListener() {
            @Override
            public void onItemClick(String emoj) {
                //在光标所在的位置插入字符串
                int index = et.getSelectionStart();
                Editable text = et.getText();
                text.insert(index, emoj);
            }

            @Override
            public void onDelete() {
                if (TextUtils.isEmpty(et.getText().toString())) {
                    return;
                }
                //这里就是执行一个删除按钮的动作
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                et.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                et.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
            }
        });

        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input closes the emoji panel so the keyboard can take its place.
                if (el.getVisibility() == View.VISIBLE) {
                    el.setVisibility(View.GONE);
                }
            }
        });

        TextView tvSendCommend = rootView.findViewById(R.id.tv_send_commend);
        tvSendCommend.setOnClickListener(v -> {
            //更新评论
            if (!TextUtils.isEmpty(et.getText().toString())) {
                Map<String, String> map = new HashMap<>();
                map.put("articleId", commentArticleId);
                map.put("content", et.getText().toString());
                String commentName = "";
                if (mSubCommentPosition >= 0 && mCommentPosition >= 0) {
                    CommentsBean updateBeanSub = mCommentList.get(mCommentPosition).getComments().get(mSubCommentPosition);
                    map.put("parentCommentId", mCommentList.get(mCommentPosition).getCommentId());
                    map.put("toUserId", updateBeanSub.getUserId());
                    commentName = updateBeanSub.getUserName();
                } else if (mCommentPosition >= 0) {
                    CommentsBean updateBean = mCommentList.get(mCommentPosition);
                    map.put("parentCommentId", updateBean.getCommentId());
                    map.put("toUserId", updateBean.getUserId());
                    commentName = updateBean.getUserName();
                }
                // Current target indexes travel with the request and come back in sendCommendSuc,
                // which uses them to place the new comment.
                mPresenter.updateCommend(FormatParamsUtil.formatPostParams(map), et.getText().toString(), mCommentPosition, mSubCommentPosition, commentName);
                el.setVisibility(View.GONE);
                //关闭输入框
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean isOpen = imm.isActive();
                if (isOpen) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //隐藏键盘
                }
                et.setHint("说点啥吧～");
            } else {
                ToastUtil.showShort("请输入评论内容");
            }
        });
        et.setOnEditorActionListener((v, actionId, event) -> {
            // Keyboard send, done or enter runs the same send logic as the button. It returns
            // false, so the editor's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                //更新评论
                if (!TextUtils.isEmpty(et.getText().toString())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("articleId", commentArticleId);
                    map.put("content", et.getText().toString());
                    String commentName = "";
                    if (mSubCommentPosition >= 0 && mCommentPosition >= 0) {
                        CommentsBean updateBeanSub = mCommentList.get(mCommentPosition).getComments().get(mSubCommentPosition);
                        map.put("parentCommentId", mCommentList.get(mCommentPosition).getCommentId());
                        map.put("toUserId", updateBeanSub.getUserId());
                        commentName = updateBeanSub.getUserName();
                    } else if (mCommentPosition >= 0) {
                        CommentsBean updateBean = mCommentList.get(mCommentPosition);
                        map.put("parentCommentId", updateBean.getCommentId());
                        map.put("toUserId", updateBean.getUserId());
                        commentName = updateBean.getUserName();
                    }
                    mPresenter.updateCommend(FormatParamsUtil.formatPostParams(map), et.getText().toString(), mCommentPosition, mSubCommentPosition, commentName);
                    el.setVisibility(View.GONE);
                    //关闭输入框
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean isOpen = imm.isActive();
                    if (isOpen) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); //隐藏键盘
                    }
                    et.setHint("说点啥吧～");
                } else {
                    ToastUtil.showShort("请输入评论内容");
                }
            }
            return false;
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DefaultItemDecoration(DensityUtil.dip2px(getContext(), 2f)));
        mCommentsAdapter = new CommentsAdapter(mCommentList);
        mCommentsAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_news_nofresh_white, null));
        mCommentsAdapter.setOnLoadMoreListener(() -> {
            // Requests the next page only while a load is in progress, load-more is enabled and a
            // cursor exists. Otherwise the footer is marked finished, which stops further
            // requests.
            if (mCommentsAdapter.isLoading() && !TextUtils.isEmpty(mLastCommonId) && mCommentsAdapter.isLoadMoreEnable()) {
                reqComment();
            } else {
                mCommentsAdapter.loadMoreComplete();
                mCommentsAdapter.loadMoreEnd(true);
            }

        }, recyclerview);
        mCommentsAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping a comment makes it the reply target and shows its author in the hint.
            mCommentPosition = position;
            mSubCommentPosition = -1;
            et.setHint("回复@" + mCommentList.get(mCommentPosition).getUserName());
            showSoftInputFromWindowInDialog(et);
        });
        //item点击事件子类事件
        mCommentsAdapter.setOnChildAdapterItemClickListener((pos, subPos, bean1) -> {
            // Ignores nested indexes past the end of that comment's reply list.
            if (mCommentList.get(pos).getComments() != null && mCommentList.get(pos).getComments().size() <= subPos)
                return;
            mCommentPosition = pos;
            mSubCommentPosition = subPos;
            et.setHint("回复@" + mCommentList.get(mCommentPosition).getComments().get(subPos).getUserName());
            showSoftInputFromWindowInDialog(et);
        });
        //头部图片点击事件
        mCommentsAdapter.setOnChildAdapterHeadClickListener(bean -> {
            Intent intent;
            if (SpUtil.getString("userId").equals(bean.getUserId())) {
                intent = new Intent(getContext(), HomePageOfOtherActivity.class);
            } else {
                intent = new Intent(getContext(), HomePageOfOtherActivity.class);
                intent.putExtra("userId", bean.getUserId());
            }
            startActivity(intent);
        });
        mCommentsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_head: {
                    Intent intent;
                    if (SpUtil.getString("userId").equals(mCommentList.get(position).getUserId())) {
                        intent = new Intent(getContext(), HomePageOfOtherActivity.class);
                    } else {
                        intent = new Intent(getContext(), HomePageOfOtherActivity.class);
                        intent.putExtra("userId", mCommentList.get(position).getUserId());
                    }
                    startActivity(intent);
                    break;
                }
            }
        });
        mCommentsAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            //复制 置顶 删除
            String userId = mCommentsAdapter.getAuthorId();
            CommentsBean item = mCommentsAdapter.getItem(position);
            BottomListDialog dialog1 = new BottomListDialog(getContext());
            dialog1.setTxtColor(Color.parseColor("#444444"));
            if (TextUtils.equals(SpUtil.getString("userId"), userId)) {
                if (1 == item.getIsTop()) {
                    dialog1.setData("取消置顶");
                } else {
                    dialog1.setData("置顶");
                }
            }
            dialog1.setData("复制");
            if (TextUtils.equals(SpUtil.getString("userId"), item.getUserId()) || TextUtils.equals(SpUtil.getString("userId"), userId)) {
                dialog1.setData("删除", 15f, Color.parseColor("#ffff3333"));
            }
            dialog1.setOnItemClickListener(new BottomListDialog.OnItemClickListener<String>() {
                @Override
                public void onItemClick(BottomListDialog dialog, String item, int position1) {
                    Map<String, String> map = new HashMap<>();
                    switch (item) {
                        //置顶
                        case "取消置顶":
                        case "置顶":
                            map.put("commentId", "" + mCommentList.get(position).getCommentId());
                            mPresenter.topCommend(map);
                            break;
                        case "复制":
                            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(mCommentList.get(position).getContent());
                            ToastUtil.showLong("已复制到剪贴板");
                            break;
                        case "删除":
                            map.put("commentId", "" + mCommentList.get(position).getCommentId());
                            // The -1 sub index makes deleteCommendSuc remove the top-level comment
                            // at position.
                            mPresenter.deleteCommend(FormatParamsUtil.formatPostParams(map), position, -1);
                            break;
                    }
                }
            });
            dialog1.show(getActivity().getSupportFragmentManager(), "dia");
            return true;
        });

        mCommentsAdapter.setOnChildAdapterLongItemClickListener((pos, subPos, bean1) -> {
            // Nested long-press offers only copy and, for the reply's author or the article
            // author, delete.
            if (mCommentList.get(pos).getComments() != null && mCommentList.get(pos).getComments().size() <= subPos)
                return;
            //复制 删除
            String userId = mCommentsAdapter.getAuthorId();
            CommentsBean item = mCommentList.get(pos).getComments().get(subPos);
            BottomListDialog dialog1 = new BottomListDialog(getContext());
            dialog1.setTxtColor(Color.parseColor("#444444"));
            dialog1.setData("复制");
            if (TextUtils.equals(SpUtil.getString("userId"), item.getUserId()) || TextUtils.equals(SpUtil.getString("userId"), userId)) {
                dialog1.setData("删除", 15f, Color.parseColor("#ffff3333"));
            }
            dialog1.setOnItemClickListener(new BottomListDialog.OnItemClickListener<String>() {
                @Override
                public void onItemClick(BottomListDialog dialog, String item, int position) {
                    Map<String, String> map = new HashMap<>();
                    switch (item) {
                        //置顶
                        case "置顶":
                        case "取消置顶":
                            map.put("commentId", "" + mCommentList.get(pos).getCommentId());
                            mPresenter.topCommend(map);
                            break;
                        case "复制":
                            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(mCommentList.get(pos).getComments().get(subPos).getContent());
                            ToastUtil.showLong("已复制到剪贴板");
                            break;
                        case "删除":
                            map.put("commentId", "" + mCommentList.get(pos).getComments().get(subPos).getCommentId());
                            // pos and subPos are passed so deleteCommendSuc removes only the nested
                            // reply.
                            mPresenter.deleteCommend(FormatParamsUtil.formatPostParams(map), pos, subPos);
                            break;
                    }
                }
            });
            dialog1.show(getActivity().getSupportFragmentManager(), "dia");
        });
        recyclerview.setAdapter(mCommentsAdapter);
        // Load-more starts disabled. If the list already holds more than 5 comments, the cursor is
        // set from its last item and load-more is re-enabled. The row-tap path clears that cursor
        // right after this method returns.
        mCommentsAdapter.setEnableLoadMore(false);
        if (mCommentList.size() <= 5) {
        } else {
            mLastCommonId = mCommentList.get(mCommentList.size() - 1).getCommentId();
            mCommentsAdapter.setEnableLoadMore(true);
            mCommentsAdapter.loadMoreComplete();
        }
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);
        setDialogWindowParams(dialog.getWindow());
        // The dialog was just created, so this branch shows it.
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    /**
     * Dialog中发送评论 软件盘自动弹出
     */
    public void showSoftInputFromWindowInDialog(EditText mEditText) {
        // The view must be focusable and focused before showSoftInput can attach the keyboard to
        // it.
        if (null != mEditText) {
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mEditText, mEditText.getText().length());
        }
    }

    public void hideKeyBoard(View v) {
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //弹出输入框
    public void openInput(String hindTxt) {
        // Opens a popup input that raises the keyboard for a reply to clickCommentBean, the
        // feed-row comment chosen in commentClick.
        commentPopupView1 = new CustomCommentPopupView1(getContext());
        basePopupView = new XPopup.Builder(getContext())
                .autoOpenSoftInput(true)
                .asCustom(commentPopupView1).show();
        commentPopupView1.setHindTxt(hindTxt);
        commentPopupView1.setOnDialogClikListener(new CustomCommentPopupView1.OnDialogClikListener() {
            @Override
            public void onClickType(View view) {
                switch (view.getId()) {
                    case R.id.tv_send: {
                        EditText editText = commentPopupView1.getEditText();
                        if (!TextUtils.isEmpty(editText.getText().toString())) {
                            Map<String, String> map = new HashMap<>();
                            map.put("articleId", commentArticleId);
                            map.put("content", editText.getText().toString());
                            // Replies stay in one thread. If the target has a real parent id (not
                            // empty and not "0"), the reply hangs under that parent. Otherwise the
                            // target itself becomes the parent, so replying to comment 42 whose
                            // parent is 7 posts parentCommentId 7, and replying to a top comment 7
                            // also posts 7.
                            if (!TextUtils.isEmpty(clickCommentBean.parentCommentId) && !TextUtils.equals(clickCommentBean.parentCommentId, "0")) {
                                map.put("parentCommentId", clickCommentBean.parentCommentId);
                            } else {
                                map.put("parentCommentId", clickCommentBean.commentId);
                            }
                            map.put("toUserId", clickCommentBean.userId);
                            String commentName = clickCommentBean.commenter;
                            // mCommentPosition and mSubCommentPosition are -2 here, set by
                            // commentClick, so sendCommendSuc takes the feed-row branch.
                            mPresenter.updateCommend(FormatParamsUtil.formatPostParams(map), editText.getText().toString(), mCommentPosition, mSubCommentPosition, commentName);
                            //关闭输入框
                            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            boolean isOpen = imm.isActive();
                            if (isOpen) {
                                imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0); //隐藏键盘
                            }
                            editText.setHint("说点啥吧～");
                        } else {
                            ToastUtil.showShort("请输入评论内容");
                        }

                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the notifier before the fragment is torn down.
        if (null != mCreditNotifyUtil) {
            mCreditNotifyUtil.destroy();
        }
        super.onDestroy();
    }
}
