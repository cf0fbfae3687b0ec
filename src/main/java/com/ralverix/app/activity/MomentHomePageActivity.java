/*
 * Shows one user's moment feed: a collapsing header with avatar, name and follow toggle, and a
 * paged list of that user's posts with like, collect, comment, delete, share and media actions.
 * onCreate reads userId, avatar and nickName from the intent extras, wires the refresh layout and
 * adapter, and loads the first page, while onResume reloads the profile every time the screen
 * returns. Paging is cursor based: the articleId of the last loaded post is sent with the next
 * request, and mCurrentPage only decides whether a result replaces or extends mMomentBeanList. The
 * shared commentParamBean carries which post and comment a reply targets, from the tap through
 * replayComment or deleteComment to refreshComment, which rewrites that post's comment list and
 * count.
 */
package com.ralverix.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.ninegrid.ImageInfo;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.adapter.MomentAdapter;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.bean.CommentParamBean;
import com.ralverix.app.bean.MineCenterBean;
import com.ralverix.app.bean.MomentBean;
import com.ralverix.app.bean.MomentCommentBean;
import com.ralverix.app.bean.MomentCommentWrapperBean;
import com.ralverix.app.bean.VsCommentResponseBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.anim.LikeAnim;
import com.ralverix.app.lib.utils.AppBarStateChangeListener;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.MomentFragmentHelper;
import com.ralverix.app.reversion.MomentTopicActivity;
import com.ralverix.app.reversion.bean.MomentTopicBean;
import com.ralverix.app.widget.StatusBarView;
import com.ralverix.app.widget.comment.CommentListDialog;
import com.ralverix.app.widget.comment.InputTextMsgDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MomentHomePageActivity extends ZBaseActivity {

    /**
     * Its offset listener in onCreate recolors statusBarView and switches the status bar font
     * between light and dark as the header collapses.
     */
    @BindView(R.id.al)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Drives both pull-to-refresh and load-more; every request path ends in finishState so neither
     * spinner is left running.
     */
    @BindView(R.id.srl)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    /**
     * The label text doubles as the follow state: getUserInfo sets it from the server, and
     * focusOrNot compares the shown text against string_follow and string_un_follow to decide what
     * to flip it to.
     */
    @BindView(R.id.tv_focus)
    TextView tv_focus;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Sent as the "size" parameter; a page that comes back with fewer items than this turns
     * load-more off.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Not sent to the server. A value of 1 makes the next result replace the list, and any higher
     * value makes it append.
     */
    private int mCurrentPage = 1;
    /**
     * Set after each non-empty page from whether the page was full, and reset to true by refresh;
     * loadMore checks it before requesting.
     */
    private boolean mCanLoadMore = true;
    /**
     * The same list instance is handed to the adapter in initRv, so every change here must be
     * followed by an adapter notify call, and the field must not be reassigned after initRv.
     */
    private List<MomentBean> mMomentBeanList;
    /**
     * Paging cursor: the articleId of the last post received. Empty means start from the newest,
     * and the parameter is then left out of the request.
     */
    private String mLastArticleId = "";
    private MomentAdapter momentAdapter;

    /**
     * Profile owner shown on this screen. Bundle.getString returns null for a missing key, so
     * after onCreate these can be null, which is why the checks below test for null as well as
     * empty.
     */
    private String userId = "";
    private String avatar = "";
    private String nickName = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_home_page;
    }

    /**
     * Plain view behind the translucent status bar; its background color is what the user sees
     * there.
     */
    @BindView(R.id.sbv)
    StatusBarView statusBarView;

    /**
     * Setup order matters: the gate check runs first, the input dialog and like animation exist
     * before any adapter callback can use them, and initRv runs before refresh so the list and
     * adapter exist when the first page arrives.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When AppStoreUtils.showComment is false the screen closes at once, and the return stops
        // any view setup or network request from starting.
        if (!AppStoreUtils.showComment()){
            finish();
            return;
        }

        // Makes the system status bar transparent with alpha 0 over the coordinator layout and
        // sets dark mode, so statusBarView supplies the visible color behind it.
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        StatusBarUtil.setDarkMode(MomentHomePageActivity.this);

        // Builds the reusable comment input dialog; showInputDialog assumes this has already run.
        initInputDialog();
        // Created before the list exists because the adapter's likeTx and collectTx callbacks play
        // animations through it.
        likeAnim = new LikeAnim(this);

        // Extras are optional; without them userId stays empty and the name and avatar are filled
        // later from getUserInfo.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userId = extras.getString("userId");
            avatar = extras.getString("avatar");
            nickName = extras.getString("nickName");
        }
        // Shows the passed name and avatar right away; getUserInfo only fills in whichever of the
        // two is still missing.
        if (nickName != null && !TextUtils.isEmpty(nickName)) {
            tv_name.setText(nickName);
        }
        if (avatar != null && !TextUtils.isEmpty(avatar)) {
            GlideUtils.loadRoundRectImage(this, iv_head, avatar, 4);
        }

        ClassicsHeader header = new ClassicsHeader(this);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(this);
        // Black accent on a white footer so the load-more indicator is readable under the list.
        footer.setAccentColor(Color.parseColor("#000000"));
        footer.setBackgroundColor(Color.parseColor("#ffffff"));
        refreshLayout.setRefreshFooter(footer);
        // Pull-down maps to refresh and pull-up to loadMore; both end up in reversionGetData.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // initRv must come before refresh, because the page callback writes into mMomentBeanList
        // and notifies momentAdapter.
        initRv();
        refresh();

        // Opens the profile page; the userId extra is added only when it differs from the stored
        // logged-in userId, so the user's own profile opens with no extra.
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MomentHomePageActivity.this, HomePageOfOtherActivity.class);
                if (!SpUtil.getString("userId").equals(userId)) {
                    intent.putExtra("userId", userId);
                }
                startActivity(intent);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusOrNot();
            }
        });

        // Only the fully collapsed state gets a white bar with dark icons; expanded and every
        // in-between state use the #1086E5 background with light icons.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                if (state == State.EXPANDED) {
                    statusBarView.setBackgroundColor(Color.parseColor("#1086E5"));
                    isDarkFontStatusBar(false);
                } else if (state == State.COLLAPSED) {
                    statusBarView.setBackgroundColor(Color.parseColor("#ffffff"));
                    isDarkFontStatusBar(true);
                } else {
                    statusBarView.setBackgroundColor(Color.parseColor("#1086E5"));
                    isDarkFontStatusBar(false);
                }
            }
        });
    }

    /**
     * Reloads the profile on every resume, so the follow label and missing name or avatar are
     * fetched again each time the screen comes back into view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * Requests the profile of userId and applies it to the header: follow button visibility and
     * label, plus any name or avatar the intent did not supply.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        HttpMethods.getInstance().getApiServer()
                .requestInfoOfOther(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<MineCenterBean>(this) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(@NonNull MineCenterBean mineCenterBean) {
                        if (mineCenterBean != null) {
                            // The follow button is hidden when the shown profile is the logged-in
                            // user, compared against the stored userId.
                            if (TextUtils.equals(userId, SpUtil.getString("userId"))) {
                                tv_focus.setVisibility(View.GONE);
                            } else {
                                tv_focus.setVisibility(View.VISIBLE);
                            }
                            // An isSubscribe of 0 shows the follow label; any other value shows
                            // the unfollow label.
                            if (mineCenterBean.getIsSubscribe() == 0) {
                                tv_focus.setText(getResources().getString(R.string.string_follow));
                            } else {
                                tv_focus.setText(getResources().getString(R.string.string_un_follow));
                            }
                            // Fallback only: values given by the intent are kept, and the fetched
                            // ones are stored in the fields so later resumes skip this step.
                            if (nickName == null || TextUtils.isEmpty(nickName)) {
                                nickName = mineCenterBean.getUserName();
                                tv_name.setText(nickName);
                            }
                            if (avatar == null || TextUtils.isEmpty(avatar)) {
                                avatar = mineCenterBean.getUserAvatar();
                                GlideUtils.loadRoundRectImage(MomentHomePageActivity.this, iv_head, avatar, 4);
                            }
                        } else {
                            // With no profile data the follow button is hidden, since its state
                            // cannot be known.
                            tv_focus.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends toUserId to the subscribe endpoint, which toggles the follow on the server; on a true
     * reply the label flips, for example from string_follow to string_un_follow. A label matching
     * neither string is left as it is, and a false reply changes nothing.
     */
    private void focusOrNot() {
        Map<String, String> params = new HashMap<>();
        params.put("toUserId", userId);
        // The explicit observeOn main thread after the helpers keeps onNext on the UI thread,
        // where tv_focus is changed.
        HttpMethods.getInstance().getApiServer()
                .subscribe(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultSubscriber<Boolean>(this) {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        if (aBoolean) {
                            if (getResources().getString(R.string.string_follow).equals(tv_focus.getText().toString())) {
                                tv_focus.setText(getResources().getString(R.string.string_un_follow));
                            } else if (getResources().getString(R.string.string_un_follow).equals(tv_focus.getText().toString())) {
                                tv_focus.setText(getResources().getString(R.string.string_follow));
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Creates the feed list and adapter over mMomentBeanList and routes every item action to the
     * methods of this activity.
     */
    private void initRv(){
        mMomentBeanList = new ArrayList<>();
        momentAdapter = new MomentAdapter(this, mMomentBeanList, false);

        momentAdapter.setOnMomentAdapterListener(new MomentAdapter.OnMomentAdapterListener(){
            // Toggles the expanded state of a post's text; the flag lives on the bean, so it
            // survives rebinding while that bean stays in the list.
            @Override
            public void onZk(MomentBean item, int postion) {
                item.contentIsExpand = !item.contentIsExpand;
                momentAdapter.notifyItemChanged(postion);
                momentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onZkComment(final MomentBean moment, int postion) {
                // The anonymous subclass supplies the post's articleId through getArticleId, and
                // the dismiss listener calls release so each dialog is freed when closed.
                final CommentListDialog commentListDialog = new CommentListDialog(MomentHomePageActivity.this) {
                    @Override
                    public String getArticleId() {
                        return moment.articleId;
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

            @Override
            public void onDetail(MomentBean item, int postion) {

            }

            // Sends the like request with type code 1; likeTx below only plays the animation, so
            // the count on the item changes only once the server replies.
            @Override
            public void onClickLike(MomentBean moment, int postion, View click) {
                articleCollectOrLike(1, moment, postion);
            }

            @Override
            public void likeTx(MomentBean moment, int postion, View click) {
                // Animation kind 1 is the like effect and kind 2 the collect effect, matching the
                // type codes passed to articleCollectOrLike.
                likeAnim.animLike(click, 1);
            }

            @Override
            public void onClickCollect(MomentBean moment, int postion, View click) {
                articleCollectOrLike(2, moment, postion);
            }

            @Override
            public void collectTx(MomentBean moment, int postion, View click) {
                likeAnim.animLike(click, 2);
            }

            // Same rule as the header tap: the userId extra is omitted when it is the logged-in
            // user's own id.
            @Override
            public void goHomePage(String userId) {
                Intent goHomePage=new Intent(MomentHomePageActivity.this, HomePageOfOtherActivity.class);
                if (!SpUtil.getString("userId").equals(userId)) {
                    goHomePage.putExtra("userId", userId);
                }
                startActivity(goHomePage);
            }

            @Override
            public void goTopic(MomentTopicBean topicBean,int position) {
                MomentTopicActivity.start(MomentHomePageActivity.this, topicBean);
            }

            @Override
            public void copyContent(MomentBean momentBean,int position) {
                copyText(momentBean.content);
            }

            @Override
            public void onHeadClick(MomentBean item, int postion) {
                Intent goHomePage=new Intent(MomentHomePageActivity.this, HomePageOfOtherActivity.class);
                if (!SpUtil.getString("userId").equals(item.userId)) {
                    goHomePage.putExtra("userId", item.userId);
                }
                startActivity(goHomePage);
            }

            // Builds the report dialog from MomentFragmentHelper for this post and shows it at
            // once.
            @Override
            public void onJb(MomentBean momentBean, int position) {
                MomentFragmentHelper.getJbDialog(MomentHomePageActivity.this, momentBean, position).show();
            }

            // Asks for confirmation first; the post is removed locally only after the server
            // confirms.
            @Override
            public void onDelete(MomentBean momentBean, int position) {
                deleteArticle(momentBean.articleId, position);
            }

            // The helper can return null, so the dialog is shown only when one was built.
            @Override
            public void onShare(MomentBean momentBean, int position) {
                Dialog dialog = MomentFragmentHelper.getShareDialog(MomentHomePageActivity.this, momentBean, false);
                if (dialog!=null) {
                    dialog.show();
                }
            }

            // Opens media by post type: "pic" opens the image pager at the tapped index, "video"
            // opens the player, and any other type does nothing.
            @Override
            public void onImageItemClick(MomentBean momentBean, int postion, List<ImageInfo> imageList, int index) {
                if (TextUtils.equals(momentBean.type, "pic")) {
                    List<String> list = new ArrayList<>();
                    // Collects the big image URL of each thumbnail so the pager shows full-size
                    // images in the same order as the grid.
                    for (ImageInfo url : imageList) {
                        list.add(url.getBigImageUrl());
                    }
                    Intent intent = new Intent(MomentHomePageActivity.this, ImagePagerActivity.class);
                    // 当前图片的下标
                    intent.putExtra("image_index", index);
                    // 多图url地址
                    intent.putExtra("image_urls", (Serializable) list);
                    startActivity(intent);
                }else if (TextUtils.equals(momentBean.type, "video")) {
                    // A ready showSource path is preferred; otherwise a URL is built from source
                    // with AppUtils.getMediaUrl and "mp4". With neither set, no player opens.
                    String path = momentBean.showSource;
                    if (path != null && !TextUtils.isEmpty(path)) {
                        Intent intent = new Intent(MomentHomePageActivity.this, PlayVideoActivity.class);
                        intent.putExtra("path", path);
                        startActivity(intent);
                    } else {
                        String source = momentBean.source;
                        if (source != null && !TextUtils.isEmpty(source)) {
                            String url = AppUtils.getMediaUrl(source, "mp4");
                            Intent intent = new Intent(MomentHomePageActivity.this, PlayVideoActivity.class);
                            intent.putExtra("path", url);
                            startActivity(intent);
                        }
                    }
                }
            }

            // Top-level comment on the post: isReplayToOther false means replayComment will not
            // send parentCommentId or toUserId, even if an earlier reply left them set on the
            // shared bean.
            @Override
            public void onClickComment(MomentBean momentBean, int postion) {
                commentParamBean.isReplayToOther = false;
                commentParamBean.articleId = momentBean.articleId;
                commentParamBean.position = postion;
                showInputDialog("@"+momentBean.nickName);
            }

            // Reply to an existing comment: records the parent comment and its author so
            // replayComment sends both, and the hint shows the commenter's name after an @.
            @Override
            public void onCommentItemClick(MomentBean momentBean, int postion, MomentCommentBean commentBean, int subCommentPosition) {
                commentParamBean.articleId = momentBean.articleId;
                commentParamBean.isReplayToOther = true;
                commentParamBean.parentCommentId = commentBean.commentId;
                commentParamBean.toUserId = commentBean.userId;
                commentParamBean.position = postion;
                commentParamBean.subCommentPosition = subCommentPosition;
                showInputDialog("@"+commentBean.commenter);
            }

            @Override
            public void onCommentItemCopy(MomentBean momentBean, int postion, MomentCommentBean commentBean, int subCommentPosition) {
                copyText(commentBean.content);
            }

            // Passes the post position on so the refresh after deletion updates the right list
            // item.
            @Override
            public void onCommentItemDelete(MomentBean momentBean, int postion, MomentCommentBean commentBean, int subCommentPosition) {
                deleteComment(momentBean.articleId, commentBean.commentId, postion, subCommentPosition);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        // Turning off change animations makes notifyItemChanged redraw an item in place instead of
        // running the default change cross-fade.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(momentAdapter);
    }

    /**
     * Resets the cursor, page and load-more flag, then requests the newest page; the old list is
     * cleared only when that page arrives with items.
     */
    private void refresh() {
        mLastArticleId = "";
        mCurrentPage = 1;
        mCanLoadMore = true;
        reversionGetData();
    }

    /**
     * Each call moves mCurrentPage up by one (1 to 2, then 3), which only marks later results as
     * appends. When the last page came back short, no request is made and the footer is closed at
     * once.
     */
    private void loadMore() {
        if (mCanLoadMore) {
            mCurrentPage ++;
            reversionGetData();
        } else {
            Toast.makeText(this, "暂无更多数据", Toast.LENGTH_SHORT).show();
            finishState();
        }
    }

    /**
     * Stops both the refresh and load-more indicators; finishing one that is not running is
     * harmless for the layout.
     */
    private void finishState() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Loads one page of userId's posts from apparticlelist. Example: the first call sends size 10
     * with no articleId; if 10 posts return, the cursor becomes the tenth post's id and load-more
     * stays on, and if the next page returns 4, they are appended and load-more turns off.
     */
    private void reversionGetData() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mLastArticleId)) {
            params.put("articleId", mLastArticleId);
        }
        params.put("size", PAGE_SIZE + "");
        params.put("userId", "" + userId);
        HttpMethods.getInstance().getApiServer().
                apparticlelist(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<List<MomentBean>>(this) {
                    @Override
                    public void onNext(@NonNull List<MomentBean> momentBeans) {
                        // An empty or null page only shows a toast: the list, cursor and
                        // mCanLoadMore are left unchanged.
                        if (momentBeans == null || momentBeans.isEmpty()) {
                            ToastUtil.showShort("暂无数据");
                        } else {
                            int oldCount = mMomentBeanList.size();
                            int size = momentBeans.size();

                            // The last post of this page becomes the cursor for the next request.
                            mLastArticleId = momentBeans.get(size - 1).articleId;
                            // A full page (size equal to or above PAGE_SIZE) allows another load;
                            // a short page means the server has no more.
                            mCanLoadMore = size >= PAGE_SIZE;

                            // The list is cleared only after a refresh returns data, so a failed
                            // or empty refresh keeps the posts already shown.
                            if (mCurrentPage == 1) {
                                mMomentBeanList.clear();
                            }
                            mMomentBeanList.addAll(momentBeans);
                            if (mCurrentPage == 1) {
                                momentAdapter.notifyDataSetChanged();
                            } else {
                                momentAdapter.notifyItemRangeChanged(oldCount, momentBeans.size());
                                momentAdapter.notifyDataSetChanged();
                            }
                        }
                        // Closes the spinners once a page is handled; onComplete and onError also
                        // call finishState so they stop whatever the outcome.
                        finishState();
                    }

                    @Override
                    public void onComplete() {
                        finishState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base class handles the error first; finishState then makes sure the
                        // indicators do not keep spinning.
                        super.onError(e);
                        finishState();
                    }
                });
    }

    /**
     * Same cursor paging and list handling as reversionGetData, but against the requestMomentData
     * endpoint.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mLastArticleId)) {
            params.put("articleId", mLastArticleId);
        }
        params.put("size", PAGE_SIZE + "");
        params.put("userId", "" + userId);
        HttpMethods.getInstance().getApiServer().
                requestMomentData(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<List<MomentBean>>(this) {
                    @Override
                    public void onNext(@NonNull List<MomentBean> momentBeans) {
                        if (momentBeans == null || momentBeans.isEmpty()) {
                            ToastUtil.showShort("暂无数据");
                        } else {
                            int oldCount = mMomentBeanList.size();
                            int size = momentBeans.size();

                            mLastArticleId = momentBeans.get(size - 1).articleId;
                            mCanLoadMore = size >= PAGE_SIZE;

                            if (mCurrentPage == 1) {
                                mMomentBeanList.clear();
                            }
                            mMomentBeanList.addAll(momentBeans);
                            if (mCurrentPage == 1) {
                                momentAdapter.notifyDataSetChanged();
                            } else {
                                momentAdapter.notifyItemRangeChanged(oldCount, momentBeans.size());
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
     * Toggles like (type 1) or collection (any other type) on the server, which replies 1 when the
     * action was set, -1 when it was removed and 0 when it was refused. Only the reply changes the
     * bean, so the shown count follows the server.
     */
    private void articleCollectOrLike(final int type, final MomentBean momentBean, final int pos) {
        String v_action;
        if (type == 1) {
            v_action = "like";
        } else {
            v_action = "collection";
        }

        Map<String, String> params = new HashMap<>();
        params.put("articleId", momentBean.articleId);
        params.put("type", v_action);
        DefaultSubscriber subscriber = HttpMethods.getInstance().getApiServer().
                likeOrDisLike(FormatParamsUtil.formatPostParams(params)).
                compose(Rxutil.rxSchedulerHelper()).
                compose(Rxutil.handleResult()).
                subscribeWith(new DefaultSubscriber<Integer>(this) {
                    @Override
                    public void onNext(Integer integer) {
                        // Example: likeTimes 3 with reply 1 becomes 4 and isLiked 1; with reply -1
                        // it becomes 2 and isLiked 0. A count of 0 with reply -1 is clamped back
                        // to 0.
                        if (integer != null) {
                            if (integer == 1) {
                                if (type == 1) {
                                    momentBean.isLiked = 1;
                                    momentBean.likeTimes++;
                                } else {
                                    momentBean.isCollected = 1;
                                    momentBean.collectionTimes++;
                                }
                                momentAdapter.notifyItemChanged(pos);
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
                                momentAdapter.notifyItemChanged(pos);
                            } else if (integer == 0) {
                                if (type != 1) {
                                    ToastUtil.showShort("点击频率太快");
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // After the base handling, the error message is also shown as a toast to the
                    // user.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(MomentHomePageActivity.this, e.getMessage()+"", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Confirms with a popup before sending the delete; the list changes only after a true reply.
     */
    private void deleteArticle(final String articleId, final int position) {
        new XPopup.Builder(this)
                .asConfirm("", "确认删除该数据?",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Map<String, String> params = new HashMap<>();
                                params.put("articleId", articleId);
                                HttpMethods.getInstance().getApiServer()
                                        .deleteMyContent(FormatParamsUtil.formatPostParams(params))
                                        .compose(Rxutil.handleResult())
                                        .compose(Rxutil.rxSchedulerHelper())
                                        .subscribeWith(new DefaultSubscriber<Boolean>(MomentHomePageActivity.this) {
                                            @Override
                                            public void onNext(@NonNull Boolean aBoolean) {
                                                if (aBoolean) {
                                                    // Removes by the position captured when the item was
                                                    // tapped, so this assumes the list has not shifted
                                                    // between the tap and the server reply.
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
     * Deletes a comment and then reloads that post's newest comments; any reply of 0 or more
     * counts as success, a negative one shows the failure toast.
     */
    private void deleteComment(final String articleId, String commentId, final int postion, final int subCommentPosition) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        DefaultSubscriber subscriber = HttpMethods.getInstance().getApiServer().
                deleteCommend(FormatParamsUtil.formatPostParams(params)).
                compose(Rxutil.rxSchedulerHelper()).
                compose(Rxutil.handleResult()).
                subscribeWith(new DefaultSubscriber<Integer>(this) {
                    @Override
                    public void onNext(@NonNull Integer result) {
                        if (result >=0) {
                            Toast.makeText(MomentHomePageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            // refreshComment updates the item at commentParamBean.position
                            commentParamBean.position = postion;
                            // Passes no loading popup and isAdd false, so refreshComment lowers
                            // the post's comment count by one.
                            refreshComment(articleId, null, false);
                        } else {
                            Toast.makeText(MomentHomePageActivity.this, "删除失败,请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Puts the text on the system clipboard as plain text under a fixed label, then confirms with
     * a toast.
     */
    private void copyText(String text) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("label", text));
        Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
    }


    /**
     * One dialog instance is reused for every comment and reply; its target is decided by
     * commentParamBean at send time.
     */
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Creates the dialog once and routes every sent message to replayComment, which reads the
     * current target from commentParamBean.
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
     * The hint shows who is being addressed, such as @ followed by a nickname; the send target was
     * stored by the caller just before this.
     */
    private void showInputDialog(String msgHint) {
        inputTextMsgDialog.setHintInfo(msgHint);
        inputTextMsgDialog.show();
    }

    /**
     * Plays like and collect animations on the tapped view; it does not change any counts.
     */
    private LikeAnim likeAnim;

    /**
     * Shared target for the next comment send or refresh. Each tap overwrites it, so it always
     * refers to the most recent comment action.
     */
    private CommentParamBean commentParamBean = new CommentParamBean();

    /**
     * Sends the typed text as a comment on commentParamBean's post, or as a reply when
     * isReplayToOther is set. Empty text stops with a toast before any popup or request.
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
        // The loading popup stays up until refreshComment finishes or the request fails; on
        // success it is handed on rather than dismissed here.
        final LoadingPopupView loadingPopupView = new XPopup.Builder(MomentHomePageActivity.this)
                .asLoading();
        loadingPopupView.show();
        Map<String, String> params = new HashMap<>();
        params.put("articleId", commentParamBean.articleId);
        params.put("content", commentParamBean.content);
        // Reply fields are added only for replies; a top-level comment sends just articleId and
        // content.
        if (commentParamBean.isReplayToOther) {
            params.put("parentCommentId", commentParamBean.parentCommentId);
            params.put("toUserId", commentParamBean.toUserId);
        }

        DefaultSubscriber<VsCommentResponseBean> subscriber = HttpMethods.getInstance().getApiServer()
                .updateCommendZ(FormatParamsUtil.formatPostParams(params)).
                compose(Rxutil.rxSchedulerHelper()).
                compose(Rxutil.handleResult()).
                subscribeWith(new DefaultSubscriber<VsCommentResponseBean>(this) {
                    @Override
                    public void onNext(@NonNull VsCommentResponseBean bean) {
                        // On success the post's comments are reloaded with isAdd true, raising the
                        // count by one, and the input dialog is cleared and closed.
                        if (bean != null) {  // 重新刷新当前的评论
                            refreshComment(commentParamBean.articleId, loadingPopupView, true);
                            if (inputTextMsgDialog != null) {
                                inputTextMsgDialog.clearText();
                                inputTextMsgDialog.dismiss();
                            }
                        } else {
                            // A null result closes the loader; the input dialog stays open with
                            // its text.
                            loadingPopupView.dismiss();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling first, then the loader is closed so the screen is not left
                        // blocked.
                        super.onError(e);
                        loadingPopupView.dismiss();
                    }
                });
    }

    /**
     * Fetches the newest comments for articleId and writes them into the post at
     * commentParamBean.position, moving its commentTimes by one: up when isAdd is true, down
     * otherwise, never below 0. The optional loading popup is closed when the call ends.
     */
    private void refreshComment(String articleId, final LoadingPopupView loadingPopupView, final boolean isAdd) {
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
                .subscribeWith(new DefaultSubscriber<MomentCommentWrapperBean>(this) {
                    @Override
                    public void onNext(@NonNull MomentCommentWrapperBean bean) {
                        // The item to update comes from the shared position, which callers set
                        // before calling, not from articleId.
                        MomentBean momentBean = mMomentBeanList.get(commentParamBean.position);
                        List<MomentCommentBean> commentBeans = bean.commentList;
                        // When the server returns no comments, the list is cleared and
                        // commentTimes still moves by one, never below 0.
                        if (commentBeans == null || commentBeans.isEmpty()) {
                            if (momentBean != null) {
                                try {
                                    // Example: commentTimes "5" with isAdd true becomes "6"; "0"
                                    // with isAdd false stays "0". A value that does not parse as a
                                    // number is left unchanged.
                                    int size = Integer.parseInt(momentBean.commentTimes) + (isAdd ? 1 : -1);
                                    momentBean.commentTimes = (size < 0 ? 0 : size) + "";
                                } catch (Exception e) {
                                }
                                // With no comments returned, the post's cached comment list is
                                // emptied so none still show.
                                if (momentBean.articleComments != null) {
                                    momentBean.articleComments.clear();
                                }
                                momentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (momentBean != null) {
                                try {
                                    int size = Integer.parseInt(momentBean.commentTimes);
                                    if (isAdd) {
                                        size++;
                                        momentBean.commentTimes = size + "";
                                    } else {
                                        size--;
                                        if (size < 0) {
                                            size = 0;
                                        }
                                        momentBean.commentTimes = size + "";
                                    }
                                } catch (Exception e) {
                                }

                                // Reuses the post's existing comment list when present, or creates
                                // one, then replaces its contents with the fetched comments.
                                List<MomentCommentBean> commentBeanList = momentBean.articleComments;
                                if (commentBeanList != null) {
                                    commentBeanList.clear();
                                } else {
                                    momentBean.articleComments = new ArrayList<>();
                                    commentBeanList = momentBean.articleComments;
                                }
                                commentBeanList.addAll(commentBeans);
                                momentAdapter.notifyItemChanged(commentParamBean.position);
                                momentAdapter.notifyDataSetChanged();
                            }
                        }

                        // Closes the loader after the item is updated; onComplete and onError
                        // close it too, so it ends on every path.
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

    /**
     * The reused input dialog is dismissed when the activity is destroyed so its window does not
     * stay attached after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inputTextMsgDialog != null) {
            inputTextMsgDialog.dismiss();
        }
    }
}
