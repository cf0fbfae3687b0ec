/*
 * Shows one moment, fetched by the "articleId" extra of the launching intent, as a single-item
 * list with pull-to-refresh. It routes the adapter's callbacks to likes and collections, comment
 * posting, replying, deleting and copying, article deletion, sharing, reporting, media viewing and
 * navigation. onCreate must read and check the id, then set up the refresh layout and list before
 * the first fetch, because the fetch fills the list that initRv creates. A comment click records
 * the target article, list position and optional reply target in the shared commentParamBean. The
 * input dialog's send callback posts the comment, and refreshComment then writes the newest
 * comments and an adjusted count into the MomentBean at the recorded position.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.ninegrid.ImageInfo;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralverix.app.R;
import com.ralverix.app.adapter.MomentAdapter;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.bean.CommentParamBean;
import com.ralverix.app.bean.DeleteMomentDetailEvent;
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
import com.ralverix.app.reversion.MomentTopicActivity;
import com.ralverix.app.reversion.bean.MomentTopicBean;
import com.ralverix.app.widget.comment.CommentListDialog;
import com.ralverix.app.widget.comment.InputTextMsgDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Detail screen for one moment; the three bound views are assigned by
 * MomentDetailActivity_ViewBinding from the layout returned by getLayoutId.
 */
public class MomentDetailActivity extends ZBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Shared by reference with momentAdapter, so clearing and refilling it and then notifying the
     * adapter is how the screen updates; after a successful fetch it holds exactly one item, and
     * callback positions index into it.
     */
    private List<MomentBean> mMomentBeanList;
    private MomentAdapter momentAdapter;
    /**
     * 文章id
     */
    private String mArticleId = "";
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Mutable state passed from the comment click callbacks to replayComment and refreshComment;
     * each click overwrites it, so a send always uses the last clicked target, and isReplayToOther
     * decides whether the reply fields are sent.
     */
    private CommentParamBean commentParamBean = new CommentParamBean();

    /**
     * Creates the dialog only once but sets the listener on every call; a sent message goes
     * straight to replayComment, so its content is checked there.
     */
    private void initInputDialog() {
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(this);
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
     * Relies on initInputDialog having run, which onCreate does before any list callback can fire.
     */
    private void showInputDialog(String hintInfo) {
        inputTextMsgDialog.setHintInfo(hintInfo);
        inputTextMsgDialog.show();
    }

    /**
     * Posts a comment for the target held in commentParamBean; on a non-null response it hands the
     * loading popup to refreshComment, which closes it, and it clears and closes the input dialog
     * only on success, so the typed text survives a failed send.
     */
    private void replayComment(String msg) {
        if (commentParamBean == null)
            return;

        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showShort("请输入评论内容");
            return;
        }
        commentParamBean.content = msg;

        // Each outcome must close this popup: a null response here, onError below, or
        // refreshComment on success.
        LoadingPopupView loadingPopupView = new XPopup.Builder(MomentDetailActivity.this).asLoading();
        loadingPopupView.show();
        Map<String, String> param = new HashMap();
        param.put("articleId", commentParamBean.articleId);
        param.put("content", commentParamBean.content);
        // parentCommentId and toUserId are left over from earlier replies, so they are sent only
        // when this flag marks a reply, not for a top-level comment.
        if (commentParamBean.isReplayToOther) {
            param.put("parentCommentId", commentParamBean.parentCommentId);
            param.put("toUserId", commentParamBean.toUserId);
        }
        DefaultSubscriber subscriber = HttpMethods.getInstance().getApiServer().updateCommendZ(FormatParamsUtil.formatPostParams(param))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<VsCommentResponseBean>(MomentDetailActivity.this) {

                    @Override
                    public void onNext(VsCommentResponseBean vsCommentResponseBean) {
                        if (vsCommentResponseBean != null) {
                            refreshComment(commentParamBean.articleId, loadingPopupView, true);
                            if (inputTextMsgDialog != null) {
                                inputTextMsgDialog.clearText();
                                inputTextMsgDialog.dismiss();
                            }
                        } else {
                            loadingPopupView.dismiss();
                        }


                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        loadingPopupView.dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fetches the article's newest comments and writes them, with commentTimes moved by +1 (isAdd)
     * or -1, into the list item at commentParamBean.position rather than searching by articleId.
     * loadingPopupView may be null, as on the comment-delete path. Example: commentTimes "3" with
     * isAdd false becomes "2", and "0" with isAdd false gives -1, which is stored as "0". A
     * non-numeric count makes parseInt throw and leaves the count as it was, while the comments
     * are still replaced.
     */
    private void refreshComment(String articleId, LoadingPopupView loadingPopupView, boolean isAdd) {
        if (commentParamBean == null) {
            if (loadingPopupView != null) {
                loadingPopupView.dismiss();
            }
            return;
        }
        HttpMethods.getInstance().getApiServer()
                .momentArticleCommentNewest(articleId)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<MomentCommentWrapperBean>(MomentDetailActivity.this) {

                    @Override
                    public void onNext(MomentCommentWrapperBean wrapper) {


                        // deleteComment does not set position, so on that path this reads the
                        // position stored by the last comment click.
                        MomentBean momentBean = mMomentBeanList.get(commentParamBean.position);
                        List<MomentCommentBean> commentList = wrapper.commentList;
                        // An empty or null newest list clears the shown comments and still
                        // adjusts commentTimes by one, never below 0.
                        if (commentList == null || commentList.isEmpty()) {
                            if (momentBean != null) {
                                try {
                                    // Example: "5" with isAdd true gives 6, stored as "6".
                                    int temp = Integer.parseInt(momentBean.commentTimes) + (isAdd ? 1 : -1);
                                    momentBean.commentTimes = "" + (temp >= 0 ? temp : "0");
                                } catch (Exception exception) {

                                }
                                if (momentBean.articleComments != null) {
                                    momentBean.articleComments.clear();
                                }
                                momentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (momentBean != null) {
                                try {
                                    // In this branch an add is not clamped, but a delete clamps at
                                    // 0, the same as the empty branch.
                                    int temp = Integer.parseInt(momentBean.commentTimes);
                                    if (isAdd) {
                                        temp++;
                                        momentBean.commentTimes = "" + (temp);
                                    } else {
                                        temp--;
                                        momentBean.commentTimes = "" + (temp >= 0 ? temp : "0");
                                    }
                                } catch (Exception exception) {

                                }
                                if (momentBean.articleComments != null) {
                                    momentBean.articleComments.clear();

                                } else {
                                    // A null list is replaced so that addAll below has a target.
                                    momentBean.articleComments = new ArrayList<>();
                                }
                                momentBean.articleComments.addAll(commentList);

                                // The item-level notify is followed by a full refresh, so the
                                // whole list is rebound.
                                momentAdapter.notifyItemChanged(commentParamBean.position);
                                momentAdapter.notifyDataSetChanged();
                            }
                        }
                        // The popup is also dismissed in onComplete and onError, so it closes
                        // whichever callback ends the request.
                        if (loadingPopupView != null) {
                            loadingPopupView.dismiss();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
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
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_detail;
    }

    private LikeAnim likeAnim;

    /**
     * Order matters: the input dialog and like animation are set up first, then the id is checked,
     * and the list and refresh layout exist before refresh() starts the first fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 23 and later, makes the status bar transparent and sets the light-status-bar flag
        // so that its icons draw dark over a light layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initInputDialog();
        likeAnim = new LikeAnim(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mArticleId = extras.getString("articleId");
        }
        // Without an id nothing can be fetched, so the activity shows a toast, finishes, and
        // returns before any listener or request is set up.
        if (mArticleId == null || TextUtils.isEmpty(mArticleId)) {
            ToastUtil.showShort("articleId id不能为空");
            finish();
            return;
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initSrl();
        initRv();
        refresh();

    }

    /**
     * Creates the one list shared with the adapter and maps every adapter callback to a network
     * call, a dialog or a new screen; positions passed in refer to mMomentBeanList.
     */
    private void initRv() {
        mMomentBeanList = new ArrayList<>();
        momentAdapter = new MomentAdapter(this, mMomentBeanList, true);
        momentAdapter.setOnMomentAdapterListener(new MomentAdapter.OnMomentAdapterListener() {
            @Override
            public void onClickLike(MomentBean bean, int position, View view) {
                // Type 1 means like and type 2 means collect in articleCollectOrLike; the count
                // and state change only after the server answers.
                articleCollectOrLike(1, bean, position);
            }

            @Override
            public void likeTx(MomentBean bean, int position, View view) {
                // Only plays the animation on the tapped view; the like request itself goes
                // through onClickLike.
                likeAnim.animLike(view, 1);

            }

            @Override
            public void onClickCollect(MomentBean bean, int position, View view) {
                articleCollectOrLike(2, bean, position);
            }

            @Override
            public void collectTx(MomentBean bean, int position, View view) {
                likeAnim.animLike(view, 2);
            }

            @Override
            public void onHeadClick(MomentBean bean, int position) {
                Intent intent = new Intent(MomentDetailActivity.this, HomePageOfOtherActivity.class);
                // The userId extra is added only when the author is someone other than the stored
                // user, so the home page opens without it for one's own posts.
                if (!(SpUtil.getString("userId").equals(bean.userId))) {
                    intent.putExtra("userId", bean.userId);
                }
                startActivity(intent);
            }

            @Override
            public void onJb(MomentBean bean, int position) {
                MomentFragmentHelper.getJbDialog(MomentDetailActivity.this, bean, position).show();
            }

            @Override
            public void onDelete(MomentBean bean, int position) {
                deleteArticle(bean.articleId, position);
            }

            @Override
            public void onShare(MomentBean bean, int position) {
                Dialog shareDialog = MomentFragmentHelper.getShareDialog(MomentDetailActivity.this, bean, false);
                if (shareDialog != null) {
                    shareDialog.show();
                }
            }

            @Override
            public void onImageItemClick(MomentBean bean, int position, List<ImageInfo> list, int index) {
                // For "pic", the big image URLs are collected and passed with the tapped index to
                // the pager. For "video", a non-empty showSource is played directly; otherwise a
                // non-empty source is turned into a URL by AppUtils.getMediaUrl with "mp4". Any
                // other type, or a video with neither value, does nothing.
                if (TextUtils.equals(bean.type, "pic")) {
                    //图片
                    ArrayList<String> imgs = new ArrayList<>();
                    for (ImageInfo info : list) {
                        imgs.add(info.getBigImageUrl());
                    }
                    Intent intent = new Intent(MomentDetailActivity.this, ImagePagerActivity.class);
                    intent.putExtra("image_index", index);
                    intent.putExtra("image_urls", imgs);
                    startActivity(intent);
                } else if (TextUtils.equals(bean.type, "video")) {
                    //视频
                    String showSource = bean.showSource;
                    if (showSource == null || TextUtils.isEmpty(showSource)) {
                        String source = bean.source;
                        if (!(source == null || TextUtils.isEmpty(source))) {
                            Intent i = new Intent(MomentDetailActivity.this, PlayVideoActivity.class);
                            i.putExtra("path", AppUtils.getMediaUrl(source, "mp4"));
                            startActivity(i);
                        }
                    } else {
                        Intent i = new Intent(MomentDetailActivity.this, PlayVideoActivity.class);
                        i.putExtra("path", showSource);
                        startActivity(i);
                    }
                }
            }

            @Override
            public void onClickComment(MomentBean bean, int position) {
                // Starts a top-level comment: old reply fields stay in commentParamBean but are
                // not sent, because the reply flag is cleared.
                commentParamBean.isReplayToOther = false;
                commentParamBean.articleId = bean.articleId;
                commentParamBean.position = position;
                showInputDialog("@" + bean.nickName);
            }

            @Override
            public void onCommentItemClick(MomentBean bean, int position, MomentCommentBean commentBean, int itemPosition) {
                // Starts a reply: the tapped comment becomes the parent, and its author becomes
                // the recipient.
                commentParamBean.articleId = bean.articleId;
                commentParamBean.isReplayToOther = true;
                commentParamBean.parentCommentId = commentBean.commentId;
                commentParamBean.toUserId = commentBean.userId;
                commentParamBean.position = position;
                commentParamBean.subCommentPosition = itemPosition;
                showInputDialog("@" + commentBean.commenter);
            }

            @Override
            public void onCommentItemCopy(MomentBean bean, int position, MomentCommentBean commentBean, int itemPosition) {
                copyText(commentBean.content);
            }

            @Override
            public void onCommentItemDelete(MomentBean bean, int position, MomentCommentBean commentBean, int itemPosition) {
                // Only commentId reaches the server; articleId and position are used afterwards to
                // reload comments.
                deleteComment(bean.articleId, commentBean.commentId, position, itemPosition);
            }

            @Override
            public void goHomePage(String userId) {
                Intent intent = new Intent(MomentDetailActivity.this, HomePageOfOtherActivity.class);
                if (!(SpUtil.getString("userId").equals(userId))) {
                    intent.putExtra("userId", userId);
                }
                startActivity(intent);
            }

            @Override
            public void goTopic(MomentTopicBean topic, int position) {
                MomentTopicActivity.start(MomentDetailActivity.this, topic);
            }

            @Override
            public void copyContent(MomentBean bean, int position) {
                copyText(bean.content);
            }

            @Override
            public void onZk(MomentBean momentBean, int position) {
                // Toggles whether the content is shown expanded and rebinds the list.
                momentBean.contentIsExpand = !momentBean.contentIsExpand;
                momentAdapter.notifyItemChanged(position);
                momentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDetail(MomentBean bean, int position) {

            }

            @Override
            public void onZkComment(MomentBean momentBean, int position) {
                // Opens a separate dialog that lists all comments, tied to this article through
                // the overridden getArticleId.
                CommentListDialog mCommentListDialog = new CommentListDialog(MomentDetailActivity.this) {
                    @Override
                    public String getArticleId() {
                        return momentBean.articleId;
                    }

                };
                // release() is called when the dialog is dismissed, so the dialog's resources are
                // freed on every close.
                mCommentListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mCommentListDialog.release();
                    }
                });
                mCommentListDialog.show();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(MomentDetailActivity.this, RecyclerView.VERTICAL, false));
        rv.setAdapter(momentAdapter);
    }

    /**
     * Allows pull-to-refresh only; load-more is off because the screen shows a single item.
     */
    private void initSrl() {
        srl.setEnableRefresh(true);
        srl.setEnableLoadMore(false);
        srl.setRefreshHeader(new ClassicsHeader(this));

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    private void refresh() {
        reversionGetData();
    }

    /**
     * Loads the article detail and replaces the list contents with it; a null result shows a toast
     * and keeps the old item. Each callback ends the refresh animation, so the header never stays
     * spinning.
     */
    private void reversionGetData() {
        HttpMethods.getInstance().getApiServer().apparticledetail(mArticleId)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<MomentBean>(MomentDetailActivity.this) {
                    @Override
                    public void onNext(MomentBean momentBean) {

                        if (momentBean != null) {
                            mMomentBeanList.clear();
                            mMomentBeanList.add(momentBean);
                            momentAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShort("暂无数据");
                        }

                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        srl.finishRefresh();
                        srl.finishLoadMore();

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                });
    }

    /**
     * Uses another detail endpoint and handles the result exactly as reversionGetData does.
     */
    private void getData() {
        HttpMethods.getInstance().getApiServer().requestMomentDetailData(mArticleId)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<MomentBean>(MomentDetailActivity.this) {
                    @Override
                    public void onNext(MomentBean momentBean) {
                        if (momentBean != null) {
                            mMomentBeanList.clear();
                            mMomentBeanList.add(momentBean);
                            momentAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showShort("暂无数据");
                        }

                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                });
    }


    /**
     * @param type     1  like
     *                 2 collect
     */
    private void articleCollectOrLike(int type, MomentBean momentBean, int position) {
        // Any type other than 1 is sent as "collection".
        String typeStr = type == 1 ? "like" : "collection";
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("articleId", momentBean.articleId);
        hashMap.put("type", typeStr);
        DefaultSubscriber subscriber = HttpMethods.getInstance().getApiServer().likeOrDisLike(FormatParamsUtil.formatPostParams(hashMap))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(MomentDetailActivity.this) {
                    @Override
                    public void onNext(Integer integer) {
                        // A response of 1 means the state is now on, -1 means it is now off, and 0
                        // shows a toast only for collect; null or any other value changes nothing.
                        // Example: likeTimes 0 with -1 gives -1, which is clamped to 0.
                        if (integer != null) {
                            if (integer == 1) {
                                if (type == 1) {
                                    momentBean.isLiked = 1;
                                    momentBean.likeTimes += 1;
                                } else {
                                    momentBean.isCollected = 1;
                                    momentBean.collectionTimes += 1;
                                }
                                momentAdapter.notifyItemChanged(position);

                            } else if (integer == -1) {
                                if (type == 1) {
                                    momentBean.isLiked = 0;
                                    momentBean.likeTimes -= 1;
                                    if (momentBean.likeTimes < 0) {
                                        momentBean.likeTimes = 0;
                                    }
                                } else {
                                    momentBean.collectionTimes -= 1;
                                    momentBean.isCollected = 0;
                                    if (momentBean.collectionTimes < 0) {
                                        momentBean.collectionTimes = 0;
                                    }
                                }

                                momentAdapter.notifyItemChanged(position);
                            } else if (integer == 0) {
                                if (type != 1) {
                                    ToastUtil.showShort("点击频率太快");
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Shows the error message as a toast in addition to what the base
                        // subscriber does in onError.
                        Toast.makeText(MomentDetailActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Asks for confirmation and only then sends the delete. On true, it removes the item, posts
     * DeleteMomentDetailEvent for other subscribers and closes the screen. On false, nothing
     * changes.
     */
    private void deleteArticle(String articleId, int position) {

        new XPopup.Builder(MomentDetailActivity.this)
                .asConfirm("", "确认删除该数据?",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Map<String, String> param = new HashMap<>();
                                param.put("articleId", articleId);
                                HttpMethods.getInstance().getApiServer()
                                        .deleteMyContent(FormatParamsUtil.formatPostParams(param))
                                        .compose(Rxutil.handleResult())
                                        .compose(Rxutil.rxSchedulerHelper())
                                        .subscribeWith(new DefaultSubscriber<Boolean>(MomentDetailActivity.this) {

                                            @Override
                                            public void onNext(Boolean aBoolean) {

                                                if (aBoolean) {
                                                    mMomentBeanList.remove(position);
                                                    momentAdapter.notifyItemRemoved(position);
                                                    momentAdapter.notifyDataSetChanged();
                                                    EventBus.getDefault().post(new DeleteMomentDetailEvent());
                                                    ToastUtil.showShort("删除成功");
                                                    finish();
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
     * A response of 0 or more counts as success and reloads comments with isAdd false and no
     * popup, so the count drops by one; a negative response only shows a failure toast.
     */
    private void deleteComment(String articleId, String commentId, int position, int itemPosition) {
        Map<String, String> param = new HashMap<>();
        param.put("commentId", commentId);
        DefaultSubscriber subscriber = HttpMethods.getInstance().getApiServer().deleteCommend(FormatParamsUtil.formatPostParams(param))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(MomentDetailActivity.this) {

                    @Override
                    public void onNext(Integer integer) {
                        if (integer >= 0) {
                            Toast.makeText(MomentDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            refreshComment(articleId, null, false);

                        } else {
                            Toast.makeText(MomentDetailActivity.this, "删除失败,请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Puts the text on the system clipboard as plain text under the label "label", then confirms
     * with a toast.
     */
    private void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);

// 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("label", text));
        Toast.makeText(MomentDetailActivity.this, "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * Dismisses the input dialog so its window is not left attached to the destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inputTextMsgDialog != null) {
            inputTextMsgDialog.dismiss();
        }
    }
}
