/*
 * Runs a keyword search over moments (articles), with a locally cached search history, a paged
 * result list and in-row actions such as like, collect, comment, delete, share and media viewing.
 * A search reads the trimmed text from the edit box and saves it to the history stored through
 * CacheManager. It then triggers the refresh layout, whose refresh callback resets paging and
 * calls reversionGetData. Load-more requests continue from the last article id and the page
 * number. Network callbacks update rows in mMomentBeanList in place and then notify MomentAdapter.
 * Comment replies go through commentParamBean: an adapter callback fills it and opens the input
 * dialog, the dialog's send callback posts the comment, and refreshComment reloads that article's
 * newest comments and adjusts its comment count.
 */
package com.ralverix.app.reversion;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.ralverix.app.activity.MomentHomePageActivity;
import com.ralverix.app.activity.PlayVideoActivity;
import com.ralverix.app.adapter.MomentAdapter;
import com.ralverix.app.bean.CommentParamBean;
import com.ralverix.app.bean.MomentBean;
import com.ralverix.app.bean.MomentCommentBean;
import com.ralverix.app.bean.MomentCommentWrapperBean;
import com.ralverix.app.bean.MomentLocalSearchContentBean;
import com.ralverix.app.bean.MomentLocalSearchContentWrapperBean;
import com.ralverix.app.bean.VsCommentResponseBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.anim.LikeAnim;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.CacheManager;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.MomentFragmentHelper;
import com.ralverix.app.reversion.bean.MomentTopicBean;
import com.ralverix.app.widget.comment.CommentListDialog;
import com.ralverix.app.widget.comment.InputTextMsgDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes an optional "type" argument that is sent unchanged with every search request; the keyword
 * itself always comes from the edit box.
 */
public class MomentSearchContentFragment extends BaseReversionFragment implements View.OnClickListener {

    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.layout_his)
    LinearLayout layout_his;
    @BindView(R.id.tfl)
    TagFlowLayout tfl;
    /**
     * The tag adapter is built on this list instance in initTag, so later updates clear and refill
     * it in place and then call notifyDataChanged instead of replacing it.
     */
    private List<MomentLocalSearchContentBean> mTagList;
    private TagAdapter mTagAdapter;
    /**
     * Caps only how many history entries are displayed; the cached list itself is never trimmed,
     * so it grows with each new distinct term.
     */
    private static final int MAX_LOCAL_NUM = 5;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * One-based page number sent with each search request; refresh resets it to 1 and loadMore
     * increments it before requesting.
     */
    private int mCurrentPage = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Set from the size of the last non-empty page: a full page of PAGE_SIZE items allows another
     * load-more, and a shorter one ends paging until the next refresh.
     */
    private boolean mCanLoadMore = true;
    @BindView(R.id.cl_empty)
    ConstraintLayout cl_empty;
    /**
     * Paging cursor holding the id of the last article received. Empty means the next response is
     * the first page, and an empty response checks it to decide whether to clear the list.
     */
    private String mLastArticleId = "";
    @Override
    public int getLayoutId() {
        return R.layout.fragment_moment_search_content;
    }
    /**
     * Keyword of the current search. It is kept after the edit box is cleared on a result, so
     * load-more requests keep sending the same keyword, while a pull-to-refresh rereads the box.
     */
    private String searchContent = "";
    /**
     * Search type taken from the fragment arguments; stays empty when no arguments were supplied.
     */
    private String type = "";
    /**
     * Target of the next comment post, filled by the adapter's comment callbacks and read by
     * replayComment. Only fields set by the latest callback are current, and isReplayToOther
     * decides whether the reply fields are sent.
     */
    private CommentParamBean commentParamBean = new CommentParamBean();
    private LikeAnim likeAnim;
    private List<MomentBean> mMomentBeanList;
    private MomentAdapter momentAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments are read before the view exists; initInputDialog needs only the activity, so
        // the reply dialog is ready before any row can open it.
        if(arguments!=null){
            type = arguments.getString("type");
        }
        likeAnim = new LikeAnim(requireActivity());
        initInputDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initTag must run before getLocalHistory, which fills mTagList and notifies the
        // mTagAdapter that initTag creates.
        initListener();
        initTag();
        getLocalHistory();
        srl.setRefreshHeader(new ClassicsHeader(requireActivity()));
        srl.setRefreshFooter(new ClassicsFooter(requireActivity()));
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The box is reread on every refresh, so a refresh started by search() and a
                // manual pull both use the current text. After a result clears the box, a manual
                // pull finds it empty and only shows the toast and stops the spinner.
                searchContent = et.getText().toString().trim();
                if(TextUtils.isEmpty(searchContent)){
                    Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    finishState();
                    return;
                }
                refresh();
            }
        });
        initRv();
    }

    private void initListener() {
        tv_search.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    search();
                }
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs after the search starts.
                return false;
            }
        });
    }

    /**
     * Validates the box text and records it in history, then lets autoRefresh drive the request
     * through the onRefresh callback, which reads the box again and calls refresh().
     */
    private void search() {
        searchContent = et.getText().toString().trim();
        if(TextUtils.isEmpty(searchContent)){
            Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            finishState();
            return;
        }
        // History is saved before the request is made, so a term is kept even when the search
        // returns nothing or fails.
        saveToLocal(searchContent);
        srl.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_search:
                search();
                break;
            case R.id.iv_delete:
                clearHistory();
                break;
            default:
                break;
        }
    }

    private void initTag() {
        mTagList = new ArrayList<>();
        // Each tag shows the name of one history entry, inflated fresh for its position.
        mTagAdapter = new TagAdapter<MomentLocalSearchContentBean>(mTagList) {
            @Override
            public View getView(FlowLayout parent, int position, MomentLocalSearchContentBean bean) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_read_search_tag, parent, false);
                TextView tv = view.findViewById(R.id.tv);
                tv.setText(bean.name);
                return view;
            }
        };
        tfl.setAdapter(mTagAdapter);
        tfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Clicking a tag runs a normal search with its text; saveToLocal finds the name
                // already stored, so the history gains no duplicate and is only reloaded.
                String name = mTagList.get(position).name;
                et.setText(name);
                search();
                return false;
            }
        });
    }

    /**
     * Empties both the displayed tags and the cached history list, keeping the cached wrapper with
     * an empty list, so a later getLocalHistory finds nothing and hides the section.
     */
    private void clearHistory() {
        mTagList.clear();
        mTagAdapter.notifyDataChanged();
        MomentLocalSearchContentWrapperBean model = CacheManager.getInstance(getActivity()).getModel(MomentLocalSearchContentWrapperBean.class);
        if (model != null && model.list != null) {
            model.list.clear();
            CacheManager.getInstance(getActivity()).setModel(model);
        }
        showHistoryOrNot(false);
    }

    /**
     * Rebuilds the displayed tags from the cache and shows the history section only when at least
     * one tag results. When the cache has no entries, mTagList is left as it was.
     */
    private void getLocalHistory() {
        MomentLocalSearchContentWrapperBean model = CacheManager.getInstance(getActivity()).getModel(MomentLocalSearchContentWrapperBean.class);
        if(model!=null){
            List<MomentLocalSearchContentBean> list = model.list;
            if(list!=null&&!list.isEmpty()){
                mTagList.clear();
                // newest entries first, at most MAX_LOCAL_NUM shown
                Collections.reverse(list);
                // Example: stored terms a to g in save order become g to a after the reverse, and
                // with the cap of 5 the tags show g, f, e, d, c. Terms are appended only when
                // first saved, so repeating an old search keeps its old place.
                if(list.size()>MAX_LOCAL_NUM){
                    mTagList.addAll(list.subList(0, MAX_LOCAL_NUM));
                }else{
                    mTagList.addAll(list);
                }
                mTagAdapter.notifyDataChanged();
            }
        }
        List<MomentLocalSearchContentBean> list = mTagList;
        if(list!=null&&!mTagList.isEmpty()){
            showHistoryOrNot(true);
        }else{
            showHistoryOrNot(false);
        }
    }

    private void showHistoryOrNot(boolean visible) {
        if(visible){
            layout_his.setVisibility(View.VISIBLE);
        }else{
            layout_his.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the term to the cached history unless an entry with exactly the same name exists,
     * creating the wrapper and its list when missing. Matching is case-sensitive on text that
     * search() has already trimmed.
     */
    private void saveToLocal(String content) {
        if(content==null||TextUtils.isEmpty(content)) return;
        MomentLocalSearchContentBean vsLocalSearchContentBean = new MomentLocalSearchContentBean();
        vsLocalSearchContentBean.name = content;
        MomentLocalSearchContentWrapperBean model = CacheManager.getInstance(getActivity()).getModel(MomentLocalSearchContentWrapperBean.class);
        if(model!=null){
            if(model.list==null){
                model.list = new ArrayList<>();
            }
            boolean found = false;
            for(MomentLocalSearchContentBean bean:model.list){
                if(content.equals(bean.name)){
                    found = true;
                    break;
                }
            }
            if(!found) model.list.add(vsLocalSearchContentBean);
        }else{
            model = new MomentLocalSearchContentWrapperBean();
            model.list = new ArrayList<>();
            model.list.add(vsLocalSearchContentBean);
        }
        // The wrapper is written back in both branches, so the first saved term creates the cache
        // entry.
        CacheManager.getInstance(getActivity()).setModel(model);
        // Reloading after the save keeps the tags in step with the cache, including the
        // newest-first order and the display cap.
        getLocalHistory();
    }
    /**
     * Creates the reply dialog once and wires its send callback to replayComment; the hint is set
     * for each reply in showInputDialog.
     */
    private void initInputDialog() {
        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(requireActivity());
        }
        inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                //点击发送按钮后，回调此方法，msg为输入框内的值
                replayComment(msg);
            }

            @Override
            public void onDismiss() {
            }
        });
    }
    /**
     * Created in onCreate, reused for every reply, and dismissed in onDestroy.
     */
    private InputTextMsgDialog inputTextMsgDialog;
    private void showInputDialog(String content) {
        inputTextMsgDialog.setHintInfo(content);
        inputTextMsgDialog.show();
    }
    /**
     * Posts the typed text as a comment to the target stored in commentParamBean. On a non-null
     * response the loading popup is handed to refreshComment, which dismisses it after reloading,
     * and the dialog is cleared and closed. A null response or an error only dismisses the popup,
     * so the typed text stays in the dialog.
     */
    private void replayComment(String content) {
        if(commentParamBean==null) return;
        if(TextUtils.isEmpty(content)){
            ToastUtil.showShort("请输入评论内容");
            return;
        }
        // Overwrites the moment text copied in onClickComment, so the post always carries what was
        // typed.
        commentParamBean.content = content;
        final LoadingPopupView loadingPopupView = new XPopup.Builder(requireActivity()).asLoading();
        loadingPopupView.show();
        Map<String, String> params = new HashMap<>();
        params.put("articleId", commentParamBean.articleId);
        params.put("content", commentParamBean.content);
        // A plain comment sends only articleId and content; a reply to a comment also names the
        // parent comment and its author.
        if(commentParamBean.isReplayToOther){
            params.put("parentCommentId", commentParamBean.parentCommentId);
            params.put("toUserId", commentParamBean.toUserId);
        }
        HttpMethods.getInstance().getApiServer().updateCommendZ(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<VsCommentResponseBean>(requireActivity()) {
                    @Override
                    public void onNext(VsCommentResponseBean bean) {
                        if(bean!=null){
                            refreshComment(commentParamBean.articleId, loadingPopupView, true);
                            if(inputTextMsgDialog!=null){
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
     * Reloads the newest comments of one article and updates its row. isUp true, used after
     * posting, adds one to the comment count; false, used after deleting, subtracts one with a
     * floor of 0. The loading popup may be null, as on the delete path, and is dismissed on every
     * outcome.
     */
    private void refreshComment(String articleId, LoadingPopupView loadingPopupView, boolean isUp) {
        if(commentParamBean==null){
            if(loadingPopupView!=null){
                loadingPopupView.dismiss();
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
                        // The row is found by the articleId passed in, not by the row that last
                        // opened the input dialog.
                        int position = -1;
                        for (int i = 0; i < mMomentBeanList.size(); i++) {
                            if (TextUtils.equals(mMomentBeanList.get(i).articleId, articleId)) {
                                position = i;
                                break;
                            }
                        }
                        // If the article is no longer in the results, for example because a new
                        // search replaced them, the response changes nothing and only closes the
                        // popup.
                        MomentBean momentBean = position >= 0 ? mMomentBeanList.get(position) : null;
                        List<MomentCommentBean> list = bean.commentList;
                        if(list!=null&&!list.isEmpty()){
                            if(momentBean!=null){
                                try{
                                    // Example: commentTimes "3" becomes "4" when isUp and "2"
                                    // otherwise, and "0" stays "0" when decremented. A value that
                                    // does not parse as an int is left unchanged by the swallowed
                                    // exception.
                                    int times = Integer.parseInt(momentBean.commentTimes);

                                    if(isUp){
                                        momentBean.commentTimes = ++times+"";
                                    }else{
                                        momentBean.commentTimes = (--times < 0 ? 0 : times)+"";
                                    }
                                }catch(Exception e){

                                }
                                // The row's comment preview is replaced by the fetched list,
                                // reusing the existing list object when there is one.
                                List<MomentCommentBean> articleComments = momentBean.articleComments;
                                if(articleComments!=null){
                                    articleComments.clear();
                                }else{
                                    articleComments = new ArrayList<>();
                                    momentBean.articleComments = articleComments;
                                }
                                articleComments.addAll(list);
                                momentAdapter.notifyItemChanged(position);
                                momentAdapter.notifyDataSetChanged();
                            }
                        }else{
                            // No comments left, e.g. the last one was deleted: the count still
                            // moves by one.
                            if(momentBean!=null){
                                try{
                                    // The same floor applies here: "1" with isUp false becomes
                                    // "0", and "0" stays "0".
                                    int times = Integer.parseInt(momentBean.commentTimes) + (isUp ? 1 : -1);
                                    momentBean.commentTimes = (times < 0 ? 0 : times)+"";
                                }catch(Exception e){

                                }
                                if(momentBean.articleComments!=null){
                                    momentBean.articleComments.clear();
                                }
                                momentAdapter.notifyDataSetChanged();
                            }
                        }
                        if(loadingPopupView!=null){
                            loadingPopupView.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(loadingPopupView!=null){
                            loadingPopupView.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(loadingPopupView!=null){
                            loadingPopupView.dismiss();
                        }
                    }
                });
    }
    /**
     * Builds the result list and routes every row action from MomentAdapter to this fragment. Like
     * and collect go to articleCollectOrLike with type 1 and 2, comment actions fill
     * commentParamBean or call deleteComment, and profile, topic and media clicks open other
     * screens.
     */
    private void initRv() {
        mMomentBeanList = new ArrayList<>();
        momentAdapter = new MomentAdapter(requireActivity(), mMomentBeanList, false);
        momentAdapter.setOnMomentAdapterListener(new MomentAdapter.OnMomentAdapterListener() {
            @Override
            public void onClickLike(MomentBean moment, int position, View tvLike) {
                articleCollectOrLike(1, moment, position);
            }

            @Override
            public void likeTx(MomentBean moment, int position, View tvLike) {
                // Only plays the animation on the given view; the liked or collected state and
                // counts change in articleCollectOrLike.
                likeAnim.animLike(tvLike, 1);
            }

            @Override
            public void onClickCollect(MomentBean moment, int position, View tvCollect) {

                articleCollectOrLike(2, moment, position);
            }

            @Override
            public void collectTx(MomentBean moment, int position, View tvCollect) {
                likeAnim.animLike(tvCollect, 2);
            }

            @Override
            public void goHomePage(String userId) {
                Intent intent = new Intent(requireActivity(), HomePageOfOtherActivity.class);
                // The userId extra is added only when the author is not the signed-in user, so
                // opening one's own page starts the activity without it.
                if (!SpUtil.getString("userId").equals(userId)) {
                    intent.putExtra("userId", userId);
                }
                startActivity(intent);
            }

            @Override
            public void goTopic(MomentTopicBean topic, int position) {
                MomentTopicActivity.start(getActivity(), topic);
            }

            @Override
            public void copyContent(MomentBean moment, int position) {
                copyText(moment.content);
            }

            @Override
            public void onHeadClick(MomentBean moment, int position) {
                Intent intent = new Intent(requireActivity(), MomentHomePageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userId", moment.userId);
                bundle.putString("avatar", moment.avatar);
                bundle.putString("nickName", moment.nickName);
                intent.putExtras(bundle);
                requireActivity().startActivity(intent);
            }

            @Override
            public void onJb(MomentBean moment, int position) {
                MomentFragmentHelper.getJbDialog(requireActivity(), moment, position).show();
            }

            @Override
            public void onDelete(MomentBean moment, int position) {
                deleteArticle(moment.articleId, position);
            }

            @Override
            public void onShare(MomentBean moment, int position) {
                // getShareDialog may return null, in which case nothing is shown.
                Dialog dialog = MomentFragmentHelper.getShareDialog(requireActivity(), moment, true);
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onImageItemClick(MomentBean moment, int position, List<ImageInfo> imageInfo, int index) {
                // Pictures open the pager at the tapped index with every big-image URL of the row.
                // Videos prefer showSource as given and fall back to source converted by
                // AppUtils.getMediaUrl with "mp4". Other types, or a video with neither source, do
                // nothing.
                if (TextUtils.equals(moment.type, "pic")) {
                    ArrayList<String> urls = new ArrayList<>();
                    for (ImageInfo imageInfo1 : imageInfo) {
                        urls.add(imageInfo1.getBigImageUrl());
                    }
                    Intent intent = new Intent(getContext(), ImagePagerActivity.class);
                    intent.putExtra("image_index", index);
                    intent.putExtra("image_urls", urls);
                    startActivity(intent);
                } else if (TextUtils.equals(moment.type, "video")) {
                    String showSource = moment.showSource;
                    if (showSource != null && !TextUtils.isEmpty(showSource)) {
                        Intent intent1 = new Intent(getContext(), PlayVideoActivity.class);
                        intent1.putExtra("path", showSource);
                        startActivity(intent1);
                    } else {
                        String source = moment.source;
                        if (source != null && !TextUtils.isEmpty(source)) {
                            Intent intent1 = new Intent(getContext(), PlayVideoActivity.class);
                            intent1.putExtra("path", AppUtils.getMediaUrl(source, "mp4"));
                            startActivity(intent1);
                        }
                    }
                }
            }

            @Override
            public void onClickComment(MomentBean moment, int position) {
                // Replying to the article itself: clearing isReplayToOther makes replayComment
                // skip the parent comment and target user left over from an earlier reply.
                commentParamBean.isReplayToOther = false;
                commentParamBean.articleId = moment.articleId;
                commentParamBean.content = moment.content;
                commentParamBean.position = position;
                showInputDialog("@"+moment.nickName);
            }

            @Override
            public void onCommentItemClick(MomentBean moment, int position, MomentCommentBean commentBean, int subCommentPosition) {
                // Replying to a comment: its id and author become the parentCommentId and toUserId
                // that replayComment sends.
                commentParamBean.articleId = moment.articleId;
                commentParamBean.isReplayToOther = true;
                commentParamBean.parentCommentId = commentBean.commentId;
                commentParamBean.toUserId = commentBean.userId;
                commentParamBean.position = position;
                commentParamBean.subCommentPosition = subCommentPosition;
                showInputDialog("@"+commentBean.commenter);
            }

            @Override
            public void onCommentItemCopy(MomentBean moment, int position, MomentCommentBean commentBean, int subCommentPosition) {
                copyText(commentBean.content);
            }

            @Override
            public void onCommentItemDelete(MomentBean moment, int position, MomentCommentBean commentBean, int subCommentPosition) {
                deleteComment(moment.articleId, commentBean.commentId, position, subCommentPosition);
            }

            @Override
            public void onZk(MomentBean moment, int position) {
                // Flips the row's expanded-text flag and redraws it.
                moment.contentIsExpand = !moment.contentIsExpand;
                momentAdapter.notifyItemChanged(position);
                momentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDetail(MomentBean moment, int position) {

            }

            @Override
            public void onZkComment(MomentBean moment, int position) {
                // The dialog gets the article id through an overridden getArticleId, and release
                // is called when it is dismissed.
                final CommentListDialog commentListDialog = new CommentListDialog(requireActivity()) {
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
        });
        rv.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        // Change animations are turned off so the frequent notifyItemChanged calls redraw rows in
        // place instead of cross-fading them.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rv.getItemAnimator();
        if (itemAnimator != null)
            itemAnimator.setSupportsChangeAnimations(false);
        rv.setAdapter(momentAdapter);
    }

    /**
     * Starts a new first-page search: clears the cursor, returns to page 1 and re-enables
     * load-more before requesting.
     */
    private void refresh() {
        mLastArticleId = "";
        mCurrentPage = 1;
        mCanLoadMore = true;
        reversionGetData();
    }

    /**
     * When the previous page was short, no request is made and the footer is simply finished.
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
     * Ends both the refresh and the load-more indicators; it is called on each path that ends a
     * request, so neither indicator stays spinning.
     */
    private void finishState() {
        srl.finishRefresh();
        srl.finishLoadMore();
    }

    /**
     * Requests one page of search results and merges it into mMomentBeanList. Page 1 replaces the
     * list and later pages append to it. An empty response shows the empty view and clears the
     * list only when no cursor exists yet. After any response the edit box is cleared.
     */
    private void reversionGetData() {
        if(TextUtils.isEmpty(searchContent)){
            Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            finishState();
            return;
        }
        cl_empty.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        // The cursor is sent only once a page has been received; the first request relies on page
        // and size alone.
        if (!TextUtils.isEmpty(mLastArticleId)) {
            params.put("articleId", mLastArticleId);
        }
        params.put("size", PAGE_SIZE + "");
        params.put("page", mCurrentPage + "");
        params.put("type", type);
        params.put("keyword", searchContent);
        HttpMethods.getInstance().getApiServer().apparticlelist(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<List<MomentBean>>(requireActivity()) {
                    @Override
                    public void onNext(List<MomentBean> list) {
                        if (list == null || list.isEmpty()) {
                            cl_empty.setVisibility(View.VISIBLE);

                            // A cursor means earlier pages are on screen, so an empty later page
                            // keeps them while still showing the empty view.
                            if (mLastArticleId.equals("")) {
                                mMomentBeanList.clear();
                                momentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            cl_empty.setVisibility(View.GONE);
                            int originNum = mMomentBeanList.size();
                            int newNum = list.size();
                            // Example with PAGE_SIZE 10: a response of 10 items keeps load-more on
                            // and makes the tenth item's id the cursor, while a response of 7
                            // turns load-more off.
                            mLastArticleId = list.get(newNum - 1).articleId;
                            mCanLoadMore = newNum >= PAGE_SIZE;
                            if (mCurrentPage == 1) {
                                mMomentBeanList.clear();
                            }
                            mMomentBeanList.addAll(list);
                            if (mCurrentPage == 1) {
                                momentAdapter.notifyDataSetChanged();
                            } else {
                                // originNum is the size before appending, so the range starts at
                                // the first new row.
                                momentAdapter.notifyItemRangeChanged(originNum, list.size());
                                momentAdapter.notifyDataSetChanged();
                            }
                        }
                        // Clears the box so the next search starts from empty text; searchContent
                        // still holds the keyword for load-more.
                        et.setText("");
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
     * Fetches moments by cursor and size only, with no keyword, page or type. It merges them the
     * same way as reversionGetData, using mCurrentPage to choose between replacing and appending,
     * but leaves the edit box untouched.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mLastArticleId)) {
            params.put("articleId", mLastArticleId);
        }
        params.put("size", PAGE_SIZE + "");
        HttpMethods.getInstance().getApiServer().requestMomentData(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<List<MomentBean>>(requireActivity()) {
                    @Override
                    public void onNext(List<MomentBean> list) {
                        if (list == null || list.isEmpty()) {

                            cl_empty.setVisibility(View.VISIBLE);
                            if (mLastArticleId.equals("")) {
                                mMomentBeanList.clear();
                                momentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            cl_empty.setVisibility(View.GONE);
                            int originNum = mMomentBeanList.size();
                            int newNum = list.size();
                            mLastArticleId = list.get(newNum - 1).articleId;
                            mCanLoadMore = newNum >= PAGE_SIZE;
                            if (mCurrentPage == 1) {
                                mMomentBeanList.clear();
                            }
                            mMomentBeanList.addAll(list);
                            if (mCurrentPage == 1) {
                                momentAdapter.notifyDataSetChanged();
                            } else {
                                momentAdapter.notifyItemRangeChanged(originNum, list.size());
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
     * The type parameter shadows the search-type field: here 1 means like and any other value
     * means collect, and it selects both the request type string and the counters that change. A
     * response of 1 marks the row and adds one to its count; -1 clears the mark and subtracts one,
     * floored at 0; 0 changes nothing and shows a toast only for collect.
     */
    private void articleCollectOrLike(int type, MomentBean moment, int position) {
        String typeString = type == 1 ? "like" : "collection";
        Map<String, String> params = new HashMap<>();
        params.put("articleId", moment.articleId);
        params.put("type", typeString);
        HttpMethods.getInstance()
                .getApiServer()
                .likeOrDisLike(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(requireActivity()) {
                    @Override
                    public void onNext(Integer integer) {
                        // A null result is ignored, and the row is not redrawn.
                        if (integer != null) {
                            if (integer == 1) {
                                if (type == 1) {
                                    moment.isLiked = 1;
                                    moment.likeTimes += 1;
                                } else {
                                    moment.isCollected = 1;
                                    moment.collectionTimes += 1;
                                }
                                momentAdapter.notifyItemChanged(position);
                            } else if (integer == -1) {
                                if (type == 1) {
                                    moment.isLiked = 0;
                                    moment.likeTimes -= 1;
                                    if (moment.likeTimes < 0) moment.likeTimes = 0;
                                } else {
                                    moment.isCollected = 0;
                                    moment.collectionTimes -= 1;
                                    if (moment.collectionTimes < 0) moment.collectionTimes = 0;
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
     * Asks for confirmation, then deletes the article on the server. When the server answers true,
     * the row at the position given by the adapter callback is removed, so that position must
     * still hold the same article when the answer arrives. A false answer changes nothing.
     */
    private void deleteArticle(String articleId, int position) {
        new XPopup.Builder(requireActivity())
                .asConfirm("", "确认删除该数据?", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Map<String, String> params = new HashMap<>();
                        params.put("articleId", articleId);
                        HttpMethods.getInstance().getApiServer().deleteMyContent(FormatParamsUtil.formatPostParams(params))
                                .compose(Rxutil.handleResult())
                                .compose(Rxutil.rxSchedulerHelper())
                                .subscribeWith(new DefaultSubscriber<Boolean>(requireActivity()) {
                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        if (aBoolean) {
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
     * Puts the text on the clipboard as plain text under a fixed label and confirms with a toast.
     */
    private void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(requireActivity(), "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * Deletes one comment by id. A result of 0 or more counts as success and calls refreshComment
     * with isUp false and no loading popup, which finds the row again by articleId and lowers its
     * count by one. A negative result only shows a failure toast.
     */
    private void deleteComment(String articleId, String commentId, int position, int subCommentPosition) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        HttpMethods.getInstance().getApiServer().deleteCommend(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(requireActivity()) {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (integer >= 0) {
                            Toast.makeText(requireActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                            refreshComment(articleId, null,false);

                        } else {
                            Toast.makeText(requireActivity(), "删除失败,请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }


    /**
     * Dismisses the reply dialog so it does not stay on screen after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(inputTextMsgDialog!=null){
            inputTextMsgDialog.dismiss();
        }
    }
}
