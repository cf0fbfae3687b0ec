/*
 * Shows a paged feed of moments in a RecyclerView inside a SmartRefreshLayout, filtered by the
 * MomentTitleBean passed in the arguments. Pages of ten are fetched by sending the articleId of
 * the last item already loaded as a cursor. Pull-to-refresh clears that cursor and replaces the
 * list, and load-more appends. Adapter callbacks drive likes, collections, comments, deletion,
 * sharing and navigation, and commentParamBean carries the comment target from the click, through
 * the input dialog's send, into the follow-up refreshComment. EventBus events, registered from
 * onCreate to onDestroy, update a new-message banner, scroll to the top or reload after
 * publishing.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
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
import com.ralverix.app.activity.MessageActivity;
import com.ralverix.app.activity.MomentHomePageActivity;
import com.ralverix.app.activity.PlayVideoActivity;
import com.ralverix.app.adapter.MomentAdapter;
import com.ralverix.app.bean.CommentParamBean;
import com.ralverix.app.bean.MomentBean;
import com.ralverix.app.bean.MomentCommentBean;
import com.ralverix.app.bean.MomentCommentWrapperBean;
import com.ralverix.app.bean.PublishMomentSuccessEvent;
import com.ralverix.app.bean.VsCommentResponseBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.anim.LikeAnim;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.MomentFragmentHelper;
import com.ralverix.app.reversion.BaseReversionFragment;
import com.ralverix.app.reversion.MomentTopicActivity;
import com.ralverix.app.reversion.base.PreLogicActivity;
import com.ralverix.app.reversion.bean.MomentNewMsgEvent;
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

/**
 * Each instance is configured by the MomentTitleBean stored under the argument key "bean"; both
 * the feed request and the new-message banner depend on it.
 */
public class MomentFragment extends BaseReversionFragment {

    public static boolean is_doing_task;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    @BindView(R.id.cl_empty)
    ConstraintLayout cl_empty;

    @BindView(R.id.iv_news_head)
    ImageView iv_news_head;
    @BindView(R.id.tv_news)
    TextView tv_news;
    @BindView(R.id.cl_news)
    ConstraintLayout cl_news;

    /**
     * Sent as the request size and also used as the "more pages exist" threshold: a reply of 10
     * items keeps load-more enabled, while a reply of 7 turns it off.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Only its comparison with 1 matters: on page 1 a reply replaces the list and the refresh
     * header is closed, and on later pages it is appended and the load-more footer is closed.
     * loadMore increments it and refresh resets it.
     */
    private int mCurrentPage = 1;
    /**
     * Set from the size of the last non-empty reply; while false, loadMore sends no request.
     */
    private boolean mCanLoadMore = true;
    /**
     * Paging cursor holding the articleId of the last item of the most recent non-empty page. When
     * it is empty the request omits it, and an empty reply then clears the whole list.
     */
    private String mLastArticleId = "";
    private MomentAdapter momentAdapter;
    /**
     * Created in initRv and handed to the adapter; this fragment mutates it in place and then
     * notifies the adapter, so positions in it match adapter positions.
     */
    private List<MomentBean> mMomentBeanList;

    /**
     * Read from the arguments in onViewCreated; null if there are no arguments.
     */
    private MomentTitleBean momentTitleBean;

    private LikeAnim likeAnim;

    /**
     * Target of the pending comment or reply. It is filled by onClickComment or onCommentItemClick
     * before the dialog opens, read by replayComment when the text is sent, and its position is
     * used by refreshComment to find the item to update.
     */
    private CommentParamBean commentParamBean = new CommentParamBean();
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Makes only the first onResume after a view is created start an automatic refresh.
     */
    private boolean isFirst = true;

    /**
     * True only for the "all" feed outside the topic activity; false when no argument bean was
     * supplied. Gates both the banner and the unread pull in onResume.
     */
    private boolean canShowNewMsg() {
        return momentTitleBean != null && momentTitleBean.type.equals("all") && momentTitleBean.isInTopicActivity == false;
    }

    /**
     * Null events are ignored; the count and avatar are passed to handPageNewMsg, which decides
     * whether this feed shows them.
     */
    @Subscribe
    public void onEvent(MomentNewMsgEvent event) {
        if (event == null) {
            return;
        }
        handPageNewMsg(event.msgNum, event.avatar);
    }

    private void handPageNewMsg(int msgNum, String avatar) {
        // On feeds where canShowNewMsg is false, the event is ignored and the banner keeps its
        // state. A count of zero or less hides it; for example, msgNum 3 shows the avatar with
        // corner radius 4 and the text "3条新消息".
        if (canShowNewMsg()) {
//            当前页才显示
            if (msgNum <= 0) {
                cl_news.setVisibility(View.GONE);
            } else {
                cl_news.setVisibility(View.VISIBLE);
                GlideUtils.loadRoundRectImage(getActivity(), iv_news_head, avatar, 4);
                tv_news.setText(msgNum + "条新消息");
            }
        }
    }

    @Subscribe
    public void onEvent(MomentToTopEvent toTopEvent) {
        // Jumps to the first item without scrolling through the rows in between.
        rv.scrollToPosition(0);
    }

//    发布成功的刷新
    @Subscribe
    public void onEvent(PublishMomentSuccessEvent event) {
        // autoRefresh shows the header and fires the listener's onRefresh, which runs refresh()
        // and reloads from the first page.
        srl.autoRefresh();
    }

    /**
     * Called from onCreate, so the dialog exists before any showInputDialog call. The dialog is
     * built only once, but the send listener is assigned on every call; the dismiss callback does
     * nothing.
     */
    private void initInputDialog() {
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(requireActivity());
        }
        inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
//                文本回复
                replayComment(msg);
            }

            @Override
            public void onDismiss() {

            }

        });
    }

    /**
     * Requires initInputDialog to have run; the hint is replaced on every open, so it always names
     * the current target.
     */
    private void showInputDialog(String hintInfo) {
        inputTextMsgDialog.setHintInfo(hintInfo);
        inputTextMsgDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_moment;
    }

    /**
     * Posts the text against the target in commentParamBean. Empty text only shows a toast and
     * sends nothing. A loading popup stays up until refreshComment or a failure dismisses it.
     */
    private void replayComment(String content) {
        if (commentParamBean == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort("请输入评论内容");
            return;
        }
        commentParamBean.content = content;
        LoadingPopupView loadingPopup = new XPopup.Builder(requireActivity())
                .asLoading();
        loadingPopup.show();
        Map<String, String> map = new HashMap<>();
        map.put("articleId", commentParamBean.articleId);
        map.put("content", commentParamBean.content);
        // Only replies to an existing comment carry the parent comment and the addressed user;
        // plain article comments send just articleId and content.
        if (commentParamBean.isReplayToOther) {
            map.put("parentCommentId", commentParamBean.parentCommentId);
            map.put("toUserId", commentParamBean.toUserId);
        }
        // On a non-null reply, the popup is handed to refreshComment so it stays up until the
        // newest comments arrive. The input is cleared and closed only on success, so the typed
        // text survives a null reply or an error.
        HttpMethods.getInstance().getApiServer()
                .updateCommendZ(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<VsCommentResponseBean>(requireActivity()) {
                    @Override
                    public void onNext(VsCommentResponseBean bean) {
                        if (bean != null) {
                            refreshComment(commentParamBean.articleId, loadingPopup, true);
                            if (inputTextMsgDialog != null) {
                                inputTextMsgDialog.clearText();
                                inputTextMsgDialog.dismiss();
                            }
                        } else {
                            //failure
                            loadingPopup.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingPopup.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Fetches the newest comments of the article and writes them into the item at
     * commentParamBean.position, moving its comment count up by one for a new comment (isIsAdd
     * true) or down by one after a deletion. The popup may be null, as when called from
     * deleteComment.
     */
    private void refreshComment(String articleId, LoadingPopupView loadingPopup, boolean isIsAdd) {
        if (commentParamBean == null) {
            if (loadingPopup != null) {
                loadingPopup.dismiss();
            }
            return;
        }
        HttpMethods.getInstance().getApiServer()
                .momentArticleCommentNewest(articleId)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<MomentCommentWrapperBean>(requireActivity()) {
                    @Override
                    public void onNext(MomentCommentWrapperBean bean) {
                        // The item is found by commentParamBean.position, not by articleId, so
                        // every caller must set that position first.
                        MomentBean momentBean = mMomentBeanList.get(commentParamBean.position);
                        List<MomentCommentBean> commentList = bean.commentList;
                        if (commentList != null && !commentList.isEmpty()) {
//                            需要增加或减少commentTimes
                            if (momentBean != null) {
                                try {
                                    // commentTimes is a string. For example, "3" with isIsAdd true
                                    // becomes "4", and "0" after a deletion stays "0" because of
                                    // the clamp. A value that does not parse leaves the count
                                    // unchanged, but the preview list below is still replaced.
                                    int commentTimes = Integer.parseInt(momentBean.commentTimes);
                                    if (isIsAdd) {
                                        momentBean.commentTimes = "" + (++commentTimes);
                                    } else {
                                        --commentTimes;
                                        if (commentTimes < 0) {
                                            commentTimes = 0;
                                        }
                                        momentBean.commentTimes = "" + (commentTimes);
                                    }
                                } catch (Exception e) {

                                }
                                // The preview list is refilled in place, or created when the item
                                // had none, so it holds exactly the returned comments.
                                List<MomentCommentBean> articleComments = momentBean.articleComments;
                                if (articleComments != null) {
                                    articleComments.clear();
                                } else {
                                    articleComments = momentBean.articleComments = new ArrayList<>();
                                }
                                articleComments.addAll(commentList);
                                momentAdapter.notifyItemChanged(commentParamBean.position);
                                momentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // The server returned no comments, for example after the last one was
                            // deleted, so the preview is emptied and the count still moves by one.
                            if (momentBean != null) {
                                try {
                                    // For example, "7" after a deletion becomes "6", and "0" gives
                                    // -1, which is stored as "0"; a value that does not parse is
                                    // left as it was.
                                    int commentTimes = Integer.parseInt(momentBean.commentTimes) + (isIsAdd ? 1 : -1);
                                    momentBean.commentTimes = "" + (commentTimes < 0 ? 0 : commentTimes);
                                } catch (Exception e) {

                                }
                                // Unlike the branch above, a null preview list stays null here,
                                // since there is nothing to show.
                                List<MomentCommentBean> articleComments = momentBean.articleComments;
                                if (articleComments != null) {
                                    articleComments.clear();
                                }
                                momentAdapter.notifyDataSetChanged();
                            }
                        }
                        // The popup is also dismissed in onComplete and onError, so it closes
                        // whichever way the request ends.
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events keep arriving while the view is
        // recreated.
        EventBus.getDefault().register(this);
        // Used only by the likeTx and collectTx callbacks to animate the tapped counter.
        likeAnim = new LikeAnim(requireActivity());
        initInputDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The argument is the MomentTitleBean that selects the feed type; reversionGetData
            // reads it without a null check.
            momentTitleBean = (MomentTitleBean) arguments.getSerializable("bean");
        }
        // Reset on every view creation so that the next onResume reloads this new view.
        isFirst = true;
        srl.setRefreshHeader(new ClassicsHeader(requireActivity()));
        ClassicsFooter footer = new ClassicsFooter(requireActivity());
        srl.setRefreshFooter(footer);
        // Pulling down runs refresh and swiping up runs loadMore; both paths end in
        // reversionGetData.
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        initRv();
        // The banner opens MessageActivity with the value 0.
        cl_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                消息页面
                MessageActivity.start(getActivity(), 0);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after view creation triggers autoRefresh, which in turn runs refresh
        // through the listener.
        if (isFirst) {
            isFirst = false;
            srl.autoRefresh();
        }
        // Only the "all" feed outside a topic asks its hosting PreLogicActivity, if the host is
        // one, to fetch the unread count on every resume.
        if (canShowNewMsg()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof PreLogicActivity) {
//                可以主动拉取一次
                ((PreLogicActivity) activity).getUnReadMsg();
            }
        }
    }

    /**
     * Builds the list and adapter and routes every adapter callback to the request or screen it
     * needs.
     */
    private void initRv() {
        mMomentBeanList = new ArrayList<>();
        momentAdapter = new MomentAdapter(requireActivity(), mMomentBeanList, false);
        momentAdapter.setOnMomentAdapterListener(new MomentAdapter.OnMomentAdapterListener() {
            // Like requests go through articleCollectOrLike with type 1; the counter animation
            // comes separately through likeTx.
            @Override
            public void onClickLike(MomentBean momentBean, int position, View view) {
//                点赞
                articleCollectOrLike(1, momentBean, position);
            }

            // Plays the animation only; code 1 is used for likes and 2 for collections.
            @Override
            public void likeTx(MomentBean momentBean, int position, View tv) {
                likeAnim.animLike(tv, 1);
            }

            // Collect requests use type 2, which articleCollectOrLike sends as "collection".
            @Override
            public void onClickCollect(MomentBean momentBean, int position, View view) {
//                收藏
                articleCollectOrLike(2, momentBean, position);
            }

            @Override
            public void collectTx(MomentBean momentBean, int position, View tv) {
                likeAnim.animLike(tv, 2);
            }

            // The userId extra is added only when the tapped user differs from the stored
            // "userId", so the signed-in user's own page opens without it.
            @Override
            public void goHomePage(String userId) {
//                个人动态页面
                Intent intent = new Intent(requireActivity(), HomePageOfOtherActivity.class);
                String uid = SpUtil.getString("userId");
                if (!uid.equals(userId)) {
                    intent.putExtra("userId", userId);
                }
                startActivity(intent);
            }

            @Override
            public void goTopic(MomentTopicBean topicBean, int position) {
//                去话题页面
                MomentTopicActivity.start(getActivity(), topicBean);
            }

            // Copies the moment text to the clipboard through copyText.
            @Override
            public void copyContent(MomentBean momentBean, int position) {
                copyText(momentBean.content);
            }

            // Passes userId, avatar and nickName to MomentHomePageActivity in a Bundle.
            @Override
            public void onHeadClick(MomentBean momentBean, int position) {
//                头像点击
                Intent intent = new Intent(requireActivity(), MomentHomePageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", momentBean.userId);
                bundle.putString("avatar", momentBean.avatar);
                bundle.putString("nickName", momentBean.nickName);
                intent.putExtras(bundle);
                requireActivity().startActivity(intent);
            }

            // Shows the dialog that MomentFragmentHelper.getJbDialog builds for this moment and
            // position.
            @Override
            public void onJb(MomentBean momentBean, int position) {
                MomentFragmentHelper.getJbDialog(requireActivity(), momentBean, position).show();
            }

            @Override
            public void onDelete(MomentBean momentBean, int position) {
//                删除
                deleteArticle(momentBean.articleId, position);
            }

            // The helper may return null, and then nothing is shown.
            @Override
            public void onShare(MomentBean momentBean, int position) {
//                分享
                Dialog shareDialog = MomentFragmentHelper.getShareDialog(requireActivity(), momentBean, true);
                if (shareDialog != null) {
                    shareDialog.show();
                }
            }

            // For "pic" moments, opens the pager on the tapped image with the big URLs of all
            // images. For "video", opens the player. Other types do nothing.
            @Override
            public void onImageItemClick(MomentBean momentBean, int index, List<ImageInfo> imgInfos, int imgItemIndex) {
                if (TextUtils.equals(momentBean.type, "pic")) {
                    ArrayList<String> strList = new ArrayList<>();
                    for (ImageInfo imageInfo : imgInfos) {
                        strList.add(imageInfo.getBigImageUrl());
                    }
                    Intent intent = new Intent(getContext(), ImagePagerActivity.class);
                    intent.putExtra("image_index", imgItemIndex);
                    intent.putExtra("image_urls", strList);
                    startActivity(intent);
                } else if (TextUtils.equals(momentBean.type, "video")) {
                    // showSource is used as given. Only if it is empty does source get converted
                    // through AppUtils.getMediaUrl with "mp4". If both are empty, no player opens.
                    String source = momentBean.showSource;
                    if (source != null && !TextUtils.isEmpty(source)) {
                        Intent intent = new Intent(getContext(), PlayVideoActivity.class);
                        intent.putExtra("path", source);
                        startActivity(intent);
                    } else {
                        String originSource = momentBean.source;
                        if (originSource != null && !TextUtils.isEmpty(originSource)) {
                            Intent intent = new Intent(getContext(), PlayVideoActivity.class);
                            intent.putExtra("path", AppUtils.getMediaUrl(originSource, "mp4"));
                            startActivity(intent);
                        }
                    }
                }
            }

            // Sets up a top-level comment: isReplayToOther false keeps the parent and receiver
            // fields out of the request. The content set here is overwritten by the typed text in
            // replayComment.
            @Override
            public void onClickComment(MomentBean momentBean, int position) {
//                文章评论
                commentParamBean.isReplayToOther = false;
                commentParamBean.articleId = momentBean.articleId;
                commentParamBean.content = momentBean.content;
                commentParamBean.position = position;
                showInputDialog("@" + momentBean.nickName);
            }

            // Sets up a reply: the tapped comment becomes the parent, and its author becomes the
            // receiver named in the hint.
            @Override
            public void onCommentItemClick(MomentBean momentBean, int position, MomentCommentBean commentBean, int subCommentPosition) {
//                评论回复
                commentParamBean.articleId = momentBean.articleId;
                commentParamBean.isReplayToOther = true;
                commentParamBean.parentCommentId = commentBean.commentId;
                commentParamBean.toUserId = commentBean.userId;
                commentParamBean.position = position;
                commentParamBean.subCommentPosition = subCommentPosition;
                showInputDialog("@" + commentBean.commenter);
            }

            @Override
            public void onCommentItemCopy(MomentBean momentBean, int position, MomentCommentBean commentBean, int subCommentPosition) {
                copyText(commentBean.content);
            }

            // Deletion runs directly, with no confirmation, and its position is passed on so
            // refreshComment can update the item afterwards.
            @Override
            public void onCommentItemDelete(MomentBean momentBean, int position, MomentCommentBean commentBean, int subCommentPosition) {
                deleteComment(momentBean.articleId, commentBean.commentId, position, subCommentPosition);
            }

            // Toggles the item's contentIsExpand flag and redraws it.
            @Override
            public void onZk(MomentBean momentBean, int position) {
//                展开
                momentBean.contentIsExpand = !momentBean.contentIsExpand;
                momentAdapter.notifyItemChanged(position);
                momentAdapter.notifyDataSetChanged();
            }

            // The dialog is an anonymous subclass that supplies this moment's articleId, and
            // release is called on dismiss.
            @Override
            public void onZkComment(MomentBean momentBean, int position) {
                CommentListDialog dialog = new CommentListDialog(requireActivity()) {
                    @Override
                    public String getArticleId() {
                        return momentBean.articleId;
                    }
                };
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialog.release();
                    }
                });
                dialog.show();
            }

            @Override
            public void onDetail(MomentBean momentBean, int position) {
//                详情
            }
        });
        // A vertical, non-reversed list.
        rv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        // With change animations off, notifyItemChanged rebinds the row in place instead of
        // cross-fading it, for example after a like count changes.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rv.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setSupportsChangeAnimations(false);
        }
        rv.setAdapter(momentAdapter);
    }

    /**
     * Clears the cursor and paging state before the request, so the reply replaces the list
     * instead of being appended.
     */
    private void refresh() {
        mLastArticleId = "";
        mCurrentPage = 1;
        mCanLoadMore = true;
        reversionGetData();
    }

    /**
     * When the last page was short, only the footer is closed and no request is sent.
     */
    private void loadMore() {
        if (mCanLoadMore) {
            mCurrentPage++;
            reversionGetData();
        } else {
            //没有更多数据
            finishState(true);
        }
    }

    /**
     * Closes whichever indicator is running. Callers pass mCurrentPage != 1, so page 1 closes the
     * refresh header and later pages close the load-more footer.
     */
    private void finishState(boolean isLoadMore) {
        if (isLoadMore) {
            srl.finishLoadMore();
        } else {
            srl.finishRefresh();
        }
    }

    //    注意type
    private void reversionGetData() {
        // The cursor is sent only after the first page. Requires momentTitleBean to be set, since
        // its type is always read.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mLastArticleId)) {
            params.put("articleId", mLastArticleId);
        }
        params.put("size", PAGE_SIZE + "");
        params.put("type", "" + momentTitleBean.type);
        // Extra filter by type: for example, an "all" feed inside the topic activity adds topicId,
        // and a "label" feed adds labelId.
        if (momentTitleBean.type.equals("all") && momentTitleBean.isInTopicActivity) {
            params.put("topicId", "" + momentTitleBean.topicId);
        }
        if (momentTitleBean.type.equals("label")) {
            params.put("labelId", "" + momentTitleBean.labelId);
        }

        HttpMethods.getInstance().getApiServer().apparticlelist(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<List<MomentBean>>
                        (requireActivity()) {
                    @Override
                    public void onNext(List<MomentBean> beans) {
                        // An empty reply shows the empty view. The list is cleared only when the
                        // cursor is empty, that is on a first-page load; during load-more the
                        // loaded items stay.
                        if (beans == null || beans.isEmpty()) {
                            cl_empty.setVisibility(View.VISIBLE);
                            if (mLastArticleId.equals("")) {
                                mMomentBeanList.clear();
                                momentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            cl_empty.setVisibility(View.GONE);
                            // The last returned item becomes the next cursor. For example, with 10
                            // items loaded and a second page of 4, the cursor moves to the fourth
                            // new item, load-more turns off, and 4 rows are inserted from position
                            // 10.
                            int startPos = mMomentBeanList.size();
                            int count = beans.size();
                            MomentBean lastBean = beans.get(count - 1);
                            mLastArticleId = lastBean.articleId;
                            mCanLoadMore = count >= PAGE_SIZE;
                            // Page 1 replaces the list and redraws everything; later pages only
                            // announce the inserted range.
                            if (mCurrentPage == 1) {
                                mMomentBeanList.clear();
                            }
                            mMomentBeanList.addAll(beans);
                            if (mCurrentPage == 1) {
                                momentAdapter.notifyDataSetChanged();
                            } else {
                                momentAdapter.notifyItemRangeInserted(startPos, beans.size());
                            }
                        }
                        // The indicator is closed here and again in onComplete or onError.
                        finishState(mCurrentPage != 1);
                    }

                    @Override
                    public void onComplete() {
                        finishState(mCurrentPage != 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finishState(mCurrentPage != 1);
                    }
                });
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mLastArticleId)) {
            params.put("articleId", mLastArticleId);
        }
        params.put("size", PAGE_SIZE + "");
        HttpMethods.getInstance().getApiServer().requestMomentData(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<List<MomentBean>>
                        (requireActivity()) {
                    @Override
                    public void onNext(List<MomentBean> beans) {
                        if (beans == null || beans.isEmpty()) {
                            //没有数据
                            cl_empty.setVisibility(View.VISIBLE);
                            if (mLastArticleId.equals("")) {
                                mMomentBeanList.clear();
                                momentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            cl_empty.setVisibility(View.GONE);
                            int startPosition = mMomentBeanList.size();
                            int dataSize = beans.size();
                            MomentBean lastBean = beans.get(dataSize - 1);
                            mLastArticleId = lastBean.articleId;
                            mCanLoadMore = dataSize >= PAGE_SIZE;
                            if (mCurrentPage == 1) {
                                mMomentBeanList.clear();
                            }
                            mMomentBeanList.addAll(beans);
                            if (mCurrentPage == 1) {
                                momentAdapter.notifyDataSetChanged();
                            } else {
                                momentAdapter.notifyItemRangeChanged(startPosition, beans.size());
                                momentAdapter.notifyDataSetChanged();
                            }
                        }
                        finishState(mCurrentPage != 1);
                    }

                    @Override
                    public void onComplete() {
                        finishState(mCurrentPage != 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finishState(mCurrentPage != 1);
                    }
                });
    }

    /**
     * Type 1 sends "like" and any other value sends "collection". The reply decides the new state:
     * 1 marks the item and adds one, -1 unmarks it and removes one, and 0 means nothing changed.
     */
    private void articleCollectOrLike(final int type, MomentBean momentBean, int position) {
        String typeStr = type == 1 ? "like" : "collection";
        Map<String, String> params = new HashMap<>();
        params.put("articleId", momentBean.articleId);
        params.put("type", typeStr);
        HttpMethods.getInstance().getApiServer().likeOrDisLike(
                FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(requireActivity()) {
                    @Override
                    public void onNext(Integer integer) {
                        if (integer == null) {
                            return;
                        }
                        // For example, likeTimes 5 becomes 6 and isLiked becomes 1; only this row
                        // is redrawn.
                        if (integer == 1) {
                            if (type == 1) {
                                momentBean.isLiked = 1;
                                momentBean.likeTimes++;
                            } else {
                                momentBean.isCollected = 1;
                                momentBean.collectionTimes++;
                            }
                            momentAdapter.notifyItemChanged(position);
                        } else if (integer == -1) {
                            if (type == 1) {
                                momentBean.isLiked = 0;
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
                            momentAdapter.notifyItemChanged(position);
                        } else if (integer == 0 && type != 1) {
                            ToastUtil.showShort("点击频率太快");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shows the error's message after the default handling.
                        ToastUtil.showShort(e.getMessage() + "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Nothing is sent until the user confirms in the XPopup dialog.
     */
    private void deleteArticle(String articleId, int position) {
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
                                    public void onNext(Boolean success) {
                                        // On success, the item at the position captured when the
                                        // menu was used is removed from both the list and the
                                        // adapter.
                                        if (success) {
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
                }).show();
    }

    /**
     * Places the text on the clipboard as plain text under the label "label" and confirms with a
     * toast.
     */
    private void copyText(String text) {
        ClipboardManager systemService = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("label", text);
        systemService.setPrimaryClip(data);
        Toast.makeText(requireActivity(), "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * Deletes one comment by id and, on success, reloads that article's newest comments with the
     * count moved down by one.
     */
    private void deleteComment(String articleId, String commendId, int position, int subPosition) {
        Map<String, String> pp = new HashMap<>();
        pp.put("commentId", commendId);
        HttpMethods.getInstance().getApiServer()
                .deleteCommend(FormatParamsUtil.formatPostParams(pp))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(requireActivity()) {
                    @Override
                    public void onNext(Integer integer) {
                        // Any reply of zero or more counts as success; a negative reply only shows
                        // a failure toast.
                        if (integer >= 0) {
                            Toast.makeText(requireActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                            // refreshComment updates the item at commentParamBean.position
                            commentParamBean.position = position;
                            refreshComment(articleId, null, false);
                        } else {
                            Toast.makeText(requireActivity(), "删除失败,请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Closes the input dialog if it is showing and unregisters from EventBus, which pairs with the
     * registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inputTextMsgDialog != null) {
            inputTextMsgDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }
}
