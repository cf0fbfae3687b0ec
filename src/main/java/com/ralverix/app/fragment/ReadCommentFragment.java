/*
 * Shows and edits the comment thread under one article, and drives the like, collect and comment
 * bar that the hosting activity owns. onViewCreated takes the activity's bar views, reads the
 * article id from the "id" argument, wires the listeners, starts watching the keyboard height and
 * loads the first page. Pages of top-level comments arrive through pull-to-refresh and load-more,
 * are appended to mCommentList, and each one gets a visible sub-reply list capped at
 * INIT_SHOW_COMMENTS plus a marker row that toggles expand and collapse. Posting, deleting and
 * liking call the server first, then patch mCommentList, the visible reply lists and the counters
 * in mDetailBean in place instead of reloading. The keyboard callback, the emoji button and
 * backToOriginState share the showKb, showEmoji and isClickIvEmoji flags to decide whether the
 * bottom bar shows the send button, the emoji panel or the compose buttons.
 */
package com.ralverix.app.fragment;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.adapter.VSchoolExclusiveAdapter;
import com.ralverix.app.bean.ExclusiveSubCommentBean;
import com.ralverix.app.bean.VSchoolExclusiveCommentBean;
import com.ralverix.app.bean.VsCommentResponseBean;
import com.ralverix.app.bean.VsExclusiveDetailBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.widget.emoji.EmojiLayout;
import com.ralverix.app.widget.emoji.KeyboardHeightObserver;
import com.ralverix.app.widget.emoji.KeyboardHeightProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every listener interface that this class implements funnels its clicks into onClick, which
 * dispatches on the view id. This covers its own sort label and also the bar views that it borrows
 * from the activity.
 */
public class ReadCommentFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.srl)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_comment)
    RecyclerView mRvComment;
    @BindView(R.id.fl_empty)
    FrameLayout mFlEmpty;
    @BindView(R.id.tv_total_comment)
    TextView mTvTotalComment;
    @BindView(R.id.tv_sort)
    TextView mTvSort;
    /**
     * Set from the "id" argument in onViewCreated and sent as articleId with every request. It
     * stays "" when the fragment has no arguments.
     */
    private String mArticleId = "";


    /**
     * The adapter's backing list. Refresh clears it, load-more appends to it, a new top-level
     * comment goes in at index 0, and a delete removes from it by adapter position.
     */
    private List<VSchoolExclusiveCommentBean> mCommentList;
    private VSchoolExclusiveAdapter mAdapter;


    /**
     * onViewCreated starts this as an empty bean, so the counter arithmetic works before
     * setDetailBean supplies the server values. It holds likeTimes, collectionTimes and
     * commentTimes, which this class changes locally after each successful action.
     */
    private VsExclusiveDetailBean mDetailBean;
    private static final int TYPE_SORT_LOVE = 1;
    private static final int TYPE_SORT_TIME = 2;
    private static final int PAGE_SIZE = 10;
    /**
     * Toggled by the sort label. getCommentData turns it into the request's sort value, "hot" for
     * TYPE_SORT_LOVE and "time" for TYPE_SORT_TIME.
     */
    private int mSortType = TYPE_SORT_LOVE;//默认按热度
    /**
     * A 1-based page index. It resets to 1 on refresh, goes up before each load-more request, and
     * goes back down if that request fails.
     */
    private int mCurrentPage = 1;
    /**
     * Cleared when a page returns fewer than PAGE_SIZE items, and set again only by
     * refreshCommentData. While it is false, load-more just stops the loading indicator.
     */
    private boolean mCanLoadMore = true;

    /**
     * The number of sub-replies shown before the "view all" marker row is appended.
     * populateComment, onSubCollapsed, replayComment and deleteComment all use the same cut.
     */
    public static final int INIT_SHOW_COMMENTS = 3;
    /**
     * A lazy cache for changeOffset only. The keyboard callback reads fresh layout params from
     * mLlBottom on its own.
     */
    private ConstraintLayout.LayoutParams bottomLayoutParams;

    /**
     * Copies the input bar, counters, Lottie views and emoji panel out of ReadDetailActivity into
     * this fragment's fields. It must run before any other setup step, because handKb,
     * initListener and showSend use these fields. Under any other host activity they stay null.
     */
    private void getSomeViews() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ReadDetailActivity) {
            ReadDetailActivity readDetailActivity = (ReadDetailActivity) activity;
            llCompose = readDetailActivity.llCompose;
            tvLove = readDetailActivity.tvLove;
            tvCollect = readDetailActivity.tvCollect;
            tvComment = readDetailActivity.tvComment;
            tvSend = readDetailActivity.tvSend;
            mEt = readDetailActivity.mEt;
            llLike = readDetailActivity.llLike;
            lottieAnimationView_like = readDetailActivity.lottieAnimationView_like;
            llCollection = readDetailActivity.llCollection;
            lottieView_collection = readDetailActivity.lottieView_collection;
            llComment = readDetailActivity.llComment;
            lottieView_comment = readDetailActivity.lottieView_comment;
            ivEmoji = readDetailActivity.ivEmoji;
            emojiLayout = readDetailActivity.emojiLayout;
            mLlBottom = readDetailActivity.mLlBottom;
        }
    }

    /**
     * Pushes the local collection count to the activity so its own display can match. It reads
     * mDetailBean without a null check, so it expects the bean to be set, which onViewCreated
     * ensures.
     */
    public void changeCollectionNum() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ReadDetailActivity) {
            ReadDetailActivity readDetailActivity = (ReadDetailActivity) activity;
            readDetailActivity.changeCollectionNum(mDetailBean.collectionTimes);
        }
    }

    /**
     * Negative values are clamped to 0 and stored as collectionTimes. No view is
     * updated, and a null bean is ignored.
     */
    public void changeFragmentCollectionNum(long num) {
        if (num < 0) {
            num = 0;
        }
        if (mDetailBean != null) {
            mDetailBean.collectionTimes = num;
        }
    }

    /**
     * Replaces the placeholder bean with server data and syncs the bar. Each Lottie icon jumps to
     * its end frame (1) when the flag is non-zero and to its start frame (0) otherwise, and the
     * three counters and the header total are filled in. The view fields must already exist, so
     * this only works after onViewCreated; a null bean leaves everything as it was.
     */
    public void setDetailBean(VsExclusiveDetailBean bean) {
        if (bean == null) {
            return;
        }
        this.mDetailBean = bean;
        //设值
        if (mDetailBean.isLike != 0) {
            lottieAnimationView_like.setProgress(1f);
        } else {
            lottieAnimationView_like.setProgress(0f);
        }
        if (mDetailBean.isCollection != 0) {
            lottieView_collection.setProgress(1f);
        } else {
            lottieView_collection.setProgress(0f);
        }
        tvLove.setText(mDetailBean.likeTimes + "");
        tvCollect.setText(mDetailBean.collectionTimes + "");
        tvComment.setText(mDetailBean.commentTimes + "");
        mTvTotalComment.setText(mDetailBean.commentTimes + "条评论");
    }

    private static class MyTempCommentBean {
        public String toUserName;
        public String toUserId;
        public String parentId;
        public VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean;
        public int position;

        /**
         * A reply to a top-level comment. The comment is both the parent on the server and the
         * thread that receives the new reply.
         */
        public MyTempCommentBean(int position, VSchoolExclusiveCommentBean commentBean) {
            this.parentId = commentBean.commentId;
            this.toUserId = commentBean.userId;
            this.toUserName = commentBean.userName;
            this.vSchoolExclusiveCommentBean = commentBean;
            this.position = position;
        }

        /**
         * A reply to a second-level reply. parentId and the addressed user come from that reply,
         * and the enclosing top-level comment is kept as the thread to update.
         */
        public MyTempCommentBean(int position, ExclusiveSubCommentBean exclusiveSubCommentBean,
                                 VSchoolExclusiveCommentBean commentBean) {
            this.parentId = exclusiveSubCommentBean.commentId;
            this.toUserId = exclusiveSubCommentBean.userId;
            this.toUserName = exclusiveSubCommentBean.userName;
            this.vSchoolExclusiveCommentBean = commentBean;
            this.position = position;
        }
    }

    /**
     * Null means the next send posts a new top-level comment. An item click sets it, and
     * backToOriginState clears it once the input is empty.
     */
    private MyTempCommentBean myTempCommentBean;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_read_comment, container, false);
    }


    /**
     * Sets the bottom bar's bottom margin in pixels, for example to lift it above something the
     * caller knows about. The layout params are read once and reused on later calls.
     */
    public void changeOffset(int offset) {
        if (bottomLayoutParams == null) {
            bottomLayoutParams = (ConstraintLayout.LayoutParams) mLlBottom.getLayoutParams();
        }
        bottomLayoutParams.bottomMargin = offset;
        mLlBottom.setLayoutParams(bottomLayoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // This must come before handKb, initListener and showSend, because all three use the
        // activity views copied here.
        getSomeViews();

        Bundle arguments = getArguments();
        if (arguments != null) {
            mArticleId = arguments.getString("id");
        }
        // A fresh bean, so the like, collect and comment counts start at 0 until setDetailBean
        // delivers real values.
        mDetailBean = new VsExclusiveDetailBean();
        lottieView_comment.setProgress(0);
        handKb();
        initListener();
        // The bar starts in its resting state, with the compose buttons visible and the send
        // button hidden.
        showSend(false);
        handCommentRv();
        // Registers the refresh and load-more listeners, then loads page 1 at once.
        fetchData();

        // Puts the bar back flat at the bottom in case a margin is still there from the keyboard.
        // Later keyboard callbacks set it again.
        ConstraintLayout.LayoutParams bottomLp = (ConstraintLayout.LayoutParams) mLlBottom.getLayoutParams();
        bottomLp.bottomMargin = 0;
        Log.i("tracelog", " bottom:" + bottomLp.bottomMargin);
        mLlBottom.setLayoutParams(bottomLp);
    }

    /**
     * Handles every click in one place. The emoji branch toggles between the keyboard and the
     * emoji panel, the sort branch flips the order and reloads from page 1, and the like and
     * collection rows both go through articleCollectOrLike with types 1 and 2.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // isClickIvEmoji tells the keyboard-hidden callback that the emoji button caused the hide,
        // so it shows the panel instead of resetting the bar.
        if (id == R.id.iv_emoji) {
            this.isClickIvEmoji = true;
            mEt.setFocusable(true);
            mEt.setFocusableInTouchMode(true);
            mEt.requestFocus();
            // The keyboard is up. Hiding it and setting showEmoji makes the next keyboard
            // callback, with height 0, see isClickIvEmoji and showEmoji together and reveal the
            // emoji panel.
            if (showKb) {//当前软键盘显示时，隐藏软键盘，显示自定表情
                hideSoftInput();
                showSend(true);
                showEmoji = true;
                return;
            }
            // This assigns and then tests. It flips showEmoji and branches on the new value: if it
            // becomes true, the panel opens directly; if it becomes false, the keyboard opens, and
            // its height callback hides the panel.
            if (showEmoji = !showEmoji) {
                emojiLayout.setVisibility(View.VISIBLE);
                showSend(true);
            } else {
                showSoftInputFromWindow();//软键盘显示时会出发监听->显示
                showSend(true);
            }
        } else if (id == R.id.et) {
            // A tap on the text field means the keyboard is up, not the emoji panel, so a later
            // keyboard hide resets the bar.
            this.showKb = true;
            this.isClickIvEmoji = false;
        } else if (id == R.id.tv_send) {
            replayComment();
        } else if (id == R.id.tv_sort) {//排序
            // Two-state toggle. Refreshing afterwards drops the loaded pages, because they were
            // fetched in the old order.
            if (mSortType == TYPE_SORT_LOVE) {
                mSortType = TYPE_SORT_TIME;
                mTvSort.setText("按时间");
            } else if (mSortType == TYPE_SORT_TIME) {
                mSortType = TYPE_SORT_LOVE;
                mTvSort.setText("按热度");
            }
            refreshCommentData();
        } else if (id == R.id.ll_like) {
            articleCollectOrLike(1);
        } else if (id == R.id.ll_collection) {
            articleCollectOrLike(2);
        }
    }

    /**
     * The comment-bar entry in llComment also goes to onClick, but no branch there matches its id.
     */
    private void initListener() {
        mTvSort.setOnClickListener(this);
        llLike.setOnClickListener(this);
        llCollection.setOnClickListener(this);
        llComment.setOnClickListener(this);
        ivEmoji.setOnClickListener(this);
        mEt.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        emojiLayout.setOnEmojiListener(new EmojiLayout.OnEmojiListener() {
            @Override
            public void onDelete() {
                // With empty text there is nothing to delete, so no key events are sent.
                if (TextUtils.isEmpty(mEt.getText().toString())) return;
                // Deleting is done by sending a DEL key press and release to the field, so it
                // removes text the same way the keyboard's backspace would at the cursor.
                KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                mEt.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
                mEt.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);
            }

            @Override
            public void onItemClick(String emojiStr) {
                // The emoji text goes in at the start of the selection, so it lands where the
                // cursor is without moving it to the end.
                int index = mEt.getSelectionStart();//获取光标所在位置
                Editable editable = mEt.getText();//获取EditText的文字
                editable.insert(index, emojiStr);//光标所在位置插入文字
            }
        });
    }

    /**
     * Creates the list and adapter and routes every adapter callback. Clicks on a comment or a
     * reply set the reply target and open the keyboard, long presses offer copy (and delete for
     * the user's own comments), clicks on a head open a profile, and the marker row expands or
     * collapses the visible replies.
     */
    private void handCommentRv() {
        // Keeps the list from taking focus, so it does not pull focus away from the input field.
        mRvComment.setFocusable(false);
        mCommentList = new ArrayList<>();
        mAdapter = new VSchoolExclusiveAdapter(requireActivity(), mCommentList);
        mAdapter.setOnExclusiveAdapterListener(new VSchoolExclusiveAdapter.OnExclusiveAdapterListener() {
            @Override
            public void onContentItemLongClick(int position, VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean) {
                // Ownership is decided by comparing the stored "userId" preference with the
                // comment's author. Only the owner gets the second menu entry, delete, whose index
                // is 1.
                if (SpUtil.getString("userId").equals(vSchoolExclusiveCommentBean.userId)) {
                    new XPopup.Builder(requireActivity()).asCenterList("", new String[]{"复制", "删除评论"},
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position2, String text) {
                                    if (position2 == 0) {//复制文本
                                        copyText(vSchoolExclusiveCommentBean.content + "");
                                    } else if (position2 == 1) {
                                        deleteComment(vSchoolExclusiveCommentBean.commentId, true, position, 0);
                                    }
                                }
                            }).show();
                } else {
                    new XPopup.Builder(requireActivity()).asCenterList("", new String[]{"复制"},
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    if (position == 0) {//复制文本
                                        copyText(vSchoolExclusiveCommentBean.content + "");
                                    }
                                }
                            }).show();
                }
            }

            @Override
            public void onContentItemClick(int position, VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean) {//回复一级评论
                mEt.setHint("@" + vSchoolExclusiveCommentBean.userName);
                // The target is this top-level comment, so the reply is sent with it as parent and
                // added to its own reply list.
                myTempCommentBean = new MyTempCommentBean(position, vSchoolExclusiveCommentBean);
                showSoftInputFromWindow();
            }

            @Override
            public void onHeadImageClick(int position, VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean) {
                Intent intent;
                // Both branches open the same screen. Only the non-owner branch passes the
                // author's userId.
                if (SpUtil.getString("userId").equals(vSchoolExclusiveCommentBean.userId)) {
                    intent = new Intent(requireActivity(), HomePageOfOtherActivity.class);
                } else {
                    intent = new Intent(requireActivity(), HomePageOfOtherActivity.class);
                    intent.putExtra("userId", vSchoolExclusiveCommentBean.userId);
                }
                startActivity(intent);
            }

            @Override
            public void onLikeClick(int position, VSchoolExclusiveCommentBean vSchoolExclusiveCommentBean,
                                    LottieAnimationView lottieAnimationView) {
                commentLikeOrNot(position, vSchoolExclusiveCommentBean, lottieAnimationView);
            }

            @Override
            public void onSubHeadClick(int position, int subPosition, ExclusiveSubCommentBean exclusiveSubCommentBean) {
                Intent intent;
                if (SpUtil.getString("userId").equals(exclusiveSubCommentBean.userId)) {
                    intent = new Intent(requireActivity(), HomePageOfOtherActivity.class);
                } else {
                    intent = new Intent(requireActivity(), HomePageOfOtherActivity.class);
                    intent.putExtra("userId", exclusiveSubCommentBean.userId);
                }
                startActivity(intent);
            }

            @Override
            public void onSubContentItemClick(int position, int subPosition,
                                              ExclusiveSubCommentBean exclusiveSubCommentBean) {//回复二级评论
                mEt.setHint("@" + exclusiveSubCommentBean.userName);
                // Builds the target from the tapped reply, but the thread to update is looked up
                // in mCommentList at the parent's position.
                myTempCommentBean = new MyTempCommentBean(position, exclusiveSubCommentBean,
                        mCommentList.get(position));
                showSoftInputFromWindow();
            }

            @Override
            public void onSubContentItemLongClick(int position,
                                                  int subPosition,
                                                  ExclusiveSubCommentBean exclusiveSubCommentBean) {
                // The same owner test as for top-level comments. Delete passes isPrimaryComment
                // false, along with both the parent position and the reply index.
                if (SpUtil.getString("userId").equals(exclusiveSubCommentBean.userId)) {
                    new XPopup.Builder(requireActivity()).asCenterList("", new String[]{"复制", "删除评论"},
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position2, String text) {
                                    if (position2 == 0) {//复制文本
                                        copyText(exclusiveSubCommentBean.content + "");
                                    } else if (position2 == 1) {
                                        deleteComment(exclusiveSubCommentBean.commentId, false, position, subPosition);
                                    }
                                }
                            }).show();
                } else {
                    new XPopup.Builder(requireActivity()).asCenterList("", new String[]{"复制"},
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position2, String text) {
                                    if (position2 == 0) {//复制文本
                                        copyText(exclusiveSubCommentBean.content + "");
                                    }
                                }
                            }).show();
                }
            }

            // Called from the marker row while it is expanded. With more than INIT_SHOW_COMMENTS
            // replies, the visible list is cut back to the first three plus a collapsed marker;
            // for example, 5 replies give 3 rows plus a marker whose text carries the count 5.
            // With three replies or fewer, only the row is redrawn.
            @Override
            public void onSubCollapsed(int position) {
                VSchoolExclusiveCommentBean bean = mCommentList.get(position);
                List<ExclusiveSubCommentBean> comments = bean.comments;
                List<ExclusiveSubCommentBean> realShowCommentList = bean.realShowCommentList;
                // For three replies or fewer there is no marker to show, so the visible list stays
                // as it is.
                if (comments != null && comments.size() > INIT_SHOW_COMMENTS) {
                    realShowCommentList.clear();
                    realShowCommentList.addAll(comments.subList(0, INIT_SHOW_COMMENTS));
                    ExclusiveSubCommentBean exclusiveSubCommentBean = new ExclusiveSubCommentBean();
                    exclusiveSubCommentBean.isViewAllComment = true;
                    exclusiveSubCommentBean.isHideState = true;
                    exclusiveSubCommentBean.readMoreText = "查看全部" + comments.size() + "条评论";
                    realShowCommentList.add(exclusiveSubCommentBean);
                }
                //刷新
                mAdapter.notifyItemChanged(position);
            }

            // Shows every reply and then a marker whose isHideState is false. That flag is what
            // replayComment and deleteComment later check to keep the thread expanded.
            @Override
            public void onSubExpanded(int position) {
                VSchoolExclusiveCommentBean bean = mCommentList.get(position);
                List<ExclusiveSubCommentBean> comments = bean.comments;
                List<ExclusiveSubCommentBean> realShowCommentList = bean.realShowCommentList;
                realShowCommentList.clear();
                realShowCommentList.addAll(comments);
                ExclusiveSubCommentBean exclusiveSubCommentBean = new ExclusiveSubCommentBean();
                exclusiveSubCommentBean.isViewAllComment = true;
                exclusiveSubCommentBean.isHideState = false;
                exclusiveSubCommentBean.readMoreText = "收起评论";
                realShowCommentList.add(exclusiveSubCommentBean);
                //刷新
                mAdapter.notifyItemChanged(position);
            }
        });
        mRvComment.setLayoutManager(new LinearLayoutManager(requireActivity(),
                RecyclerView.VERTICAL, false));
        mRvComment.setAdapter(mAdapter);
    }

    /**
     * Load-more is refused here, not in the request path, once mCanLoadMore is false.
     * finishLoadMore is still called, so the footer spinner stops.
     */
    private void fetchData() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//刷新
                refreshCommentData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (mCanLoadMore) {
                    loadMoreCommentData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });
        // The first load happens here, after both listeners are in place.
        refreshCommentData();
    }

    /**
     * Resetting mCanLoadMore matters because an earlier short page may have switched it off.
     */
    private void refreshCommentData() {
        mCurrentPage = 1;
        mCanLoadMore = true;
        getCommentData();
    }

    /**
     * The page goes up before the request. If the request fails, onError steps it back, so a retry
     * asks for the same page.
     */
    private void loadMoreCommentData() {
        mCurrentPage += 1;
        getCommentData();
    }

    /**
     * Fetches page mCurrentPage with PAGE_SIZE entries in the current sort order. Results go to
     * populateComment; on failure, both loading indicators stop and the empty view is updated.
     */
    private void getCommentData() {
        String type = mSortType == TYPE_SORT_LOVE ? "hot" : "time";
        HttpMethods.getInstance().getApiServer()
                .requestMeCommentList(mArticleId, PAGE_SIZE, mCurrentPage,
                        type)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<List<VSchoolExclusiveCommentBean>>(requireActivity()) {
                    @Override
                    public void onNext(List<VSchoolExclusiveCommentBean> list) {
                        populateComment(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only load-more pages are rolled back. A failed refresh keeps page 1, so
                        // the index never goes below 1.
                        if (mCurrentPage > 1) {
                            mCurrentPage -= 1;
                        }
                        // Both indicators are finished because this handler serves both refresh
                        // and load-more.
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
     * Merges one page into mCommentList and prepares each comment's visible reply list. Page 1
     * replaces the list. A page shorter than PAGE_SIZE, for example 7 items, switches load-more
     * off. A comment with 5 replies shows the first 3 plus a collapsed marker, four rows in all.
     */
    private void populateComment(List<VSchoolExclusiveCommentBean> list) {
        // Clearing at this point, not before the request, keeps the old items on screen while a
        // refresh is running.
        if (mCurrentPage == 1) {
            mCommentList.clear();//刷新
        }
        if (list != null) {
            int size = list.size();
            // A null list leaves mCanLoadMore untouched, so only a non-null short page ends
            // paging.
            if (size < PAGE_SIZE) {
                mCanLoadMore = false;
            }
            VSchoolExclusiveCommentBean bean;
            for (int i = 0; i < size; i++) {
                bean = list.get(i);
                List<ExclusiveSubCommentBean> comments = bean.comments;
                if (comments != null) {
                    // More than three replies: copy the first three into a new list, so later
                    // edits to realShowCommentList do not go through to comments, and add a "view
                    // all N" marker with isHideState true.
                    if (comments.size() > INIT_SHOW_COMMENTS) {//大于3条
                        bean.realShowCommentList =
                                new ArrayList<>(comments.subList(0, INIT_SHOW_COMMENTS));
                        ExclusiveSubCommentBean exclusiveSubCommentBean = new ExclusiveSubCommentBean();
                        exclusiveSubCommentBean.isViewAllComment = true;
                        exclusiveSubCommentBean.isHideState = true;
                        exclusiveSubCommentBean.readMoreText = "查看全部" + comments.size() + "条评论";
                        bean.realShowCommentList.add(exclusiveSubCommentBean);
                    } else {
                        // Three replies or fewer are all shown, with no marker. Comments whose
                        // reply list is null keep whatever realShowCommentList they arrived with.
                        bean.realShowCommentList = new ArrayList<>();
                        bean.realShowCommentList.addAll(comments);
                    }
                }
                mCommentList.add(bean);
            }
        }
        // A full refresh is needed because the list may have been cleared and refilled, not just
        // appended.
        mAdapter.notifyDataSetChanged();//刷新
        toggleEmptyCommentList();//切换是否是空评论状态
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Sends the input text either as a new top-level comment or as a reply to myTempCommentBean,
     * then patches the local list from the server's commentId and createTime, bumps the comment
     * count and resets the bar.
     */
    private void replayComment() {
        // Text that is only whitespace trims to empty and is rejected with a toast before any
        // request is made.
        String content = mEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(requireActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // A target without a toUserId is treated as a top-level post, even though its parentId may
        // still go into the request.
        boolean tempIsReplayOrigin = myTempCommentBean == null ||
                TextUtils.isEmpty(myTempCommentBean.toUserId);//是否回复原帖
        // Snapshot of the target and the local user's profile at send time. The callback works
        // from these, so tapping another comment while the request is in flight does not change
        // where the reply lands.
        final MyTempCommentBean tempCommentBean = myTempCommentBean;
        final String localUserAvatar = SpUtil.getString("avatar");
        final String localUserId = SpUtil.getString("userId");
        final String localUserName = SpUtil.getString("username");
        Map<String, String> map = new HashMap<>();
        map.put("articleId", mArticleId);
        map.put("content", content);
        // The parent and addressed user are sent only when there is a target. A top-level post
        // carries just articleId and content.
        if (myTempCommentBean != null) {
            map.put("parentId", myTempCommentBean.parentId);
            map.put("toUserId", myTempCommentBean.toUserId);
        }
        HttpMethods.getInstance().getApiServer()
                .meArticleAddComment(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<VsCommentResponseBean>(requireActivity()) {
                    @Override
                    public void onNext(VsCommentResponseBean vsCommentResponseBean) {
                        // The field is cleared first so that backToOriginState, called at the end,
                        // sees empty text, drops the reply target and restores the default hint.
                        mEt.setText("");
                        if (tempIsReplayOrigin) {
                            VSchoolExclusiveCommentBean exclusiveCommentBean =
                                    new VSchoolExclusiveCommentBean();
                            exclusiveCommentBean.content = content;
                            exclusiveCommentBean.commentId = vsCommentResponseBean.commentId;
                            exclusiveCommentBean.createTime = vsCommentResponseBean.createTime;
                            exclusiveCommentBean.userAvatar = localUserAvatar;
                            exclusiveCommentBean.userId = localUserId;
                            exclusiveCommentBean.userName = localUserName;
                            // The new top-level comment goes to the front, using the server's id
                            // and time and the profile read before sending, and the list scrolls
                            // to it.
                            mCommentList.add(0, exclusiveCommentBean);
                            mAdapter.notifyDataSetChanged();//刷新最新
                            mRvComment.smoothScrollToPosition(0);//滑动到最顶端
                            Toast.makeText(requireActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                        } else {//回复楼中楼 后端返回commentId
                            // This reads the reply target captured before the request.
                            // vSchoolExclusiveCommentBean is
                            // always the top-level comment, even when replying to a second-level
                            // one.
                            VSchoolExclusiveCommentBean cc = tempCommentBean.vSchoolExclusiveCommentBean;
                            // A target that has no thread attached skips the local update, so
                            // neither the reply nor the success toast appears.
                            if (cc != null) {
                                //已有数据后进行添加
                                ExclusiveSubCommentBean exclusiveSubCommentBean
                                        = new ExclusiveSubCommentBean();
                                exclusiveSubCommentBean.content = content;
                                exclusiveSubCommentBean.createTime = vsCommentResponseBean.createTime;
                                exclusiveSubCommentBean.commentId = vsCommentResponseBean.commentId;
                                exclusiveSubCommentBean.userAvatar = localUserAvatar;
                                exclusiveSubCommentBean.userId = localUserId;
                                exclusiveSubCommentBean.userName = localUserName;
                                exclusiveSubCommentBean.toUserName = tempCommentBean.toUserName;
                                exclusiveSubCommentBean.toUserId = tempCommentBean.toUserId;
                                // A thread with no replies yet gets a list, so the new reply can
                                // be stored.
                                if (cc.comments == null) {
                                    cc.comments = new ArrayList<>();
                                }
                                // New replies go to the front, so with a collapsed thread the
                                // reply is among the three visible rows.
                                cc.comments.add(0, exclusiveSubCommentBean);
                                // Above the cap, the visible list is rebuilt. For example, 3
                                // replies plus this one make 4, so a collapsed thread shows the
                                // first 3 and a marker for 4, while an expanded thread shows all 4
                                // and its marker.
                                if (cc.comments.size() > INIT_SHOW_COMMENTS) {//比最大显示的评论数要多
                                    if (cc.realShowCommentList != null) {
                                        List<ExclusiveSubCommentBean> realShowCommentList
                                                = cc.realShowCommentList;
                                        // Only the marker row has isViewAllComment set. Finding it
                                        // tells whether a marker exists and whether its thread is
                                        // collapsed or expanded.
                                        ExclusiveSubCommentBean needDeleteBean = null;
                                        for (ExclusiveSubCommentBean subCommentBean : realShowCommentList) {
                                            if (subCommentBean.isViewAllComment) {
                                                needDeleteBean = subCommentBean;
                                                break;
                                            }
                                        }
                                        // The existing marker is reused, so its collapsed or
                                        // expanded state survives the rebuild. Only a collapsed
                                        // marker needs its count text updated.
                                        if (needDeleteBean != null) {
                                            cc.realShowCommentList.clear();
                                            if (needDeleteBean.isHideState) {
                                                needDeleteBean.readMoreText = "查看全部" + cc.comments.size() + "条评论";
                                                cc.realShowCommentList.addAll(cc.comments.subList(0, INIT_SHOW_COMMENTS));
                                            } else {
                                                cc.realShowCommentList.addAll(cc.comments);
                                            }
                                            cc.realShowCommentList.add(needDeleteBean);
                                        } else {//没有
                                            // The thread had no marker because it was at or below
                                            // the cap before this reply. It now starts collapsed:
                                            // three rows plus a new marker.
                                            cc.realShowCommentList.clear();
                                            cc.realShowCommentList.addAll(cc.comments.subList(0, INIT_SHOW_COMMENTS));
                                            ExclusiveSubCommentBean exclusiveSubCommentBean1
                                                    = new ExclusiveSubCommentBean();
                                            exclusiveSubCommentBean1.isViewAllComment = true;
                                            exclusiveSubCommentBean1.isHideState = true;
                                            exclusiveSubCommentBean1.readMoreText = "查看全部" + cc.comments.size() + "条评论";
                                            cc.realShowCommentList.add(exclusiveSubCommentBean1);
                                        }
                                    } else {
                                        // The thread had no visible list at all. It is built
                                        // collapsed, the same way populateComment builds one.
                                        cc.realShowCommentList = new ArrayList<>();
                                        cc.realShowCommentList.clear();
                                        cc.realShowCommentList.addAll(cc.comments.subList(0, INIT_SHOW_COMMENTS));
                                        ExclusiveSubCommentBean exclusiveSubCommentBean1
                                                = new ExclusiveSubCommentBean();
                                        exclusiveSubCommentBean1.isViewAllComment = true;
                                        exclusiveSubCommentBean1.isHideState = true;
                                        exclusiveSubCommentBean1.readMoreText = "查看全部" + cc.comments.size() + "条评论";
                                        cc.realShowCommentList.add(exclusiveSubCommentBean1);
                                    }
                                } else {
                                    // At or below the cap, every reply is visible and no marker is
                                    // needed.
                                    if (cc.realShowCommentList == null) {
                                        cc.realShowCommentList = new ArrayList<>();
                                    }
                                    cc.realShowCommentList.clear();
                                    cc.realShowCommentList.addAll(cc.comments);
                                }
                                mAdapter.notifyDataSetChanged();
                                Toast.makeText(requireActivity(), "回复成功", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The counters change locally, on the assumption that one successful post
                        // adds exactly one comment, so the article does not need to be fetched
                        // again.
                        if (mDetailBean != null) {
                            mDetailBean.commentTimes += 1;
                            mTvTotalComment.setText(mDetailBean.commentTimes + "条评论");
                            tvComment.setText(mDetailBean.commentTimes + "");
                        }
                        // Needed after the first comment on an empty article, to swap the empty
                        // view for the list.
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
     * Toggles like (type 1) or collection (any other type) on the article. The server answers 1
     * when the item is now set and -1 when it is now cleared; any other value, or null, changes
     * nothing on screen.
     */
    private void articleCollectOrLike(final int type) {//1:点赞 其他:收藏
        String typeValue = type == 1 ? "like" : "collection";
        Map<String, String> map = new HashMap<>();
        map.put("articleId", mArticleId);
        map.put("type", typeValue);
        HttpMethods.getInstance().getApiServer()
                .meArticleLikeCollect(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(requireActivity()) {
                    @Override
                    public void onNext(Integer integer) {
                        // The result is unboxed only after the null check, which avoids a
                        // NullPointerException when the body is empty.
                        if (integer != null) {
                            if (integer == 1) {//点赞或收藏成功
                                if (type == 1) {
                                    // A successful set animates the icon from its start frame to
                                    // its end frame over one second. A clear jumps straight back
                                    // to frame 0.
                                    playAnim(lottieAnimationView_like, 0, 1);
                                    if (mDetailBean != null) {
                                        mDetailBean.likeTimes += 1;
                                        tvLove.setText(mDetailBean.likeTimes + "");
                                    }
                                    Toast.makeText(requireActivity(), "点赞成功",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    playAnim(lottieView_collection, 0, 1);
                                    if (mDetailBean != null) {
                                        mDetailBean.collectionTimes += 1;
                                        tvCollect.setText(mDetailBean.collectionTimes + "");
                                    }
                                    // The activity is also told the new collection count, so its
                                    // copy does not go stale.
                                    changeCollectionNum();
                                    Toast.makeText(requireActivity(), "收藏成功",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else if (integer == -1) {//取消点赞或收藏
                                if (type == 1) {
                                    lottieAnimationView_like.setProgress(0);
                                    if (mDetailBean != null) {
                                        // The stored count can go below zero after repeated
                                        // clears, but the text is clamped, so the user sees 0 at
                                        // least.
                                        mDetailBean.likeTimes -= 1;
                                        tvLove.setText(Math.max(0, mDetailBean.likeTimes) + "");
                                    }
                                    Toast.makeText(requireActivity(), "取消点赞",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    lottieView_collection.setProgress(0);
                                    if (mDetailBean != null) {
                                        mDetailBean.collectionTimes -= 1;
                                        tvCollect.setText(Math.max(0, mDetailBean.collectionTimes) + "");
                                    }
                                    changeCollectionNum();
                                    Toast.makeText(requireActivity(), "取消收藏",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Besides whatever the base subscriber does, the exception message is
                        // shown. Appending "" turns a null message into the text "null" instead of
                        // crashing.
                        Toast.makeText(requireActivity(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes one comment on the server, then removes it locally. A top-level comment is removed
     * from mCommentList at position. A reply is removed at subPosition from its thread's comments,
     * and the visible list is rebuilt with the same marker rules as replayComment. A false result
     * only shows a failure toast.
     */
    private void deleteComment(String commentId, boolean isPrimaryComment,
                               int position, int subPosition) {
        Map<String, String> map = new HashMap<>();
        map.put("commentId", commentId);
        HttpMethods.getInstance().getApiServer()
                .meArticleDeleteComment(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Boolean>(requireActivity()) {
                    @Override
                    public void onNext(Boolean b) {
                        if (b) {
                            // The position comes from the adapter at long-press time, so it
                            // indexes mCommentList as it was when the menu opened.
                            if (isPrimaryComment) {
                                // Removing a top-level comment drops its whole thread locally, but
                                // the article total only goes down by one.
                                mCommentList.remove(position);
                                mAdapter.notifyDataSetChanged();
                                Toast.makeText(requireActivity(), "删除成功",
                                        Toast.LENGTH_SHORT).show();
                                if (mDetailBean != null) {
                                    mDetailBean.commentTimes -= 1;
                                    mTvTotalComment.setText(Math.max(0, mDetailBean.commentTimes) + "条评论");
                                    tvComment.setText(Math.max(0, mDetailBean.commentTimes) + "");
                                }
                                toggleEmptyCommentList();
                            } else {
                                // From here on the code handles a reply: the parent is found by
                                // position, and the reply by its index in the parent's full
                                // comments list.
                                VSchoolExclusiveCommentBean cc = mCommentList.get(position);
                                if (cc == null) return;
                                List<ExclusiveSubCommentBean> comments = cc.comments;
                                if (comments == null) {
                                    return;
                                }
                                // A bounds check, so an index beyond the current reply count
                                // removes nothing.
                                if (comments.size() > subPosition) {
                                    comments.remove(subPosition);
                                    //刷新当前的
                                    if (comments.size() > INIT_SHOW_COMMENTS) {//比最大显示的评论数要多
                                        // Still above the cap after the removal, so the existing
                                        // marker decides the layout. For example, 5 replies become
                                        // 4: a collapsed thread shows the first 3 and a marker for
                                        // 4, an expanded one shows all 4 and its marker.
                                        List<ExclusiveSubCommentBean> realShowCommentList
                                                = cc.realShowCommentList;
                                        if (realShowCommentList != null) {
                                            ExclusiveSubCommentBean needDeleteBean = null;
                                            for (int i = 0; i < realShowCommentList.size(); i++) {
                                                if (realShowCommentList.get(i).isViewAllComment) {
                                                    needDeleteBean = realShowCommentList.get(i);
                                                    break;
                                                }
                                            }
                                            if (needDeleteBean != null) {
                                                realShowCommentList.clear();
                                                // A collapsed marker gets its count text updated; an
                                                // expanded marker keeps its text.
                                                if (needDeleteBean.isHideState) {//当前是隐藏状态,则显示出前三条和显示全部按钮
                                                    realShowCommentList.addAll(comments.subList(0,
                                                            INIT_SHOW_COMMENTS));
                                                    needDeleteBean.readMoreText = "查看全部"
                                                            + comments.size() + "条评论";
                                                    realShowCommentList.add(needDeleteBean);
                                                } else {//当前是展开状态,则直接全部显示
                                                    realShowCommentList.addAll(comments);
                                                    realShowCommentList.add(needDeleteBean);
                                                }
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else {//不多于3条则直接全部显示
                                        // At or below the cap after the removal, every remaining
                                        // reply is shown and the marker is left out.
                                        List<ExclusiveSubCommentBean> realShowCommentList
                                                = cc.realShowCommentList;
                                        if (realShowCommentList == null) {
                                            realShowCommentList = new ArrayList<>();
                                        }
                                        realShowCommentList.clear();
                                        realShowCommentList.addAll(comments);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                                // The success toast and the count decrement happen for any removal
                                // of a reply, after the thread is rebuilt.
                                Toast.makeText(requireActivity(), "删除成功",
                                        Toast.LENGTH_SHORT).show();
                                if (mDetailBean != null) {
                                    mDetailBean.commentTimes -= 1;
                                    mTvTotalComment.setText(Math.max(0, mDetailBean.commentTimes) + "条评论");
                                    tvComment.setText(Math.max(0, mDetailBean.commentTimes) + "");
                                }
                            }
                        } else {
                            Toast.makeText(requireActivity(), "删除失败,请稍候再试",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Toggles the current user's like on one comment. The server answers 1 for liked; any other
     * non-null value counts as unliked. The bean is updated in place and only that row is redrawn.
     */
    private void commentLikeOrNot(final int position, final VSchoolExclusiveCommentBean bean,
                                  final LottieAnimationView lottieAnimationView) {
        Map<String, String> map = new HashMap<>();
        map.put("commentId", bean.commentId);
        HttpMethods.getInstance().getApiServer()
                .meCommentLikeCollect(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(requireActivity()) {
                    @Override
                    public void onNext(Integer integer) {
                        if (integer != null) {
                            // isUserClickLike is set on the list entry at position, together with
                            // the like count and flag.
                            if (integer == 1) {//点赞
                                bean.likeTimes += 1;
                                bean.isLike = 1;
                                mCommentList.get(position).isUserClickLike = true;
                                Toast.makeText(requireActivity(), "点赞成功",
                                        Toast.LENGTH_SHORT).show();
                            } else {//取消点赞
                                // The count is clamped at zero here, unlike the article-level
                                // counters. The icon is reset at once, without an animation.
                                bean.likeTimes = Math.max(0, bean.likeTimes - 1);
                                bean.isLike = 0;
                                lottieAnimationView.setProgress(0);
                                Toast.makeText(requireActivity(), "取消点赞",
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Only this row is rebound, so the rest of the list keeps its scroll
                            // position and state.
                            mAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(requireActivity(), e.getMessage() + "", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Switches between the list and the empty placeholder. Only the empty case overwrites the
     * header total and the bar counter with 0; a non-empty list leaves both texts alone.
     */
    private void toggleEmptyCommentList() {
        if (mCommentList.size() == 0) {
            mRvComment.setVisibility(View.GONE);
            mFlEmpty.setVisibility(View.VISIBLE);
            mTvTotalComment.setText("0条评论");
            tvComment.setText("0");//底部栏
        } else {
            mRvComment.setVisibility(View.VISIBLE);
            mFlEmpty.setVisibility(View.GONE);
        }
    }


    /**
     * The input field, send button and emoji panel come from the host activity via getSomeViews,
     * not from this fragment's layout.
     */
    EditText mEt;
    TextView tvSend;
    EmojiLayout emojiLayout;
    /**
     * Created in handKb and closed in onDestroy. Its observer drives the bar margin and the
     * keyboard/emoji state.
     */
    private KeyboardHeightProvider mProvider;
    /**
     * Set when the keyboard is known or requested to be up. backToOriginState, hideSoftInput and
     * the zero-height callback clear it.
     */
    private boolean showKb;  //是否显示软件盘的状态
    private boolean showEmoji; //是否显示表情布局的状态
    /**
     * The emoji panel height is set from the first non-zero keyboard height only. Later height
     * changes do not resize it.
     */
    private boolean isMeasureKbHeight;  //是否已经测量过键盘高度，最好只测量一次
    /**
     * Tells the keyboard-hidden callback whether the hide came from the emoji button (keep the
     * panel up) or from anything else (reset the bar).
     */
    private boolean isClickIvEmoji;   //是否点击Emoji表情
    /**
     * Height reported by onVirtualBottomHeight, added to the keyboard height when the bar is
     * lifted.
     */
    private int mVirtualBottomHeight;
    /**
     * The activity's bottom bar. Its bottom margin is what lifts it above the keyboard.
     */
    LinearLayout mLlBottom;


    /**
     * Watches the keyboard height so the bottom bar follows it. A positive height lifts the bar,
     * hides the emoji panel and shows the send button. Zero puts the bar back down and then either
     * shows the emoji panel, when the emoji button started the hide, or resets the bar.
     */
    private void handKb() {
        mProvider = new KeyboardHeightProvider(requireActivity());
        // start() is posted, not called directly, so it runs after the current main-thread work
        // and after onViewCreated has finished.
        new Handler().post(() -> mProvider.start());
        mProvider.setKeyboardHeightObserver(new KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int height, int orientation) {
                // Any positive height means the keyboard is showing, and 0 means it is hidden.
                if (height > 0) {
                    if (!isMeasureKbHeight) {
                        isMeasureKbHeight = true;
                        // Making the panel as tall as the keyboard lets the two swap places
                        // without moving the bar. The cast assumes the panel sits in a
                        // LinearLayout.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emojiLayout.getLayoutParams();
                        layoutParams.height = height;
                        emojiLayout.setLayoutParams(layoutParams);
                    }
                    showSend(true);
                    emojiLayout.setVisibility(View.GONE);
                    Log.i("tracelog", "onKeyboardHeightChanged: " + height);
                    ConstraintLayout.LayoutParams bottomLayoutParams =
                            (ConstraintLayout.LayoutParams) mLlBottom.getLayoutParams();
                    // The bar sits above both the keyboard and the system bottom inset. For
                    // example, a keyboard of 800 with an inset of 120 gives a margin of 920.
                    bottomLayoutParams.setMargins(0, 0, 0, height + mVirtualBottomHeight);
                    mLlBottom.setLayoutParams(bottomLayoutParams);
                    showKb = true;
                } else {
                    ConstraintLayout.LayoutParams bottomLayoutParams =
                            (ConstraintLayout.LayoutParams) mLlBottom.getLayoutParams();
                    bottomLayoutParams.setMargins(0, 0, 0, 0);
                    mLlBottom.setLayoutParams(bottomLayoutParams);
                    showKb = false;
                    // When the keyboard closed because the emoji button was tapped and showEmoji
                    // is set, the panel takes its place. In every other case the bar returns to
                    // its resting state.
                    if (isClickIvEmoji) {
                        if (showEmoji) {
                            emojiLayout.setVisibility(View.VISIBLE);
                        } else {
                            backToOriginState();
                        }
                    } else {//其他情况
                        backToOriginState();
                    }
                }
            }

            @Override
            public void onVirtualBottomHeight(int height) {
                // Only stored here. The next positive keyboard height uses it.
                mVirtualBottomHeight = height;
            }
        });
    }


    /**
     * Exactly one of the two is visible: the send button while typing, and the like, collect and
     * comment group at rest.
     */
    private void showSend(boolean showSend) {
        if (showSend) {
            llCompose.setVisibility(View.GONE);
            tvSend.setVisibility(View.VISIBLE);
        } else {
            llCompose.setVisibility(View.VISIBLE);
            tvSend.setVisibility(View.GONE);
        }
    }

    private void backToOriginState() {
        emojiLayout.setVisibility(View.GONE);
        showSend(false);
        hideSoftInput();
        showEmoji = false;
        showKb = false;
        // The trimmed text decides the case, so a draft of only spaces counts as empty and is
        // cleared.
        String content = mEt.getText().toString().trim();
        // With no target, empty text only gets the default hint restored.
        if (myTempCommentBean == null) {
            if (TextUtils.isEmpty(content)) {
                mEt.setText("");
                mEt.setHint("输入评论");
            }
        } else {
            // An empty draft with a target drops the target, so the next send posts a top-level
            // comment.
            if (TextUtils.isEmpty(content)) {
                myTempCommentBean = null;
                mEt.setText("");
                mEt.setHint("输入评论");
            } else {
                String toUserId = myTempCommentBean.toUserId;
                String toUserName = myTempCommentBean.toUserName;
                // A target without a user cannot be shown as "@name", so it is dropped while the
                // draft text is kept.
                if (TextUtils.isEmpty(toUserId)) {
                    myTempCommentBean = null;
                    mEt.setHint("输入评论");
                } else {
                    mEt.setHint("@" + toUserName);
                }
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // Works through the input field's window token, so it takes effect only while the field is
        // attached. showKb is cleared at once, before any keyboard callback arrives.
        InputMethodManager imm = (InputMethodManager) mEt.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEt.getWindowToken(),
                0);
        showKb = false;
    }

    /**
     * 呼出软键盘
     */
    public void showSoftInputFromWindow() {
        // The field is made focusable and focused first, because the input method shows the
        // keyboard for the view that has focus.
        mEt.setFocusable(true);
        mEt.setFocusableInTouchMode(true);
        mEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) mEt.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEt, mEt.getText().length());
        // The flag is set right away, so an emoji tap before the height callback arrives still
        // takes the keyboard-showing branch.
        showKb = true;
    }


    /**
     * These views are owned by the host activity and filled in by getSomeViews. They stay null
     * under any other activity.
     */
    LottieAnimationView lottieAnimationView_like;
    LottieAnimationView lottieView_collection;
    LottieAnimationView lottieView_comment;
    LinearLayout llLike;
    LinearLayout llCollection;
    LinearLayout llComment;
    TextView tvComment;
    TextView tvCollect;
    LinearLayout llCompose;

    ImageView ivEmoji;
    TextView tvLove;

    /**
     * Drives a Lottie view's progress with a ValueAnimator over 1000 ms instead of playing its
     * built-in animation. For example, 0 to 1 runs the whole like or collect animation once, and
     * every frame is logged.
     */
    private void playAnim(LottieAnimationView lottieAnimationView, float startV, float endV) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startV, endV).setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                lottieAnimationView.setProgress(animatedValue);
                Log.i("tracelog", "animatedValue:" + animatedValue);
            }
        });
        valueAnimator.start();
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "label", then confirms
     * with a toast.
     */
    private void copyText(String content) {
        ClipboardManager manager = (ClipboardManager) requireActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData label = ClipData.newPlainText("label", content);
        manager.setPrimaryClip(label);
        Toast.makeText(requireActivity(), "已复制",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the provider that handKb created. The null check covers a fragment destroyed
        // before onViewCreated ran.
        if (mProvider != null) {
            mProvider.close();
        }
    }

}
