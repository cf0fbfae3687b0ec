/*
 * Shows a bottom-sheet dialog with a two-level comment list for one article, sized to three
 * quarters of the screen height. The constructor builds the views, wires the listeners and loads
 * the first page right away. Later pages are fetched by sending the id of the last loaded comment
 * as a cursor. Tapping a comment stores it as the reply target in myTempCommentBean, and text sent
 * from InputTextMsgDialog is posted as a reply to that target, or as a top-level comment when
 * there is none. Replies, deletions and collapse/expand changes edit mCommentList and each entry's
 * realShowCommentList in place, then refresh the adapter; subclasses supply the article id.
 */
package com.ralverix.app.widget.comment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.adapter.VSchoolExclusiveAdapter;
import com.ralverix.app.bean.ExclusiveSubCommentBean;
import com.ralverix.app.bean.VSchoolExclusiveCommentBean;
import com.ralverix.app.bean.VsCommentResponseBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.VisitorLoginHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 通用： 评论弹窗
 */
public abstract class CommentListDialog extends Dialog {

    /**
     * Top-level comments in display order. It is handed to the adapter, and every change made here
     * is followed by a notify call on mAdapter.
     */
    private List<VSchoolExclusiveCommentBean> mCommentList;
    private VSchoolExclusiveAdapter mAdapter;

    /**
     * Activity that hosts the dialog. It is used to start profile screens, show popups and toasts,
     * and reach the clipboard.
     */
    private AppCompatActivity mContext;
    private RecyclerView rv;
    /**
     * Covers the list both while the first page loads (tv_empty shows the loading text) and when
     * the list is empty (the text is switched to the no-comments message once data arrives).
     */
    private FrameLayout fl_empty;
    private TextView tv_empty;
    private SmartRefreshLayout srl;

    /**
     * Gives a local timestamp to a newly posted comment when the server response has no
     * createTime.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private ImageView iv_close;
    private ImageView iv_emoji;
    private TextView et;
    private TextView tv_send;
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Current reply target. Null, or a target with an empty toUserId, means the next send posts a
     * top-level comment. Set by taps on comment content and cleared in backToOriginState.
     */
    private MyTempCommentBean myTempCommentBean;

    /**
     * Number of sub-comments shown while a thread is collapsed. Threads with more than this get an
     * extra toggle row appended to realShowCommentList.
     */
    public  static final int INIT_SHOW_COMMENTS = 3;

    /**
     * Page size sent with each request. A page shorter than this tells the code the server has no
     * more comments.
     */
    private static final int PAGE_SIZE = 10;
    private String mArticleId = "";
    /**
     * Pagination cursor: the commentId of the last comment received. Empty means the next request
     * fetches the first page.
     */
    private String mLastCommonId = "";
    /**
     * Cleared once a short page arrives. After that, pull-to-load only shows a toast.
     */
    private boolean mCanLoadMore = true;
    /**
     * Only checked for equality with 1, which decides whether populateComment clears the list
     * before appending.
     */
    private int mCurrentPage = 1;
    private float mSlideOffset;
    /**
     * Full display height in pixels, used to size the refresh layout.
     */
    private int mScreenHeight;

    public CommentListDialog(Context context) {
        // Uses the project's bottom-sheet dialog style. The context must be an AppCompatActivity
        // because of the cast in the main constructor.
        this(context,R.style.ZBootomSheetDialog);
    }

    private void initSelf(Context context){
        Window window = getWindow();
        if(window != null){
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            // Three quarters of the screen height, anchored to the bottom. For example, a 2400 px
            // tall display gives a 1800 px dialog.
            lp.height = (int)(context.getResources().getDisplayMetrics().heightPixels * 3d/4);
            window.setAttributes(lp);
            setCanceledOnTouchOutside(true);
        }
    }


    public CommentListDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Throws ClassCastException if the context is not an AppCompatActivity.
        mContext = (AppCompatActivity) context;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Inflated with no parent, so the root's size comes from the dialog window that initSelf
        // sizes afterwards.
        View contentView = View.inflate(context, R.layout.dialog_comment_list, null);

        et = contentView.findViewById(R.id.et);
        tv_send = contentView.findViewById(R.id.tv_send);
        iv_emoji = contentView.findViewById(R.id.iv_emoji);
        fl_empty = contentView.findViewById(R.id.fl_empty);
        tv_empty = contentView.findViewById(R.id.tv_empty);
        iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Views are looked up on the inflated tree before it is attached, so list setup does not
        // depend on the dialog being shown.
        initRv(contentView);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        View view1 = (View)contentView.getParent();
        initInputDialog();
        initListener();
        // Window attributes are applied after setContentView, so the bottom gravity and size are
        // set on the window that now holds the content.
        initSelf(context);
        // Runs inside the superclass constructor, before a subclass's own fields are initialized.
        // An override must therefore not depend on fields set in the subclass constructor.
        mArticleId = getArticleId();
        // Starts the first request immediately, even before show() is called. mLastCommonId is
        // still empty here, so this fetches page one and shows the loading placeholder.
        getCommentData();
    }

    private void initInputDialog() {
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(mContext);
        }
        // Both paths lead back into this dialog: sent text goes to replayComment with the current
        // reply target, and dismissing the input restores the hint and may clear the target.
        inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                replayComment(msg);
            }

            @Override
            public void onDismiss() {
                backToOriginState();
            }
        });
    }

    private void initListener() {
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty hint leaves myTempCommentBean untouched, so a pending reply target from
                // an earlier tap still applies to the next send.
                showInputDialog("");
            }
        });

        iv_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog("");
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // et is only cleared after a successful post, so any text in it is sent directly.
                // Otherwise the input dialog opens instead.
                String content = et.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showInputDialog("");
                } else {
                    replayComment(content);
                }
            }
        });
    }

    private void showInputDialog(String hintInfo) {
        // The hint must be set before show() so the input dialog opens with the right "@name"
        // prompt.
        inputTextMsgDialog.setHintInfo(hintInfo);
        inputTextMsgDialog.show();
    }

    private void initRv(View contentView) {
        srl = contentView.findViewById(R.id.srl);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) srl.getLayoutParams();
        // Three quarters of the screen minus 100dp for the header and input bar. For example, with
        // a 2400 px screen and 100dp converting to 300 px, the list area is 1800 - 300 = 1500 px
        // tall.
        params.height = (int)(mScreenHeight * 3f/4 - DensityUtil.dip2px(mContext, 100));
        srl.setLayoutParams(params);
        srl.setEnableRefresh(true);
        srl.setEnableLoadMore(true);
        //加载更多的底部样式
        ClassicsFooter classicsFooter = new ClassicsFooter(mContext);
        srl.setRefreshFooter(classicsFooter);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page counter is raised before the fetch so populateComment appends instead
                // of clearing. The server request itself pages by cursor, not by page number.
                if (mCanLoadMore) {
                    mCurrentPage++;
                    getCommentData();
                } else {
                    Toast.makeText(mContext, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    // Both finish calls are needed so the footer animation stops even though no
                    // request was made.
                    srl.finishLoadMore();
                    srl.finishRefresh();
                }
            }
        });
        rv = contentView.findViewById(R.id.rv);
        // Keeps the list from taking focus away from the dialog's other views.
        rv.setFocusable(false);
        mCommentList = new ArrayList<>();
        mAdapter = new VSchoolExclusiveAdapter(mContext, mCommentList, false);
        mAdapter.setOnExclusiveAdapterListener(new VSchoolExclusiveAdapter.OnExclusiveAdapterListener() {
            @Override
            public void onLikeClick(int position, VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean, LottieAnimationView laCollectFind) {

            }

            @Override
            public void onHeadImageClick(int position, VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean) {
                Intent intent;
                // Both branches open the same profile screen. Only a comment by someone other than
                // the stored user passes a userId extra.
                if (SpUtil.getString("userId").equals(vSchoolExclusiveCommentBean.userId)) {
                    intent = new Intent(mContext, HomePageOfOtherActivity.class);
                } else {
                    intent = new Intent(mContext, HomePageOfOtherActivity.class);
                    intent.putExtra("userId", vSchoolExclusiveCommentBean.userId);
                }
                mContext.startActivity(intent);
            }


            @Override
            public void onContentItemClick(int position, VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean) {
                // The tapped top-level comment becomes the reply target. Its commentId is later
                // sent as parentCommentId and its author as toUserId.
                et.setHint("@" + vSchoolExclusiveCommentBean.userName);
                myTempCommentBean = new MyTempCommentBean(position, vSchoolExclusiveCommentBean);
                showInputDialog("@" + vSchoolExclusiveCommentBean.userName);
            }

            @Override
            public void onContentItemLongClick(int position, VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean) {
                // The author of the comment, matched against the stored userId, gets copy and
                // delete options. Everyone else can only copy.
                if (SpUtil.getString("userId").equals(vSchoolExclusiveCommentBean.userId)) {
                    new XPopup.Builder(mContext)
                            .asCenterList("", new String[]{"复制", "删除评论"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position1, String text) {
                                            if (position1 == 0) {
                                                copyText("" + vSchoolExclusiveCommentBean.content);
                                            } else if (position1 == 1) {
                                                // true marks a top-level deletion, so deleteComment
                                                // removes the item at position from mCommentList.
                                                // The sub-position argument is not used in that
                                                // case.
                                                deleteComment(vSchoolExclusiveCommentBean.commentId, true, position, 0);
                                            }
                                        }
                                    })
                            .show();
                } else {
                    //只能复制
                    new XPopup.Builder(mContext)
                            .asCenterList("", new String[]{"复制"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position2, String text) {
                                            if (position2 == 0) {
                                                copyText("" + vSchoolExclusiveCommentBean.content);
                                            }
                                        }
                                    })
                            .show();
                }
            }

            @Override
            public void onSubHeadClick(int position, int subPosition, ExclusiveSubCommentBean exclusiveSubCommentBean) {
                Intent intent;
                if (SpUtil.getString("userId").equals(exclusiveSubCommentBean.userId)) {
                    intent = new Intent(mContext, HomePageOfOtherActivity.class);
                } else {
                    intent = new Intent(mContext, HomePageOfOtherActivity.class);
                    intent.putExtra("userId", exclusiveSubCommentBean.userId);
                }
                mContext.startActivity(intent);
            }

            @Override
            public void onSubContentItemClick(int position, int subPosition, ExclusiveSubCommentBean exclusiveSubCommentBean) {
                et.setHint("@" + exclusiveSubCommentBean.userName);
                // The reply target remembers the tapped sub-comment's id and author, but keeps the
                // enclosing top-level comment so the posted reply can be inserted into that thread
                // locally.
                myTempCommentBean = new MyTempCommentBean(position, exclusiveSubCommentBean, mCommentList.get(position));
                showInputDialog("@" + exclusiveSubCommentBean.userName);
            }

            @Override
            public void onSubContentItemLongClick(int position, int subPosition, ExclusiveSubCommentBean exclusiveSubCommentBean) {
                if (SpUtil.getString("userId").equals(exclusiveSubCommentBean.userId)) {
                    //删除或复制自己的评论
                    new XPopup.Builder(mContext)
                            .asCenterList("", new String[]{"复制", "删除评论"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position1, String text) {
                                            if (position1 == 0) {
                                                copyText("" + exclusiveSubCommentBean.content);
                                            } else if (position1 == 1) {
                                                // position is the thread's index in mCommentList,
                                                // and subPosition is used as an index into that
                                                // thread's comments list.
                                                deleteComment(exclusiveSubCommentBean.commentId, false, position, subPosition);
                                            }
                                        }
                                    })
                            .show();
                } else {
                    //只能复制
                    new XPopup.Builder(mContext)
                            .asCenterList("", new String[]{"复制"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position2, String text) {
                                            if (position2 == 0) {
                                                copyText("" + exclusiveSubCommentBean.content);
                                            }
                                        }
                                    })
                            .show();
                }
            }

            @Override
            public void onSubCollapsed(int position) {
                VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean = mCommentList.get(position);
                List<ExclusiveSubCommentBean> comments = vSchoolExclusiveCommentBean.comments;
                List<ExclusiveSubCommentBean> realShowCommentList = vSchoolExclusiveCommentBean.realShowCommentList;
                // Collapsing only rebuilds the view when the thread has more than
                // INIT_SHOW_COMMENTS replies. For example, 5 replies become the first 3 plus a
                // toggle row saying all 5 can be viewed, with isHideState true. With 3 or fewer
                // replies the list is left as is and the row is just redrawn.
                if (comments != null && comments.size() > INIT_SHOW_COMMENTS) {
                    realShowCommentList.clear();
                    realShowCommentList.addAll(comments.subList(0, INIT_SHOW_COMMENTS));
                    ExclusiveSubCommentBean fakeComment = new ExclusiveSubCommentBean();
                    fakeComment.isViewAllComment = true;
                    fakeComment.isHideState = true;
                    fakeComment.readMoreText = "查看全部" + comments.size() + "条评论";
                    realShowCommentList.add(fakeComment);
                }
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void onSubExpanded(int position) {
                VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean = mCommentList.get(position);
                List<ExclusiveSubCommentBean> comments = vSchoolExclusiveCommentBean.comments;
                List<ExclusiveSubCommentBean> realShowCommentList = vSchoolExclusiveCommentBean.realShowCommentList;
                // Expanding shows every reply followed by a toggle row with isHideState false and
                // the collapse text, so the next tap on that row collapses the thread again.
                realShowCommentList.clear();
                realShowCommentList.addAll(comments);
                ExclusiveSubCommentBean fakeComment = new ExclusiveSubCommentBean();
                fakeComment.isViewAllComment = true;
                fakeComment.isHideState = false;
                fakeComment.readMoreText = "收起评论";
                realShowCommentList.add(fakeComment);
                mAdapter.notifyItemChanged(position);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mAdapter);
    }




    /**
     * 获取评论列表
     */
    private void getCommentData() {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", mArticleId);
        // Sends the cursor for every page after the first. Only the first request shows the
        // loading placeholder.
        if (!TextUtils.isEmpty(mLastCommonId)) {
            params.put("commentId", mLastCommonId);
        } else {
            fl_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("加载中...");
        }
        params.put("size", "" + PAGE_SIZE);
        // The request passes through the project's Rxutil scheduler and result transformers before
        // reaching this subscriber, which receives one list of top-level comments.
        DefaultSubscriber<List<VSchoolExclusiveCommentBean>> subscriber = (DefaultSubscriber<List<VSchoolExclusiveCommentBean>>) HttpMethods.getInstance().getApiServer()
                .loadMoreCommentsZ(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<List<VSchoolExclusiveCommentBean>>(mContext){
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<VSchoolExclusiveCommentBean> data) {
                        // All list updates and the end of the refresh/load indicators happen in
                        // populateComment.
                        populateComment(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base class handles the error, both indicators are stopped and
                        // the empty layout is updated to match whatever list is already loaded.
                        super.onError(e);
                        srl.finishRefresh();
                        srl.finishLoadMore();
                        toggleEmptyCommentList();
                    }
                });
    }

    /**
     * 评论填充
     */
    private void populateComment(List<VSchoolExclusiveCommentBean> data) {
        // On page one, old data is dropped and the placeholder text switches from loading to
        // no-comments, so an empty result shows the right message.
        if (mCurrentPage == 1) {
            mCommentList.clear();
            tv_empty.setText("暂无评论");
        }
        //最后一条的id作为请求最后一个评论id
        if (data != null && !data.isEmpty()) {
            // Advances the cursor to the last comment of this batch. An empty or null batch leaves
            // both the cursor and mCanLoadMore unchanged.
            mLastCommonId = data.get(data.size() - 1).commentId;
            int size = data.size();
            // For example, a batch of 7 with PAGE_SIZE 10 marks the end, and later load-more
            // gestures only show the no-more toast.
            if (size < PAGE_SIZE) {
                mCanLoadMore = false;
            }
            for (int i = 0; i < size; i++) {
                VSchoolExclusiveCommentBean eSchoolExclusiveCommentBean = data.get(i);
                List<ExclusiveSubCommentBean> comments = eSchoolExclusiveCommentBean.comments;
                // Builds the visible reply list for each thread. More than INIT_SHOW_COMMENTS
                // replies gives the first three plus a collapsed toggle row, otherwise all replies
                // are shown. Threads with null comments keep whatever realShowCommentList the bean
                // already had.
                if (comments != null) {
                    if (comments.size() > INIT_SHOW_COMMENTS) {
                        eSchoolExclusiveCommentBean.realShowCommentList = new ArrayList<>(comments.subList(0, INIT_SHOW_COMMENTS));
                        ExclusiveSubCommentBean fakeComment = new ExclusiveSubCommentBean();
                        fakeComment.isViewAllComment = true;
                        fakeComment.isHideState = true;
                        fakeComment.readMoreText = "查看全部" + comments.size() + "条评论";
                        eSchoolExclusiveCommentBean.realShowCommentList.add(fakeComment);
                    } else {
                        eSchoolExclusiveCommentBean.realShowCommentList = new ArrayList<>();
                        eSchoolExclusiveCommentBean.realShowCommentList.addAll(comments);
                    }
                }
                mCommentList.add(eSchoolExclusiveCommentBean);
            }
        }
        // The whole list is refreshed because page one may have cleared it and later pages append
        // several rows.
        mAdapter.notifyDataSetChanged();
        toggleEmptyCommentList();
        srl.finishRefresh();
        srl.finishLoadMore();
    }

    /**
     * 评论回复逻辑
     */
    private void replayComment(String content) {

        // Guest users are stopped here before any validation or network call.
        if (!VisitorLoginHelper.canOpt(mContext, 2)) {
            ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(mContext, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        //是一级评论还是子评论
        boolean isReplayOrigin = myTempCommentBean == null || TextUtils.isEmpty(myTempCommentBean.toUserId);
        String localUserAvatar = SpUtil.getString("avatar");
        String localUserId = SpUtil.getString("userId");
        String localUserName = SpUtil.getString("username");
        Map<String, String> params = new HashMap<>();
        params.put("articleId", mArticleId);
        params.put("content", content);
        //子评论
        if (myTempCommentBean != null) {
            params.put("parentCommentId", myTempCommentBean.parentId);
            params.put("toUserId", myTempCommentBean.toUserId);
        }
        // Effectively-final copy so the anonymous subscriber can capture the decision made before
        // the request.
        boolean finalIsReplayOrigin = isReplayOrigin;
        DefaultSubscriber<VsCommentResponseBean> subscriber = (DefaultSubscriber<VsCommentResponseBean>)HttpMethods.getInstance().getApiServer()
                .updateCommendZ(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<VsCommentResponseBean>(mContext) {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(VsCommentResponseBean data) {
                        // Clears any text typed directly into et after a successful post.
                        et.setText("");
                        if (finalIsReplayOrigin) {
                            VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean = new VSchoolExclusiveCommentBean();
                            vSchoolExclusiveCommentBean.content = content;
                            vSchoolExclusiveCommentBean.commentId = data.commentId;
                            // Prefers the server timestamp. Otherwise the current local time is
                            // formatted with simpleDateFormat.
                            if (data.createTime != null && !TextUtils.isEmpty(data.createTime)) {
                                vSchoolExclusiveCommentBean.createTime = data.createTime;
                            } else {
                                vSchoolExclusiveCommentBean.createTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                            }
                            vSchoolExclusiveCommentBean.userAvatar = localUserAvatar;
                            vSchoolExclusiveCommentBean.userId = localUserId;
                            vSchoolExclusiveCommentBean.userName = localUserName;
                            // A new top-level comment goes at index 0 and the list scrolls to it,
                            // so it is shown first no matter which page is loaded.
                            mCommentList.add(0, vSchoolExclusiveCommentBean);
                            mAdapter.notifyDataSetChanged();
                            rv.smoothScrollToPosition(0);
                            Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
                        } else {
                            // The reply is attached to the top-level comment stored in the reply
                            // target, whether a top-level comment or one of its replies was
                            // tapped.
                            VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean = myTempCommentBean.vSchoolExclusiveCommentBean;
                            if (vSchoolExclusiveCommentBean != null) {
                                ExclusiveSubCommentBean exclusiveSubCommentBean = new ExclusiveSubCommentBean();
                                exclusiveSubCommentBean.content = content;
                                exclusiveSubCommentBean.commentId = data.commentId;
                                if (data.createTime != null && !TextUtils.isEmpty(data.createTime)) {
                                    exclusiveSubCommentBean.createTime = data.createTime;
                                } else {
                                    exclusiveSubCommentBean.createTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                                }
                                exclusiveSubCommentBean.userAvatar = localUserAvatar;
                                exclusiveSubCommentBean.userId = localUserId;
                                exclusiveSubCommentBean.userName = localUserName;
                                exclusiveSubCommentBean.toUserName = myTempCommentBean.toUserName;
                                exclusiveSubCommentBean.toUserId = myTempCommentBean.toUserId;
                                //评论列表为空
                                if (vSchoolExclusiveCommentBean.comments == null) {
                                    vSchoolExclusiveCommentBean.comments = new ArrayList<>();
                                }
                                // Replies are inserted newest-first, so a collapsed thread shows
                                // the new reply among its first three.
                                vSchoolExclusiveCommentBean.comments.add(0, exclusiveSubCommentBean);
                                //评论列表大于3
                                if (vSchoolExclusiveCommentBean.comments.size() > INIT_SHOW_COMMENTS) {
                                    //realShowCommentList不为空
                                    if (vSchoolExclusiveCommentBean.realShowCommentList != null) {
                                        List<ExclusiveSubCommentBean> realShowCommentList = vSchoolExclusiveCommentBean.realShowCommentList;
                                        ExclusiveSubCommentBean viewMore = null;
                                        // Looks for the toggle row so its collapsed or expanded
                                        // state carries over after the list is rebuilt.
                                        for (ExclusiveSubCommentBean exclusiveSubCommentBean1 : realShowCommentList) {
                                            if (exclusiveSubCommentBean1.isViewAllComment) {
                                                viewMore = exclusiveSubCommentBean1;
                                                break;
                                            }
                                        }
                                        //已经存在查看更多view
                                        if (viewMore != null) {
                                            // For example, a collapsed thread going from 4 to 5
                                            // replies shows the first 3 plus the same toggle row,
                                            // relabelled with 5. An expanded thread shows all 5
                                            // followed by the unchanged toggle row.
                                            vSchoolExclusiveCommentBean.realShowCommentList.clear();
                                            if (viewMore.isHideState) {
                                                viewMore.readMoreText = "查看全部" + vSchoolExclusiveCommentBean.comments.size() + "条评论";
                                                vSchoolExclusiveCommentBean.realShowCommentList.addAll(vSchoolExclusiveCommentBean.comments.subList(0, INIT_SHOW_COMMENTS));
                                            } else {
                                                vSchoolExclusiveCommentBean.realShowCommentList.addAll(vSchoolExclusiveCommentBean.comments);
                                            }
                                            vSchoolExclusiveCommentBean.realShowCommentList.add(viewMore);
                                        } else {
                                            //原来不足3条，现在超出三条需要构建查看更多view
                                            vSchoolExclusiveCommentBean.realShowCommentList.clear();
                                            // For example, a thread that had 3 replies and no
                                            // toggle row now has 4, so it becomes the first 3 plus
                                            // a new collapsed toggle row labelled with 4.
                                            vSchoolExclusiveCommentBean.realShowCommentList.addAll(vSchoolExclusiveCommentBean.comments.subList(0, INIT_SHOW_COMMENTS));
                                            ExclusiveSubCommentBean fakeComment = new ExclusiveSubCommentBean();
                                            fakeComment.isViewAllComment = true;
                                            fakeComment.isHideState = true;
                                            fakeComment.readMoreText = "查看全部" + vSchoolExclusiveCommentBean.comments.size() + "条评论";
                                            vSchoolExclusiveCommentBean.realShowCommentList.add(fakeComment);
                                        }
                                    } else {
                                        //realShowCommentList为空
                                        vSchoolExclusiveCommentBean.realShowCommentList = new ArrayList<>();
                                        vSchoolExclusiveCommentBean.realShowCommentList.clear();
                                        vSchoolExclusiveCommentBean.realShowCommentList.addAll(vSchoolExclusiveCommentBean.comments.subList(0, INIT_SHOW_COMMENTS));
                                        ExclusiveSubCommentBean fakeComment = new ExclusiveSubCommentBean();
                                        fakeComment.isViewAllComment = true;
                                        fakeComment.isHideState = true;
                                        fakeComment.readMoreText = "查看全部" + vSchoolExclusiveCommentBean.comments.size() + "条评论";
                                        vSchoolExclusiveCommentBean.realShowCommentList.add(fakeComment);
                                    }
                                } else {
                                    //初始化realShowCommentList
                                    if (vSchoolExclusiveCommentBean.realShowCommentList == null) {
                                        // With INIT_SHOW_COMMENTS or fewer replies, every reply is
                                        // shown and no toggle row is needed.
                                        vSchoolExclusiveCommentBean.realShowCommentList = new ArrayList<>();
                                    }
                                    vSchoolExclusiveCommentBean.realShowCommentList.clear();
                                    vSchoolExclusiveCommentBean.realShowCommentList.addAll(vSchoolExclusiveCommentBean.comments);
                                }
                                mAdapter.notifyDataSetChanged();
                                Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // A first comment on an empty article has to switch the list back into
                        // view.
                        toggleEmptyCommentList();
                        // Closes the input dialog and either clears the reply target or keeps it,
                        // depending on any text left in the input.
                        backToOriginState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 恢复输入框初始状态
     */
    private void backToOriginState() {
        // Runs both when the input dialog is dismissed and after a successful post. Reading the
        // leftover text before dismissing decides whether the reply target survives.
        String content = "";
        if (inputTextMsgDialog != null) {
            content = inputTextMsgDialog.getText();
            inputTextMsgDialog.dismiss();
        }
        // With no reply target and no leftover text, the bar returns to the default prompt.
        // Leftover text with no target changes nothing.
        if (myTempCommentBean == null) {
            if (TextUtils.isEmpty(content)) {
                et.setText("");
                et.setHint("输入评论");
            }
        } else {
            // No leftover text ends the reply, so the target is dropped and the default prompt
            // comes back.
            if (TextUtils.isEmpty(content)) {
                myTempCommentBean = null;
                et.setText("");
                et.setHint("输入评论");
            } else {
                String toUserId = myTempCommentBean.toUserId;
                String toUserName = myTempCommentBean.toUserName;
                // With leftover text, a target that has an author keeps its "@name" hint so the
                // next send still replies to it. A target without an author is dropped.
                if (!TextUtils.isEmpty(toUserId)) {
                    et.setHint("@" + toUserName);
                } else {
                    myTempCommentBean = null;
                    et.setHint("输入评论");
                }
            }
        }
    }

    /**
     * 长按删除评论
     */
    private void deleteComment(String commentId, boolean isPrimaryComment, int pos, int subPos) {
        // The request carries only the comment id. The local list is changed only after the server
        // answers.
        Map<String, String> map = new HashMap<>();
        map.put("commentId", commentId);
        DefaultSubscriber<Integer> subscriber = (DefaultSubscriber<Integer>)HttpMethods.getInstance().getApiServer()
                .deleteCommend(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(mContext) {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Integer data) {
                        // Any non-negative result counts as success. A negative value only shows
                        // the failure toast and leaves the list unchanged.
                        if (data >= 0) {
                            //删除成功
                            if (isPrimaryComment) {
                                // pos is the index from when the long-press happened, so the list
                                // must not have shifted in the meantime.
                                mCommentList.remove(pos);
                                mAdapter.notifyDataSetChanged();
                                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                toggleEmptyCommentList();
                            } else {
                                VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean = mCommentList.get(pos);
                                if (vSchoolExclusiveCommentBean == null) {
                                    return;
                                }
                                List<ExclusiveSubCommentBean> comments = vSchoolExclusiveCommentBean.comments;
                                if (comments != null) {
                                    // An out-of-range subPos skips the removal, but the success
                                    // toast is still shown.
                                    if (comments.size() > subPos) {
                                        comments.remove(subPos);
                                        //删除后评论还有3条以上评论
                                        if (comments.size() > INIT_SHOW_COMMENTS) {
                                            // With more than INIT_SHOW_COMMENTS replies left, the
                                            // visible list is rebuilt only if it already has a
                                            // toggle row. Its collapsed or expanded state is kept.
                                            List<ExclusiveSubCommentBean> realShowCommentList = vSchoolExclusiveCommentBean.realShowCommentList;
                                            if (realShowCommentList != null) {
                                                ExclusiveSubCommentBean viewMore = null;
                                                for (int i = 0; i < realShowCommentList.size(); i++) {
                                                    ExclusiveSubCommentBean exclusiveSubCommentBean = realShowCommentList.get(i);
                                                    if (exclusiveSubCommentBean.isViewAllComment) {
                                                        viewMore = exclusiveSubCommentBean;
                                                        break;
                                                    }
                                                }
                                                if (viewMore != null) {
                                                    realShowCommentList.clear();
                                                    // For example, a collapsed thread going from 5 to 4
                                                    // replies shows the first 3 plus the toggle row
                                                    // relabelled with 4.
                                                    if (viewMore.isHideState) {
                                                        realShowCommentList.addAll(comments.subList(0, INIT_SHOW_COMMENTS));
                                                        viewMore.readMoreText = "查看全部" + comments.size() + "条评论";
                                                        realShowCommentList.add(viewMore);
                                                    } else {
                                                        realShowCommentList.addAll(comments);
                                                        realShowCommentList.add(viewMore);
                                                    }
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        } else {
                                            // When INIT_SHOW_COMMENTS or fewer replies remain,
                                            // every reply is shown and the toggle row is dropped.
                                            List<ExclusiveSubCommentBean> realShowCommentList = vSchoolExclusiveCommentBean.realShowCommentList;
                                            if (realShowCommentList == null) {
                                                realShowCommentList = new ArrayList<>();
                                            }
                                            realShowCommentList.clear();
                                            realShowCommentList.addAll(comments);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(mContext, "删除失败,请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 空评论布局与评论列表的显示与隐藏
     */
    private void toggleEmptyCommentList() {
        // Empty-state and list visibility are always opposite, decided only by the number of
        // top-level comments.
        if (mCommentList.size() == 0) {
            rv.setVisibility(View.GONE);
            fl_empty.setVisibility(View.VISIBLE);
        } else {
            rv.setVisibility(View.VISIBLE);
            fl_empty.setVisibility(View.GONE);
        }
    }

    private void copyText(String text) {
        ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        //创建ClipData对象
        //第一个参数只是一个标记，随便传入。
        //第二个参数是要复制到剪贴板的文本。
        ClipData clipData = ClipData.newPlainText("label", text);
        // The clipboard entry is plain text with a fixed label. Only the text is meant for
        // pasting.
        cm.setPrimaryClip(clipData);
        Toast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reply target stored between tapping a comment and sending text. parentId and toUserId come
     * from the tapped comment itself, while vSchoolExclusiveCommentBean is always the top-level
     * thread where the new reply is shown locally.
     */
    private static class MyTempCommentBean {
        public String parentId;
        public String toUserId;
        public String toUserName;
        public int position;
        public VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean;

        //一级回复
        public MyTempCommentBean(int position, VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean) {
            // Top-level tap: the thread and the replied-to comment are the same bean.
            parentId = vSchoolExclusiveCommentBean.commentId;
            toUserId = vSchoolExclusiveCommentBean.userId;
            toUserName = vSchoolExclusiveCommentBean.userName;
            this.vSchoolExclusiveCommentBean = vSchoolExclusiveCommentBean;
            this.position = position;
        }

        //二级回复
        public MyTempCommentBean(int position, ExclusiveSubCommentBean exclusiveSubCommentBean, VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean) {
            // Sub-comment tap: the parent id and recipient come from the sub-comment, while the
            // thread is passed in separately by the caller.
            parentId = exclusiveSubCommentBean.commentId;
            toUserId = exclusiveSubCommentBean.userId;
            toUserName = exclusiveSubCommentBean.userName;
            this.vSchoolExclusiveCommentBean = vSchoolExclusiveCommentBean;
            this.position = position;
        }
    }

    /**
     * Supplies the article whose comments are loaded and posted. It is called from the
     * constructor, so its result cannot depend on subclass state set later.
     */
    public abstract String getArticleId();

    /**
     * Passes release through to the input dialog, the only resource this class asks to release.
     */
    public void release() {
        if (inputTextMsgDialog != null) {
            inputTextMsgDialog.release();
        }
    }
}
