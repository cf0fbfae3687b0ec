/*
 * Shows a paged list of comments the user has received, with pull-to-refresh and load-more driven
 * through the presenter, which answers via showList, showErrorView or commendSuc. A refresh (load
 * type 1) clears the cursor mLastId and replaces the list, while load-more (type 2) sends mLastId
 * as commentId and appends. Tapping a row opens an action dialog whose reply option opens a
 * text-entry dialog and posts the reply through the presenter, and mCurrentIndex remembers that
 * row so commendSuc can clear its draft. Returning from an article screen opened with request code
 * 100 triggers a refresh.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.ReceiptCommentsAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.KeyboardStateObserverUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.ReceiptCommentsPresenter;
import com.ralverix.app.presenter.contract.ReceiptCommentsContract;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;
import com.ralverix.app.widget.emoji.EmojiLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class ReceiptCommentsActivity extends BaseCommonActivity<ReceiptCommentsPresenter> implements ReceiptCommentsContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.rv) RecyclerView rv;
    @BindView(R.id.refresh) SwipeRefreshLayout refresh;
    /**
     * The adapter is built on this same list, so positions from adapter callbacks index straight
     * into mList.
     */
    private List<NewsCommonBean> mList = new ArrayList<>();
    private ReceiptCommentsAdapter mAdapter;
    /**
     * Paging cursor holding the comment id of the last item of the latest full page; empty means
     * the next request starts from the first page.
     */
    private String mLastId  = "";
    /**
     * Reply text-entry dialog; the keyboard listener below reads it to decide whether to dismiss
     * it.
     */
    Dialog mCommendialog;
    /**
     * Action dialog for the tapped row, rebuilt on every tap; its click handler dismisses it
     * through this field.
     */
    Dialog mReplyialog;
    /**
     * Row tapped last, used by commendSuc once the reply succeeds.
     */
    private int mCurrentIndex;

    @Override
    public ReceiptCommentsPresenter getPresenter() {
        return new ReceiptCommentsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_layout;
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTranslucent(this,0);
        ivBack.setOnClickListener(view -> {
            finish();
        });
        tvTitle.setText("收到的评论");
        initRv();
    }

    private void initRv() {
        // Posting defers the first load until initRv has returned, so mAdapter, which onRefresh
        // uses, is already assigned; the check skips it if the activity was destroyed meanwhile.
        refresh.post(() -> {
            if(!isDestroyed()){
                onRefresh();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_eee),-1, DensityUtil.dip2px(this,1)));
        mAdapter = new ReceiptCommentsAdapter(mList);
        rv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this,rv);
        refresh.setOnRefreshListener(this);
        mAdapter.setEmptyView(View.inflate(this,R.layout.layout_empty_news_fresh_white,null));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(view.getId() == R.id.iv_head){
                //跳转他人主页
                Intent intentOfPage = new Intent(this,HomePageOfOtherActivity.class);
                // Concatenating with an empty string passes the user id as a String extra.
                intentOfPage.putExtra("userId",mList.get(position).getUserId()+"");
                startActivity(intentOfPage);
            }else if(view.getId() == R.id.iv_content){
                // Only type "pic" opens the image detail screen; any other type, null included,
                // opens the video list.
                if("pic".equals(mList.get(position).getType())){
                    Intent intent = new Intent(this,ImgDetailActivity.class);
                    intent.putExtra("articleId",mList.get(position).getArticleId());
                    startActivityForResult(intent,100);
                }else{
                    Intent intent = new Intent(this,VideoListActivity.class);
                    intent.putExtra("articleId",mList.get(position).getArticleId());
                    startActivityForResult(intent,100);
                }
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCurrentIndex = position;
            mReplyialog =new DialogUtil().normalCommendDialog(this, true, v -> {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        mReplyialog.dismiss();
                        break;
                    case R.id.tv_reply:
                        //回复
                        NewsCommonBean bean = mList.get(position);
                        // The dialog shows "@" plus the commenter's name and is prefilled with the
                        // row's saved draft; the first callback sends the reply, and the second
                        // stores the typed text as the draft without sending.
                        mCommendialog = new DialogUtil().softKeyBoardDialog(this, "@"+bean.getUserName(), bean.getMsg(), msg -> {
                            bean.setMsg(msg);
                            Map map = new HashMap();
                            map.put("articleId",bean.getArticleId());
                            map.put("content",msg);
                            // Replies attach to the top-level comment: a parentCommentId of 0
                            // means the row is top-level, so its own commentId is used; otherwise
                            // the parent id is sent, e.g. parent 12 gives "12".
                            map.put("parentCommentId",bean.getParentCommentId()==0?bean.getCommentId():bean.getParentCommentId()+"");
                            map.put("toUserId",bean.getUserId());
                            mPresenter.updateCommend(FormatParamsUtil.formatPostParams(map));
                        }, msg -> {
                            bean.setMsg(msg);
                        });
                        mReplyialog.dismiss();
                        break;
                    case R.id.tv_see_detail:
                        if("pic".equals(mList.get(position).getType())){
                            Intent intent = new Intent(this,ImgDetailActivity.class);
                            intent.putExtra("articleId",mList.get(position).getArticleId());
                            startActivityForResult(intent,100);
                        }else{
                            Intent intent = new Intent(this,VideoListActivity.class);
                            intent.putExtra("articleId",mList.get(position).getArticleId());
                            startActivityForResult(intent,100);
                        }
                        mReplyialog.dismiss();
                        break;
                }

            });
            mReplyialog.show();
        });

        KeyboardStateObserverUtil.getKeyboardStateObserver(this).
                setKeyboardVisibilityListener(new KeyboardStateObserverUtil.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                    }

                    @Override
                    public void onKeyboardHide() {
                        // The reply dialog closes when the keyboard hides only if its emoji panel
                        // (R.id.el) is GONE, so it stays open while the user switches to the emoji
                        // panel.
                        if (mCommendialog != null) {
                            Window window = mCommendialog.getWindow();
                            if (window != null) {
                                View view = window.getDecorView().findViewById(R.id.el);
                                if (view instanceof EmojiLayout) {
                                    if (view.getVisibility() == View.GONE) {
                                        mCommendialog.dismiss();
                                    }
                                }
                            }
                        }
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both article screens are opened with request code 100, so coming back from either
        // reloads the list.
        if(requestCode == 100){
            onRefresh();
        }
    }

    @Override
    public void commendSuc() {
        // Clears the draft on the row tapped last so the next reply starts empty.
        mList.get(mCurrentIndex).setMsg(null);
        ToastUtil.showShort("回复成功");
    }

    @Override
    public void onLoadMoreRequested() {
        // A request is sent only while the adapter reports it is in the loading state.
        if(mAdapter.isLoading()){
            Map<String,String> map = new HashMap();
            map.put("commentId",mLastId);
            FormatParamsUtil.formatParams(map);
            mPresenter.requestData(2,map);
        }
    }

    @Override
    public void onRefresh() {
        refresh.setRefreshing(true);
        HashMap<String,String> map = new HashMap<>();
        FormatParamsUtil.formatParams(map);
        mPresenter.requestData(1,map);
        // Load-more is turned off while the first page is requested; showList turns it back on
        // only after a full page.
        mAdapter.setEnableLoadMore(false);
        mLastId = "";
    }

    @Override
    public void showList(int loadType,List<NewsCommonBean> beans) {
        // Pages hold 10 items: a refresh returning exactly 10 enables load-more, fewer leave it
        // off; a load-more returning, say, 7 calls loadMoreEnd to mark the end of the list.
        if(loadType==1){
            mAdapter.replaceData(beans);
            refresh.setRefreshing(false);
            if(beans.size()==10){
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
        }else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(beans);
            if(beans.size() != 10){
                mAdapter.loadMoreEnd();
            }else{
                mAdapter.loadMoreComplete();
            }
        }
        // The cursor moves only after a full page; after a short page it keeps its previous value,
        // but load-more has ended by then.
        if(beans.size()==10){
            mLastId = beans.get(beans.size()-1).getCommentId();
        }
    }

    @Override
    public void showErrorView(int loadType) {
        // A failed refresh just stops the spinner and keeps the old rows, while a failed load-more
        // puts the adapter's footer into its failed state.
        if(loadType == 1){
            refresh.setRefreshing(false);
        }else{
            mAdapter.loadMoreFail();
        }
    }


}
