/*
 * Shows a paged list of follow relations, either accounts followed or followers, for the signed-in
 * user or for another user, and lets each row be followed or unfollowed. newInstance stores the
 * type and user id as arguments. initViewAndData reads them, derives the title handed to the
 * adapter, wires the list and starts the first refresh. onRefresh and onLoadMoreRequested send
 * requests to the presenter, which answers through showList, showErrorView and subscribeSuc.
 * Paging uses mLastId, the subscribeId of the last row of a full page of 10, as the cursor for the
 * next request, and every request picks the follow or follower query from mType.
 */
package com.ralverix.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.adapter.NewlyIncreasedSubscribeAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.NewlyIncreasedSubscribePresenter;
import com.ralverix.app.presenter.contract.NewlyIncreasedSubscribeContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最新关注/粉丝
 */
public class NewlyIncreasedSubscribeFragment extends BaseCommonFragment<NewlyIncreasedSubscribePresenter> implements NewlyIncreasedSubscribeContract.View, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private NewlyIncreasedSubscribeAdapter mAdapter;
    /**
     * Backing list handed to the adapter; the click listeners read rows from it by adapter
     * position, so it must stay the list the adapter displays.
     */
    private List<NewsCommonBean> mList = new ArrayList<>();
    /**
     * Paging cursor sent as subscribeId on load-more; it is empty after a refresh and changes only
     * when a page returns exactly 10 rows.
     */
    private String mLastId = "";
    /**
     * Compared with the string_follow resource; any other value, null included, is treated as the
     * follower list.
     */
    private String mType;   //关注/粉丝类型
    private Dialog mConfirmDialog;
    private String titleTxt = "";
    /**
     * Null or equal to the stored "userId" means the signed-in user's own list; only another
     * user's id is sent as the userId parameter.
     */
    private String mUserId;

    @Override
    public NewlyIncreasedSubscribePresenter getPresenter() {
        return new NewlyIncreasedSubscribePresenter(getContext());
    }

    /**
     * The bundle keys "type" and "userId" must match the ones read in initViewAndData.
     */
    public static NewlyIncreasedSubscribeFragment newInstance(String type, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("userId", userId);
        NewlyIncreasedSubscribeFragment f = new NewlyIncreasedSubscribeFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fresh_rv;
    }

    @Override
    public void initViewAndData() {
        // Arguments are read first because both initTitle and initRv depend on mType and mUserId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getString("type");
            mUserId = bundle.getString("userId");
        }
        initTitle();
        initRv();
    }

    private void initTitle() {
        // Example: mUserId "42", stored userId "7" and mType equal to string_follow give "TA的关注";
        // a null mUserId falls to the second branch and gives "我的关注" or "我的粉丝".
        if (mUserId != null && !SpUtil.getString("userId").equals(mUserId)) {
            if (getResources().getString(R.string.string_follow).equals(mType)) {
                titleTxt = "TA的关注";
            } else {
                titleTxt = "TA的粉丝";
            }
        } else {
            if (getResources().getString(R.string.string_follow).equals(mType)) {
                titleTxt = "我的关注";
            } else {
                titleTxt = "我的粉丝";
            }
        }
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The title is fixed when the adapter is created, so initTitle must run before this line.
        mAdapter = new NewlyIncreasedSubscribeAdapter(mList, titleTxt);
        rv.setAdapter(mAdapter);
        // onRefresh turns load-more off again until a full first page arrives.
        mAdapter.setOnLoadMoreListener(this, rv);
        refresh.setOnRefreshListener(this);
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_news_fresh_white, null));
        mAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_subscribe:
                    // isSubscribe 1 means the row is already followed, so unfollowing asks for
                    // confirmation first. Both paths send the same subscribe request with
                    // toUserId, and they pass the position so subscribeSuc can update that one
                    // row.
                    if (mList.get(position).getIsSubscribe() == 1) {
                        showSecondConfirmDialog(position);
                    } else {
                        //关注得不弹dialog
                        Map<String, String> params = new HashMap<>();
                        params.put("toUserId", mList.get(position).getUserId());
                        mPresenter.subscribe(FormatParamsUtil.formatPostParams(params), position);
                    }
                    break;
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //item点击
            Intent intent = new Intent(getContext(), HomePageOfOtherActivity.class);
            intent.putExtra("userId", mList.get(position).getUserId() + "");
            startActivity(intent);
        });
        // Requests the first page as soon as the list is wired.
        onRefresh();
    }

    //第二次确认取消关注
    public void showSecondConfirmDialog(int position) {
        // A new dialog is built on every call. The cancel button only closes it; any other click
        // sends the toggle request for the row at position and then closes it.
        mConfirmDialog = new DialogUtil().confirmDialog(getContext(), "确认取消关注吗?", v -> {
            if (v.getId() == R.id.tv_cancel) {
                //点击取消按钮
                mConfirmDialog.dismiss();
            } else {
                //点击任意键
                Map<String, String> params = new HashMap<>();
                params.put("toUserId", mList.get(position).getUserId());
                mPresenter.subscribe(FormatParamsUtil.formatPostParams(params), position);
                mConfirmDialog.dismiss();
            }
        });
        // Shows the dialog unless it is already visible, in which case it is closed instead.
        if (mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        } else {
            mConfirmDialog.show();
        }
    }

    @Override
    public void subscribeSuc(Boolean result, int position) {
        // Only a true result changes the row; false leaves the button as it was.
        if (result) {
            //关注状态切换成功 刷新这条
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
        // Acts only while the adapter is in its loading state, which it enters when it fires a
        // load-more.
        if (mAdapter.isLoading()) {
            Map<String, String> params = new HashMap<>();
            // The cursor from the last full page selects the next page; 2 is the page argument
            // here, against 1 in onRefresh.
            params.put("subscribeId", mLastId);
            // Another user's list needs their userId; the own list sends none.
            if (mUserId != null && !SpUtil.getString("userId").equals(mUserId)) {
                params.put("userId", mUserId);
                //查询别人的
                if (getResources().getString(R.string.string_follow).equals(mType)) {
                    // The return value of formatParams is not used, so the presenter receives this
                    // same map.
                    FormatParamsUtil.formatParams(params);
                    mPresenter.requestFollowData(2, params);
                } else {
                    FormatParamsUtil.formatParams(params);
                    mPresenter.requestFollowedData(2, params);
                }
            } else {
                if (getResources().getString(R.string.string_follow).equals(mType)) {
                    FormatParamsUtil.formatParams(params);
                    mPresenter.requestFollowData(2, params);
                } else {
                    FormatParamsUtil.formatParams(params);
                    mPresenter.requestFollowedData(2, params);
                }
            }

        }
    }

    @Override
    public void onRefresh() {
        // The spinner is set by code because initRv also calls onRefresh, not only the swipe
        // gesture.
        refresh.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        // A refresh sends no subscribeId and passes page argument 1.
        if (mUserId != null && !SpUtil.getString("userId").equals(mUserId)) {
            params.put("userId", mUserId);
            //查询别人的
            if (getResources().getString(R.string.string_follow).equals(mType)) {
                FormatParamsUtil.formatParams(params);
                mPresenter.requestFollowData(1, params);
            } else {
                FormatParamsUtil.formatParams(params);
                mPresenter.requestFollowedData(1, params);
            }
        } else {
            //查询自己的
            if (getResources().getString(R.string.string_follow).equals(mType)) {
                FormatParamsUtil.formatParams(params);
                mPresenter.requestFollowData(1, params);
            } else {
                FormatParamsUtil.formatParams(params);
                mPresenter.requestFollowedData(1, params);
            }
        }
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // The cursor is cleared after the request is sent; the refresh request does not use it.
        mLastId = "";
    }

    @Override
    public void showList(int page, List<NewsCommonBean> list) {
        // && binds tighter than ||, so rows are marked read when the page is non-empty and another
        // user's list is shown, or whenever mType is the follow type. Example: your own follower
        // list meets neither side, so the flags stay as received.
        if (list.size() > 0 && mUserId != null && !SpUtil.getString("userId").equals(mUserId) || mType != null && getResources().getString(R.string.string_follow).equals(mType)) {
            for (NewsCommonBean bean : list) {
                bean.setIsRead(1);
            }
        }
        // Page 1 replaces all rows and stops the spinner. Load-more is re-enabled only for exactly
        // 10 rows, so a first page of 3 leaves it off.
        if (page == 1) {
            //第一次加载，下拉刷新
            mAdapter.replaceData(list);
            refresh.setRefreshing(false);
            if (list.size() == 10) {
                mAdapter.setEnableLoadMore(true);//成功获取更多数据
                mAdapter.loadMoreComplete();
            }

        } else {
            //上拉加载更多
            mAdapter.setEnableLoadMore(true);//成功获取更多数据
            mAdapter.addData(list);
            if (list.size() != 10) {
                //获取到的list数目不够10，说明最后一页了
                mAdapter.loadMoreEnd(); //无更多数据
            } else {
                mAdapter.loadMoreComplete(); //一页10条，可继续加载
            }
        }
        // Only a full page moves the cursor; after a short page, load-more is already ended or
        // still off, so the stale value is not sent.
        if (list.size() == 10) {
            //当前返回的集合条数 等于请求的集合条数, 如果返回10条，则可以请求下一页
            mLastId = list.get(list.size() - 1).getSubscribeId();

        }
    }

    @Override
    public void showErrorView(int pageNum) {
        //请求失败
        if (pageNum == 1) {
            // A failed first page only stops the spinner and keeps the shown rows. A failed
            // load-more shows the adapter's retry state, and because mLastId is unchanged the
            // retry asks for the same page.
            refresh.setRefreshing(false);
        } else {
            mAdapter.loadMoreFail();
        }
    }
}
