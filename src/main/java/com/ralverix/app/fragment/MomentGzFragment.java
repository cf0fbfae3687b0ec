/*
 * Shows a paged feed of posts in a pull-to-refresh list, filtered by the type (and label id)
 * passed in the "bean" argument, and lets the user like, collect, comment on, reply to, copy,
 * share, report and delete posts and comments. Paging is cursor-based: each request sends the id
 * of the last post loaded, and the first page replaces the list while later pages append to it.
 * Row actions arrive through the adapter listener and mostly start one API call whose result
 * mutates the shared MomentBean in mMomentBeanList before the adapter is told to redraw. Comment
 * replies pass through the single shared commentParamBean, which a row click fills, the input
 * dialog submits, and refreshComment reads back to find the row to update.
 */
package com.ralverix.app.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.ninegrid.ImageInfo;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.activity.PlayVideoActivity;
import com.ralverix.app.adapter.MomentAdapter;
import com.ralverix.app.bean.CommentParamBean;
import com.ralverix.app.bean.MomentBean;
import com.ralverix.app.bean.MomentCommentBean;
import com.ralverix.app.bean.MomentCommentWrapperBean;
import com.ralverix.app.bean.VsCommentResponseBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.anim.LikeAnim;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.MomentFragmentHelper;
import com.ralverix.app.reversion.BaseReversionFragment;
import com.ralverix.app.reversion.MomentTopicActivity;
import com.ralverix.app.reversion.bean.MomentTitleBean;
import com.ralverix.app.reversion.bean.MomentToTopEvent;
import com.ralverix.app.reversion.bean.MomentTopicBean;
import com.ralverix.app.widget.comment.CommentListDialog;
import com.ralverix.app.widget.comment.InputTextMsgDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MomentGzFragment extends BaseReversionFragment {
    /**
     * The three views below are bound by ButterKnife from the layout returned by getLayoutId;
     * cl_empty is the placeholder shown when the first page of the feed comes back empty.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.cl_empty)
    ConstraintLayout cl_empty;

    private MomentAdapter  momentAdapter;
    /**
     * Backing list shared by reference with momentAdapter; every insert, clear or removal here
     * must be followed by an adapter notify call for the list to redraw.
     */
    private List<MomentBean> mMomentBeanList;
    // 页数
    private int mCurrentPage = 1;
    // 是否能加载更多
    private boolean mCanLoadMore = true;
    /**
     * Page size sent as "size", and also the threshold for more pages: a page with fewer than 10
     * posts turns mCanLoadMore off.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Paging cursor: the articleId of the last post received, sent as "articleId" on the next
     * request; an empty string means no cursor, so the first page is asked for.
     */
    private String mLastArticleId = "";
    /**
     * Read from the "bean" fragment argument in onViewCreated; its type, and labelId when the type
     * is "label", choose which feed reversionGetData requests.
     */
    private MomentTitleBean momentTitleBean;

    private LikeAnim likeAnim;
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Reply state shared between the row click handlers, replayComment and refreshComment;
     * position is the adapter row whose comments get reloaded after a send or delete.
     */
    private CommentParamBean commentParamBean = new CommentParamBean();
    /**
     * Set again on every onViewCreated so that a newly created view triggers one automatic refresh
     * on its next onResume.
     */
    private boolean isFirst = true;
    /**
     * Scrolls the feed back to the first row when another part of the app posts a
     * MomentToTopEvent; delivery depends on the EventBus registration made in onCreate.
     */
    @Subscribe
    public void onEvent(MomentToTopEvent event) {
        rv.smoothScrollToPosition(0);
    }



    /**
     * The dialog is built once and reused; the send listener routes the typed text into
     * replayComment, which reads the target post from commentParamBean.
     */
    private void initInputDialog() {
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(requireActivity());
        }
        inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                replayComment(msg);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Needs initInputDialog to have run first, which onCreate does; the hint shows whom the reply
     * is aimed at, e.g. "@" plus a nickname.
     */
    private void showInputDialog(String hintInfo) {
        inputTextMsgDialog.setHintInfo(hintInfo);
        inputTextMsgDialog.show();
    }

    /**
     * Posts a comment or a reply using the target set up earlier by onClickComment or
     * onCommentItemClick; an empty message only shows a prompt toast and sends nothing.
     */
    private void replayComment(String msg) {
        if (commentParamBean == null) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showShort("请输入评论内容");
            return;
        }
        commentParamBean.content = msg;
        // A loading popup blocks the screen until the request ends; on success its dismissal is
        // handed on to refreshComment, on a null result or error it is closed here.
        LoadingPopupView loadingPopupView = new XPopup.Builder(requireActivity()).asLoading();
        loadingPopupView.show();
        Map<String, String> map = new HashMap<>();
        map.put("articleId", commentParamBean.articleId);
        map.put("content", commentParamBean.content);
        // Only replies to an existing comment add the parent comment id and the target user id; a
        // top-level comment sends just articleId and content.
        if (commentParamBean.isReplayToOther) {
            map.put("parentCommentId", commentParamBean.parentCommentId);
            map.put("toUserId", commentParamBean.toUserId);
        }
        HttpMethods.getInstance().getApiServer()
                .updateCommendZ(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<VsCommentResponseBean>(requireActivity()) {
                    @Override
                    public void onNext(VsCommentResponseBean data) {
                        // A non-null response first reloads the post's comments, then clears and
                        // closes the input box so the next comment starts from an empty field.
                        if (data != null) {
                            refreshComment(commentParamBean.articleId, loadingPopupView, true);
                            if (inputTextMsgDialog != null) {
                                inputTextMsgDialog.clearText();
                                inputTextMsgDialog.dismiss();
                            }
                        }else{
                            loadingPopupView.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingPopupView.dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the newest comments for one post and writes them into the row at
     * commentParamBean.position, stepping its commentTimes by one up (isAdd true, after a send) or
     * down (after a delete).
     */
    private void refreshComment(String articleId, LoadingPopupView loadingPopupView, boolean isAdd) {
        if (commentParamBean == null) {
            if (loadingPopupView != null) {
                loadingPopupView.dismiss();
            }
            return;
        }
        // The popup passed in may be null, as deleteComment passes it; each terminal path below
        // checks for null before dismissing it.
        HttpMethods.getInstance().getApiServer().momentArticleCommentNewest(articleId)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<MomentCommentWrapperBean>(requireActivity()) {
                    @Override
                    public void onNext(MomentCommentWrapperBean data) {
                        // The row updated is commentParamBean.position, which onCommentItemClick,
                        // onClickComment and deleteComment set, so it indexes mMomentBeanList
                        // by the row most recently opened for reply or deleted from.
                        MomentBean momentBean = mMomentBeanList.get(commentParamBean.position);
                        List<MomentCommentBean> commentList = data.commentList;
                        // The count is stepped by one either way. If the newest list comes back
                        // empty, the shown comments are cleared.
                        if (commentList != null && !commentList.isEmpty()) {
                            if (momentBean != null) {
                                // commentTimes is held as a string; if it fails to parse, the
                                // count is left unchanged and the comment list is still replaced.
                                // For example "5" with isAdd becomes "6".
                                try {
                                    int commentTimes = Integer.parseInt(momentBean.commentTimes);
                                    if (isAdd) {
                                        momentBean.commentTimes = "" + (++commentTimes);
                                    } else {
                                        // Decrements are floored at zero, so "0" after a delete
                                        // stays "0" instead of becoming "-1".
                                        momentBean.commentTimes = "" + ((--commentTimes) < 0 ? 0 : commentTimes);
                                    }
                                } catch (Exception e) {
                                }
                                // The returned list replaces the row's comments in place; a row
                                // that had no list gets a new one so the adapter sees the
                                // comments.
                                List<MomentCommentBean> articleComments = momentBean.articleComments;
                                if (articleComments != null) {
                                    articleComments.clear();
                                } else {
                                    articleComments = new ArrayList<>();
                                    momentBean.articleComments = articleComments;
                                }
                                articleComments.addAll(commentList);
                                momentAdapter.notifyItemChanged(commentParamBean.position);
                                //for update
                                momentAdapter.notifyDataSetChanged();
                            }
                        }else{
                            if (momentBean!=null){
                                try {
                                    // Same one-step count change as above in a single expression:
                                    // "1" after a delete gives 0, "0" gives -1 which is floored to
                                    // 0.
                                    int commentTimes = Integer.parseInt(momentBean.commentTimes) + (isAdd ? 1 : -1);
                                    momentBean.commentTimes = "" + (commentTimes < 0 ? 0 : commentTimes);
                                } catch (Exception e) {
                                }
                                if (momentBean.articleComments != null) {
                                    momentBean.articleComments.clear();
                                }
                                momentAdapter.notifyDataSetChanged();
                            }
                        }
                        if (loadingPopupView != null) {
                            loadingPopupView.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (loadingPopupView != null) {
                            loadingPopupView.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (loadingPopupView != null) {
                            loadingPopupView.dismiss();
                        }
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_moment_gz;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        likeAnim = new LikeAnim(requireActivity());
        initInputDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The "bean" argument must be a MomentTitleBean; reversionGetData reads its type on every
        // request.
        Bundle arguments = getArguments();
        if (arguments != null) {
            momentTitleBean = (MomentTitleBean) arguments.getSerializable("bean");
        }
        isFirst = true;
        ClassicsHeader classicsHeader = new ClassicsHeader(requireActivity());
        srl.setRefreshHeader(classicsHeader);
        srl.setRefreshFooter(new ClassicsFooter(requireActivity()));
        // The header drives refresh (resets the cursor and reloads page one) and the footer drives
        // loadMore (requests the page after the cursor).
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        initRv();
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh shows the header and fires onRefresh, which calls refresh; the flag limits
        // this to the first resume after the view is created, so coming back from another screen
        // keeps the loaded list.
        if (isFirst) {
            isFirst = false;
            srl.autoRefresh();
        }
    }

    /**
     * Creates the backing list and adapter and wires every row action to a handler in this
     * fragment; each handler receives the row's MomentBean and its adapter position.
     */
    private void initRv() {
        mMomentBeanList = new ArrayList<>();
        momentAdapter = new MomentAdapter(requireActivity(), mMomentBeanList, false);
        momentAdapter.setOnMomentAdapterListener(new MomentAdapter.OnMomentAdapterListener() {
            @Override
            public void onDetail(MomentBean momentBean, int position) {

            }

            @Override
            public void onClickLike(MomentBean momentBean, int position,View tx) {
                // The 1 tells articleCollectOrLike this is a like; the 2 in onClickCollect means
                // collect, and the same 1 and 2 pick the animation in likeTx and collectTx.
                articleCollectOrLike(1, momentBean, position);
            }
            @Override
            public void likeTx(MomentBean momentBean, int position,View tx) {
                likeAnim.animLike(tx,1);
            }
            @Override
            public void collectTx(MomentBean momentBean, int position,View tx) {
                likeAnim.animLike(tx,2);
            }

            @Override
            public void onClickCollect(MomentBean momentBean, int position,View tx) {
                articleCollectOrLike(2, momentBean, position);
            }

            @Override
            public void goHomePage(String userId) {
                // The "userId" extra is left out when the target is the logged-in user stored
                // under "userId" in SpUtil, so opening one's own avatar starts the activity
                // without a user id.
                Intent mIntent = new Intent(requireActivity(), HomePageOfOtherActivity.class);
                if (!SpUtil.getString("userId").equals(userId)){
                    mIntent.putExtra("userId", userId);
                }
                startActivity(mIntent);
            }

            @Override
            public void goTopic(MomentTopicBean momentTopicBean, int position) {
                MomentTopicActivity.start(getActivity(), momentTopicBean);
            }

            @Override
            public void copyContent(MomentBean momentBean, int position) {
                copyText(momentBean.content);
            }

            @Override
            public void onHeadClick(MomentBean momentBean, int position) {
                Intent mIntent = new Intent(requireActivity(), HomePageOfOtherActivity.class);
                if (!SpUtil.getString("userId").equals(momentBean.userId)){
                    mIntent.putExtra("userId", momentBean.userId);
                }
                requireActivity().startActivity(mIntent);
            }

            @Override
            public void onJb(MomentBean momentBean, int position) {
                // MomentFragmentHelper builds the report dialog for this post and row; it is shown
                // right away.
                MomentFragmentHelper.getJbDialog(requireActivity(), momentBean, position).show();
            }

            @Override
            public void onDelete(MomentBean momentBean,int position) {
                deleteArticle(momentBean.articleId,position);
            }

            @Override
            public void onShare(MomentBean momentBean, int position) {
                // The helper may return null, in which case nothing is shown.
                Dialog shareDialog = MomentFragmentHelper.getShareDialog(requireActivity(), momentBean,true);
                if (shareDialog != null) {
                    shareDialog.show();
                }
            }

            @Override
            public void onImageItemClick(MomentBean momentBean, int position, List<ImageInfo> imageInfo, int item) {
                // Picture posts open the pager at the tapped index with the large image URLs;
                // video posts play showSource when present, otherwise source turned into an "mp4"
                // media URL; with neither, the tap does nothing.
                if (TextUtils.equals(momentBean.type, "pic")) {
                    ArrayList<String> imgUrlList = new ArrayList<>();
                    for (ImageInfo i : imageInfo) {
                        imgUrlList.add(i.getBigImageUrl());
                    }
                    Intent intent = new Intent(getContext(), ImagePagerActivity.class);
                    intent.putExtra("image_index", item);
                    intent.putExtra("image_urls", imgUrlList);
                    startActivity(intent);
                } else if (TextUtils.equals(momentBean.type, "video")) {
                    String showSource = momentBean.showSource;
                    if (showSource != null && !TextUtils.isEmpty(showSource)){
                            Intent intent = new Intent(getContext(), PlayVideoActivity.class);
                            String URI = showSource;
                            intent.putExtra("path", URI);
                            startActivity(intent);
                    }else{
                        String source = momentBean.source;
                        if (source != null && !TextUtils.isEmpty(source)){
                            Intent intent = new Intent(getContext(), PlayVideoActivity.class);
                            String URI = AppUtils.getMediaUrl(source,"mp4");
                            intent.putExtra("path", URI);
                            startActivity(intent);
                        }
                    }

                }
            }

            @Override
            public void onCommentItemDelete(MomentBean momentBean, int position, MomentCommentBean commentBean, int subCommentPosition) {
                // The subCommentPosition is passed but deleteComment only uses the post position,
                // since the whole comment list of that post is reloaded afterwards.
                deleteComment(momentBean.articleId,commentBean.commentId,position,subCommentPosition);
            }

            @Override
            public void onCommentItemCopy(MomentBean momentBean, int position,MomentCommentBean commentBean,int subCommentPosition) {
                copyText(commentBean.content);
            }

            @Override
            public void onCommentItemClick(MomentBean momentBean, int position, MomentCommentBean momentCommentBean, int subCommentPosition) {
                // Fills the shared reply state for a reply to one comment; replayComment then
                // sends parentCommentId and toUserId because isReplayToOther is true.
                commentParamBean.articleId = momentBean.articleId;
                commentParamBean.isReplayToOther = true;
                commentParamBean.parentCommentId = momentCommentBean.commentId;
                commentParamBean.toUserId = momentCommentBean.userId;
                commentParamBean.position = position;
                commentParamBean.subCommentPosition = subCommentPosition;
                showInputDialog("@" + momentCommentBean.commenter);
            }

            @Override
            public void onClickComment(MomentBean momentBean, int position) {
                // With isReplayToOther false, the parent id and target user left over from an
                // earlier reply are not sent; the content set here is replaced by the typed text
                // in replayComment.
                commentParamBean.isReplayToOther = false;
                commentParamBean.articleId = momentBean.articleId;
                commentParamBean.content = momentBean.content;
                commentParamBean.position = position;
                showInputDialog("@" + momentBean.nickName);
            }

            @Override
            public void onZk(MomentBean momentBean, int position) {
                // Flips the expanded state of the post text and redraws the row so the adapter can
                // show the full or the short text.
                momentBean.contentIsExpand = !momentBean.contentIsExpand;
                momentAdapter.notifyItemChanged(position);
                //for update
                momentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onZkComment(final MomentBean momentBean, int position) {
                // The anonymous subclass gives the dialog the post's article id; release is called
                // when the dialog is dismissed.
                final CommentListDialog commentListDialog = new CommentListDialog(requireActivity()){
                    @Override
                    public String getArticleId() {
                        return momentBean.articleId;
                    }
                };
                commentListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        commentListDialog.release();
                    }
                });
                commentListDialog.show();

            }
        });

        rv.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        // Change animations are turned off so the many notifyItemChanged calls redraw rows in
        // place without a cross-fade; the cast relies on the default animator being a
        // SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = rv.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        rv.setAdapter(momentAdapter);
    }

    /**
     * Clearing the cursor before the request makes reversionGetData ask for the first page, and
     * page 1 makes its result replace the list.
     */
    private void refresh() {
        mLastArticleId = "";
        mCurrentPage = 1;
        mCanLoadMore = true;
        reversionGetData();

    }

    /**
     * When the last page was short, no request is made and the footer is simply closed. The page
     * counter only decides replace versus append; the server is driven by the cursor.
     */
    private void loadMore() {
        if (mCanLoadMore) {
            mCurrentPage++;
            reversionGetData();
        } else {
            finishState();
        }
    }

    /**
     * Closes both the header and the footer, since the same request path serves refresh and
     * load-more.
     */
    private void finishState() {
        srl.finishRefresh();
        srl.finishLoadMore();
    }

    /**
     * Requests one page of the feed chosen by momentTitleBean, keyed by the last-article cursor,
     * then updates the list, the empty view and the paging state.
     */
    private void reversionGetData() {
        Map<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(mLastArticleId))
            map.put("articleId", mLastArticleId);
        //size
        map.put("size", "" + PAGE_SIZE);
        map.put("type", "" + momentTitleBean.type);
        if (momentTitleBean.type.equals("label")) {
            map.put("labelId", "" + momentTitleBean.labelId);
        }
        HttpMethods.getInstance().getApiServer()
                .apparticlelist(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<List<MomentBean>>(requireActivity()) {
                    @Override
                    public void onNext(List<MomentBean> data) {

                        // An empty page with no cursor (the first page) shows the empty view and
                        // clears the list; an empty later page leaves the loaded list as it is.
                        if (data == null || data.isEmpty()) {
                            if (mLastArticleId.equals("")) {
                                cl_empty.setVisibility(View.VISIBLE);
                                mMomentBeanList.clear();
                                momentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            cl_empty.setVisibility(View.GONE);
                            int positionStart = mMomentBeanList.size();
                            int size = data.size();
                            // Example: a page of 10 posts stores the tenth post's id as the cursor
                            // and keeps load-more on; a page of 7 stores the seventh's id and
                            // turns it off.
                            mLastArticleId = data.get(size - 1).articleId;
                            mCanLoadMore = size >= PAGE_SIZE;
                            // positionStart was taken before the clear, so it is only meaningful
                            // for appended pages, where it is the index of the first new row.
                            if (mCurrentPage == 1) {
                                mMomentBeanList.clear();
                            }
                            mMomentBeanList.addAll(data);
                            if (mCurrentPage == 1) {
                                momentAdapter.notifyDataSetChanged();
                            } else {
                                momentAdapter.notifyItemRangeChanged(positionStart, data.size());
                                //for update
                                momentAdapter.notifyDataSetChanged();
                            }
                        }
                        finishState();
                    }

                    @Override
                    public void onComplete() {
                        finishState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finishState();
                    }
                });
    }

    /**
     * Same paging logic as reversionGetData against requestMomentGzData without the type or label
     * filter; here any empty page shows the empty view, while the list is cleared only when there
     * is no cursor.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mLastArticleId))
            map.put("articleId", mLastArticleId);
        //size
        map.put("size", "" + PAGE_SIZE);
        HttpMethods.getInstance().getApiServer()
                .requestMomentGzData(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<List<MomentBean>>(requireActivity()) {
                    @Override
                    public void onNext(List<MomentBean> data) {

                        if (data == null || data.isEmpty()) {
                            cl_empty.setVisibility(View.VISIBLE);
                            if (mLastArticleId.equals("")) {
                                mMomentBeanList.clear();
                                momentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            cl_empty.setVisibility(View.GONE);
                            int positionStart = mMomentBeanList.size();
                            int size = data.size();
                            mLastArticleId = data.get(size - 1).articleId;
                            mCanLoadMore = size >= PAGE_SIZE;
                            if (mCurrentPage == 1) {
                                mMomentBeanList.clear();
                            }
                            mMomentBeanList.addAll(data);
                            if (mCurrentPage == 1) {
                                momentAdapter.notifyDataSetChanged();
                            } else {
                                momentAdapter.notifyItemRangeChanged(positionStart, data.size());
                                //for update
                                momentAdapter.notifyDataSetChanged();
                            }
                        }
                        finishState();
                    }

                    @Override
                    public void onComplete() {
                        finishState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finishState();
                    }
                });
    }
    /**
     * 点赞或收藏
     */
    private void articleCollectOrLike(int like_collect, MomentBean momentBean, int posit) {
        // like_collect is 1 for like and anything else for collection; the server answers 1 when
        // the mark was set, -1 when it was removed, and 0 when the click was refused.
        String collectOrLikeType = like_collect == 1 ? "like" : "collection";
        Map<String, String> map = new HashMap<>();
        map.put("articleId", momentBean.articleId);
        map.put("type", collectOrLikeType);
        HttpMethods.getInstance().getApiServer()
                .likeOrDisLike(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(requireActivity()) {
                    @Override
                    public void onNext(Integer data) {
                        if (data != null) {
                            // On 1 the flag is set and the count goes up by one, then only that
                            // row is redrawn.
                            if (data == 1) {
                                //成功
                                if (like_collect == 1) {
                                    momentBean.isLiked = 1;
                                    momentBean.likeTimes++;
                                } else {
                                    momentBean.isCollected = 1;
                                    momentBean.collectionTimes++;
                                }
                                momentAdapter.notifyItemChanged(posit);
                            } else if (data == -1) {
                                //取消成功
                                if (like_collect == 1) {
                                    momentBean.isLiked = 0;
                                    // On -1 the count goes down but is floored at zero, e.g. a
                                    // likeTimes of 0 stays 0.
                                    momentBean.likeTimes--;
                                    if (momentBean.likeTimes < 0) {
                                        momentBean.likeTimes = 0;
                                    }
                                } else {
                                    momentBean.isCollected = 0;
                                    momentBean.collectionTimes--;
                                    if (momentBean.collectionTimes < 0) {
                                        momentBean.collectionTimes = 0;
                                    }
                                }

                                momentAdapter.notifyItemChanged(posit);
                            } else if (data == 0) {
                                // A refused click shows the too-frequent toast only for collect; a
                                // refused like is silent.
                                if (like_collect != 1) {
                                    ToastUtil.showShort("点击频率太快");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showShort(e.getMessage() + "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 删除作品
     */
    private void deleteArticle(String articleId, int position) {
        // Asks for confirmation first; only a true result from the server removes the row locally,
        // at the position captured when the delete was tapped.
        new XPopup.Builder(requireActivity())
                .asConfirm("", "确认删除该数据?", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Map<String, String> map = new HashMap<>();
                        map.put("articleId", articleId);
                        HttpMethods.getInstance().getApiServer()
                                .deleteMyContent(FormatParamsUtil.formatPostParams(map))
                                .compose(Rxutil.handleResult())
                                .compose(Rxutil.rxSchedulerHelper())
                                .subscribeWith(new DefaultSubscriber<Boolean>(requireActivity()) {
                                    @Override
                                    public void onNext(Boolean data) {
                                        if (data) {
                                            //刷新数据
                                            mMomentBeanList.remove(position);
                                            momentAdapter.notifyItemRemoved(position);
                                            momentAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * A non-negative server result counts as success; the row position is written into
     * commentParamBean before refreshComment, which reads it to pick the row and lowers its
     * comment count by one.
     */
    private void deleteComment(String articleId,String commentId,int position,int subCommentPosition) {
        Map<String, String> map = new HashMap<>();
        map.put("commentId", commentId);
        HttpMethods.getInstance().getApiServer()
                .deleteCommend(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(requireActivity()) {
                    @Override
                    public void onNext(Integer data) {
                        if (data >= 0) {
                            Toast.makeText(requireActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                            commentParamBean.position = position;
                            // No loading popup is passed, so refreshComment updates the row
                            // without closing any popup.
                            refreshComment(articleId,null,false);
                        }else{
                            Toast.makeText(requireActivity(), "删除失败,请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 复制文字
     */
    private void copyText(String target) {
        // Puts the text on the system clipboard as plain text and confirms with a short toast.
        ClipboardManager cm = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("label", target));
        Toast.makeText(requireActivity(), "已复制", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {

        // Unregisters from EventBus to match onCreate and closes the input dialog if it is still
        // showing.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (inputTextMsgDialog != null) {
            inputTextMsgDialog.dismiss();
        }
    }
}
