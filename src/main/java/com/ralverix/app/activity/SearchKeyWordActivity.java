/*
 * Shows a two-column staggered feed of search results for a keyword, with pull-to-refresh, paging,
 * likes and navigation to profiles and post details. A refresh from a swipe, the search button or
 * the keyboard action asks the presenter for page type 1. Scrolling to the end asks for page type
 * 2, using the last article id of the previous full page as the cursor. The presenter calls back
 * showList or showErrorView with the same page type, and refreshItem after a like request.
 * Searches with non-empty text are stored as history rows and set the result to RESULT_OK.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.MainFrStaggeredGridAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.entity.HistorySearchEntity;
import com.ralverix.app.lib.utils.CreditNotifyUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.SearchKeyWordPresenter;
import com.ralverix.app.presenter.contract.SearchKeyWordContract;
import com.ralverix.app.widget.MyLoadMoreView;
import com.ralverix.app.widget.decoration.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchKeyWordActivity extends BaseCommonActivity<SearchKeyWordPresenter>
        implements SearchKeyWordContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    private List<EventBean> mData = new ArrayList<>();
    private MainFrStaggeredGridAdapter mAdapter;
    /**
     * Article id of the last item of the most recent 10-item page, sent as the cursor for the next
     * page.
     */
    private String mLastId;
    private CreditNotifyUtil mCreditNotifyUtil;

    @Override
    public SearchKeyWordPresenter getPresenter() {
        return new SearchKeyWordPresenter(this);
    }

    @Override
    public void initViewAndData() {
        initView();
        initRv();
        initListener();
    }


    private void initView() {
        StatusBarUtil.setTransparent(this);
        mCreditNotifyUtil = new CreditNotifyUtil(this);
        // The keyword comes from the launching intent's keyWord extra, and a missing extra gives
        // an empty field.
        mEtSearch.setText(getIntent().getStringExtra("keyWord") == null ? "" : getIntent().getStringExtra("keyWord"));
        if (mEtSearch.getText().toString().length() > 0)
            mIvClear.setVisibility(View.VISIBLE);

    }

    private void initRv() {
        mRefresh.setOnRefreshListener(this);
        // Posting defers the first load until the view has been laid out. The isDestroyed check
        // skips it if the activity closed before the runnable ran.
        mRefresh.post(() -> {
            if (!isDestroyed())
                onRefresh();
        });
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        mRv.setLayoutManager(manager);
        mRv.addItemDecoration(new RecyclerViewItemDecoration(DensityUtil.dip2px(this, 5)));
        mAdapter = new MainFrStaggeredGridAdapter(mData);
        // Registers this activity as the load-more listener on mRv, so onLoadMoreRequested is
        // called when the list reaches its end.
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());

        mAdapter.setEmptyView(View.inflate(this, R.layout.layout_empty_nomor_blue, null));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                //头像
                case R.id.iv_head:
                case R.id.rl_title:
                    Intent intent = new Intent(this, HomePageOfOtherActivity.class);
                    // Appending an empty string turns the user id into the String extra passed to
                    // the profile screen.
                    intent.putExtra("userId", mData.get(position).getUserId() + "");
                    startActivity(intent);
                    break;
                //点赞
                case R.id.lottieView_like:
                case R.id.tv_heartNum:
                    Map<String, String> map = new HashMap<>();
                    map.put("articleId", mData.get(position).getArticleId());
                    map.put("type", "like");
                    // The position travels with the request so that refreshItem can update that
                    // same row when the like succeeds.
                    mPresenter.likeOrDisLike(FormatParamsUtil.formatPostParams(map), position);
                    break;
                default:
                    break;
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only type pic opens the image detail screen; every other type, including null, opens
            // the video list.
            if ("pic".equals(mData.get(position).getType())) {
                Intent intent = new Intent(this, ImgDetailActivity.class);
                intent.putExtra("articleId", mData.get(position).getArticleId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, VideoListActivity.class);
                intent.putExtra("articleId", mData.get(position).getArticleId());
                startActivity(intent);
            }

        });

    }

    private void initListener() {
        mIvBack.setOnClickListener(v -> finish());
        mIvClear.setOnClickListener(v -> mEtSearch.setText(""));
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Because && binds tighter than ||, the ACTION_DOWN check applies only to the
            // enter-key clause, and the send and done actions pass on their own.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                    && KeyEvent.ACTION_DOWN == event.getAction()) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    // This path saves a new history row without first removing an equal word.
                    new HistorySearchEntity(mEtSearch.getText().toString()).save();
                    setResult(RESULT_OK);
                }
                onRefresh();
            }
            // Returning false leaves the event unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });

        mTvSearch.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                // Deleting rows with the same word before saving keeps one history row per word,
                // now the newest.
                HistorySearchEntity.deleteAll(HistorySearchEntity.class, "word = ?", mEtSearch.getText().toString());
                new HistorySearchEntity(mEtSearch.getText().toString()).save();
                setResult(RESULT_OK);
            }
            onRefresh();
        });
    }


    @Override
    public void onRefresh() {
        // Load more is switched off while the refresh runs, so a page-2 request cannot run against
        // a list that is about to be replaced. showList turns it back on after a full first page.
        mRefresh.setRefreshing(true);
        HashMap<String, String> map = new HashMap<>();
        dealParams(map);
        mPresenter.requestData(1, map);
        mAdapter.setEnableLoadMore(false);
    }

    @Override
    public void showList(List<EventBean> list, int pageType) {
        // Page size is 10 (see dealParams), so a full page means more may follow. For example, a
        // refresh returning 7 items replaces the list and leaves load more disabled. A later page
        // returning 4 items is appended and ends with loadMoreEnd, while a page of 10 calls
        // loadMoreComplete to allow another request.
        if (pageType == 1) {
            mAdapter.replaceData(list);
            mRefresh.setRefreshing(false);
            if (list.size() == 10) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(list);
            if (list.size() != 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
        // The cursor moves only on a full page, and after a short page it keeps its previous
        // value.
        if (list.size() == 10) {
            mLastId = list.get(list.size() - 1).getArticleId();
        }
    }

    @Override
    public void showErrorView(int pageType) {
        // A failed refresh only stops the spinner and keeps the old rows. A failed page re-enables
        // load more and marks the footer as failed through loadMoreFail.
        if (pageType == 1) {
            mRefresh.setRefreshing(false);
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.loadMoreFail();
        }


    }

    @Override
    public void onLoadMoreRequested() {
        // Requests a page only while the adapter reports a load in progress and load more is
        // enabled, so nothing is sent during a refresh.
        if (mAdapter.isLoading() && mAdapter.isLoadMoreEnable()) {
            Map<String, String> map = new HashMap<>();
            map.put("articleId", mLastId);
            dealParams(map);
            mPresenter.requestData(2, map);
        }

    }

    /**
     * Refresh and load more both build their parameters here, so the size of 10 must match the
     * checks for 10 in showList.
     */
    public void dealParams(Map<String, String> map) {
        map.put("size", "10");
        map.put("keyword", mEtSearch.getText().toString());
        FormatParamsUtil.formatParams(map);
    }


    @Override
    public void refreshItem(int currentPosition, Integer credit) {
        EventBean item = mData.get(currentPosition);
        // Any isLike value other than 0 counts as liked. For example, isLike 0 with 5 likes
        // becomes 1 with 6 likes, and isLike 1 with 6 becomes 0 with 5. Either way, the credit
        // from the response is shown in a notification.
        if ("0".equals(item.getIsLike())) {
            item.setIsLike("1");
            mCreditNotifyUtil.showCreditNotify("点赞成功,积分 ", credit);
            item.setLikeTimes(item.getLikeTimes() + 1);
        } else {
            item.setIsLike("0");
            mCreditNotifyUtil.showCreditNotify("取消点赞成功,积分 ", credit);
            item.setLikeTimes(item.getLikeTimes() - 1);
        }
        // Rebinds only this row, so the new like state and count appear.
        mAdapter.notifyItemChanged(currentPosition);
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy. The check covers the case where initView never created
        // it.
        if (mCreditNotifyUtil != null)
            mCreditNotifyUtil.destroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_key_word;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after the base class has set up the
        // activity.
        ButterKnife.bind(this);
    }
}
