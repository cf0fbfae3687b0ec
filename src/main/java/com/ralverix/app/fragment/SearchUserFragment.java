/*
 * Lists users matching the search keyword with pull-to-refresh, paged loading and a follow button
 * per row. Paging is by page number: onRefresh asks for page 1 (type 1), onLoadMoreRequested asks
 * for page mLastId (type 2), and showList advances mLastId after each non-empty page. Following
 * and unfollowing both use the presenter's subscribe call. Unfollowing first passes through a
 * confirmation dialog, and subscribeSuc flips the row's state.
 */
package com.ralverix.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.SearchMainActivity;
import com.ralverix.app.adapter.SearchUserAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.SearchUserPresenter;
import com.ralverix.app.presenter.contract.SearchUserContract;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**搜索界面 用户
 */
public class SearchUserFragment extends BaseCommonFragment<SearchUserPresenter> implements SearchUserContract.View, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    private List<NewsCommonBean> mList = new ArrayList<>();
    private SearchUserAdapter mAdapter;
    /**
     * The next page number to request. For example, a refresh that returns users moves it to 2,
     * load-more then sends page 2, and a non-empty answer moves it to 3.
     */
    private int mLastId = 1;
    private Dialog mConfirmDialog;

    private String keyword = "";
    private SearchMainActivity searchMainActivity;


    @Override
    public void initViewAndData() {
        initRv();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only SearchMainActivity can host this fragment; any other activity throws
        // ClassCastException here.
        searchMainActivity = (SearchMainActivity) activity;

    }

    @Override
    public SearchUserPresenter getPresenter() {
        return new SearchUserPresenter(getContext());
    }

    private void initRv() {
        if(getArguments()!=null){
          keyword = getArguments().getString("keyword");
        }

        // Deferred first load, which runs only if the fragment is resumed when the post executes.
        refresh.post(() -> {
            if (isResumed()) {
                onRefresh();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rv.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_eee), -1, DensityUtil.dip2px(getContext(), 0.8f)));

        mAdapter = new SearchUserAdapter(mList, getContext());
        rv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, rv);
        refresh.setOnRefreshListener(this);

        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_net_error_no_msg_white, null));

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // isSubscribe 1 means the user is already followed, so the click asks for confirmation
            // first. Any other value follows at once, sending the target user id and the row
            // position.
            if (view.getId() == R.id.tv_subscribe) {
                if (mList.get(position).getIsSubscribe() == 1) {
                    showSecondConfirmDialog(position);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("toUserId", mList.get(position).getUserId());
                    mPresenter.subscribe(FormatParamsUtil.formatPostParams(map), position);
                }
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent1 = new Intent(getContext(), HomePageOfOtherActivity.class);
            intent1.putExtra("userId", "" + mList.get(position).getUserId());
            startActivity(intent1);
        });

        // The UserDataChange cast gives the lambda its target type. fresh=true reloads with the
        // new keyword, and fresh=false only stores it.
        searchMainActivity.setData((SearchMainActivity.UserDataChange) (KeyWord, fresh) -> {
            keyword = KeyWord;
            if (fresh) {
                onRefresh();
            }
        });
    }

    /**
     * 二次确认取消关注
     */
    public void showSecondConfirmDialog(int position) {
        // A new dialog is built on every call. tv_cancel only closes it, and any other click sends
        // the unfollow request for the row at position and then closes it.
        mConfirmDialog = new DialogUtil().confirmDialog(getContext(), "确认取消关注吗?", v -> {
            if (v.getId() == R.id.tv_cancel) {

                mConfirmDialog.dismiss();

            } else {
                Map<String, String> map = new HashMap<>();
                map.put("toUserId", mList.get(position).getUserId());
                mPresenter.subscribe(FormatParamsUtil.formatPostParams(map), position);
                mConfirmDialog.dismiss();
            }
        });

        if (mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        } else {
            mConfirmDialog.show();
        }
    }

    @Override
    public void subscribeSuc(Boolean bl, int position) {
        if (bl) {
            if (mList.get(position).getIsSubscribe() == 1) {
                mList.get(position).setIsSubscribe(0);
            } else {
                mList.get(position).setIsSubscribe(1);
            }
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Sends only while the adapter is in its loading state, using the page number that
        // showList last advanced.
        if (mAdapter.isLoading()) {
            Map map = new HashMap<>();
            map.put("keyword", keyword);
            map.put("page", "" + mLastId);

            FormatParamsUtil.formatParams(map);
            mPresenter.requestUserData(2, map);
        }
    }

    @Override
    public void onRefresh() {
        refresh.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("page", "1");


        FormatParamsUtil.formatParams(map);
        mPresenter.requestUserData(1, map);
        // Load-more stays off until showList sees a non-empty first page.
        mAdapter.setEnableLoadMore(false);
        mLastId = 1;
    }

    @Override
    public void showList(int type, List<NewsCommonBean> list) {

        // Type 1 replaces the list, and an empty search leaves load-more off so only the empty
        // view shows.
        if (type == 1) {
            mAdapter.replaceData(list);
            refresh.setRefreshing(false);
            if (list.size() > 0) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(list);
            // An empty page marks the end of the list and leaves mLastId unchanged.
            if (list.size() < 1) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
        if (list.size() > 0) {
            mLastId++;
        }
    }

    @Override
    public void showErrorView(int type) {
        // Type 1 stops the spinner; type 2 shows the load-more failure state.
        if (type == 1) {
            refresh.setRefreshing(false);
        } else {
            mAdapter.loadMoreFail();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_user;
    }


}
