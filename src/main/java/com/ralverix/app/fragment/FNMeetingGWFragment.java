/*
 * Shows a paged, two-column staggered feed of EventBean posts for an activity, optionally filtered
 * by a period alias picked from a horizontal strip. initViewAndData reads the factory arguments,
 * builds the grid adapter and calls requestPeriodList. That method either loads the period strip
 * (when fromMain) and selects its first entry, or hides the strip; both paths end in onRefresh.
 * onRefresh and onLoadMoreRequested set pageNum and call loadData, which hands alias, activityId,
 * source and page to the presenter. showFNMeetingGWListData and refreshItem are the view callbacks
 * for list pages and like toggles.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.ImgDetailActivity;
import com.ralverix.app.activity.VideoListActivity;
import com.ralverix.app.adapter.HorizontalFnMainGwTitleAdapter;
import com.ralverix.app.adapter.MainFrStaggeredGridAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.BaseBean;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.FNMeetingGWPresenter;
import com.ralverix.app.presenter.contract.FNMeetingGWContract;
import com.ralverix.app.widget.decoration.IndexItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FNMeetingGWFragment extends BaseCommonFragment<FNMeetingGWPresenter> implements FNMeetingGWContract.View, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.rvTime)
    RecyclerView rvTime;

    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    private String activityId;
    private String source;

    /**
     * Period filter. While null or empty, loadData sends no alias parameter.
     */
    private String alias;

    private MainFrStaggeredGridAdapter adapter;
    /**
     * pageNum starts at 1. pageCount is the smallest page size that keeps load-more on, so with 1
     * any non-empty page allows another request.
     */
    private int pageNum = 1;
    private int pageCount = 1;
    private boolean fromMain = false;

    /**
     * Backing list handed to the adapter when it is built.
     */
    private List<EventBean> list = new ArrayList<>();

    /**
     * Only activityId is stored, so initViewAndData reads source as null and fromMain as false.
     */
    public static FNMeetingGWFragment newInstance(String activityId) {
        Bundle args = new Bundle();
        args.putString("activityId", activityId);
        FNMeetingGWFragment addressListFragment = new FNMeetingGWFragment();
        addressListFragment.setArguments(args);
        return addressListFragment;
    }

    /**
     * Adds a source, which loadData forwards whenever it is non-empty.
     */
    public static FNMeetingGWFragment newInstance(String activityId, String s) {
        Bundle args = new Bundle();
        args.putString("activityId", activityId);
        args.putString("source", s);
        FNMeetingGWFragment addressListFragment = new FNMeetingGWFragment();
        addressListFragment.setArguments(args);
        return addressListFragment;
    }

    /**
     * fromMain true makes requestPeriodList fetch the period strip and selects the blue empty
     * view.
     */
    public static FNMeetingGWFragment newInstance(String activityId, boolean fromMain) {
        Bundle args = new Bundle();
        args.putString("activityId", activityId);
        args.putBoolean("fromMain", fromMain);
        FNMeetingGWFragment addressListFragment = new FNMeetingGWFragment();
        addressListFragment.setArguments(args);
        return addressListFragment;
    }

    @Override
    public FNMeetingGWPresenter getPresenter() {
        return new FNMeetingGWPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            activityId = bundle.getString("activityId");
            source = bundle.getString("source");
            fromMain = bundle.getBoolean("fromMain", false);
        }
        // Pull-to-refresh is enabled only when an activityId is present. The feed still loads
        // through requestPeriodList either way.
        if (TextUtils.isEmpty(activityId)) {
            mRefresh.setEnabled(false);
        } else {
            mRefresh.setEnabled(true);
        }

        mRefresh.setOnRefreshListener(this);
        // The adapter must exist before requestPeriodList runs, because that path ends in
        // onRefresh, and the resulting page is written into adapter.
        bindSelectedRecommendationHolder();
        requestPeriodList();
    }

    public void requestPeriodList() {
        if(fromMain){
            HttpMethods.getInstance().getApiServer().requestPeriodList()
                    .compose(Rxutil.handleResult())
                    .compose(Rxutil.rxSchedulerHelper())
                    .subscribeWith(new ProgressSubscriber<List<BaseBean>>(mContext){
                        @Override
                        public void onNext(List<BaseBean> list) {
                            // Only a non-empty period list shows the strip. With none, alias stays
                            // as it was (null on first load), so the feed loads unfiltered.
                            if(list!=null&&list.size()>0){
                                // The first period starts selected, so the first feed load is
                                // already filtered by its alias.
                                list.get(0).setSelected(true);
                                alias=list.get(0).getAlias();
                                rvTime.setVisibility(View.VISIBLE);
                                rvTime.setLayoutManager(new LinearLayoutManager(FNMeetingGWFragment.this.getContext(), LinearLayoutManager.HORIZONTAL, false));
                                HorizontalFnMainGwTitleAdapter adapter=new HorizontalFnMainGwTitleAdapter(list);
                                rvTime.setAdapter(adapter);
                                // A tap clears every selection, marks the tapped period, and sets
                                // alias to that period's alias. It then reloads from page 1.
                                adapter.setOnItemClickListener((adapter1, view, position) -> {
                                    for(BaseBean bean:list){
                                        bean.setSelected(false);
                                    }
                                    list.get(position).setSelected(true);
                                    adapter.notifyDataSetChanged();
                                    alias=list.get(position).isSelected()?list.get(position).getAlias():"";
                                    FNMeetingGWFragment.this.onRefresh();
                                });
                            }
                            // Runs whether or not periods came back, so every successful period
                            // response triggers one feed load.
                            FNMeetingGWFragment.this.onRefresh();
                        }
                    });
        }else{
            // Without fromMain the strip is hidden and the feed loads at once with no alias.
            rvTime.setVisibility(View.GONE);
            onRefresh();
        }

    }

    private void bindSelectedRecommendationHolder() {

        // Two vertical columns, with a 16dp spacing decoration converted to pixels.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        // requireNonNull throws a NullPointerException if the fragment has no context at this
        // point.
        mRecyclerView.addItemDecoration(new IndexItemDecoration(DensityUtil.dip2px(Objects.requireNonNull(getContext()), 16.0F)));
        adapter = new MainFrStaggeredGridAdapter(list);
        // The empty-view layout is chosen by fromMain.
        adapter.setEmptyView(View.inflate(mContext, fromMain?R.layout.layout_empty_nomor_blue:R.layout.layout_empty_nodate_white_bg, null));
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A null item ends the click handling.
            EventBean eventBean = (EventBean) adapter.getItem(position);
            if (eventBean == null) return;
            switch (view.getId()) {
                case R.id.iv_head:
                case R.id.rl_title:
                    Intent intent;
                    //如果是本人则不传userId,否则传入对方的userId
                    if (SpUtil.getString("userId").equals(eventBean.getUserId())) {
                        intent = new Intent(mContext, HomePageOfOtherActivity.class);
                    } else {
                        intent = new Intent(mContext, HomePageOfOtherActivity.class);
                        intent.putExtra("userId", eventBean.getUserId());
                    }
                    mContext.startActivity(intent);
                    break;
                // Tapping the like animation or its count posts a like request for the article
                // together with the row position. The later refreshItem call can then update that
                // same row.
                case R.id.lottieView_like:
                case R.id.tv_heartNum:
                    Map<String,String> map= new HashMap<>();
                    map.put("articleId",eventBean.getArticleId());
                    map.put("type","like");
                    mPresenter.likeOrDisLike(FormatParamsUtil.formatPostParams(map),position);
                    break;
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            EventBean eventBean = (EventBean) adapter.getItem(position);
            if (eventBean == null) return;
            // Items typed "pic" open the image detail screen. Any other type, including null,
            // opens the video list. Both screens receive the articleId.
            if ("pic".equals(eventBean.getType())) {
                Intent imgDetailIntent = new Intent(mContext, ImgDetailActivity.class);
                imgDetailIntent.putExtra("articleId", eventBean.getArticleId());
                mContext.startActivity(imgDetailIntent);
            } else {
                Intent videoListIntent = new Intent(mContext, VideoListActivity.class);
                videoListIntent.putExtra("articleId", eventBean.getArticleId());
                mContext.startActivity(videoListIntent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Sends alias, activityId and source only when non-empty, plus page from pageNum and a fixed
     * size of 10. Example: with an alias set, after two load-mores, params hold alias, page "3"
     * and size "10".
     */
    private void loadData() {
        Map<String, String> params = new ArrayMap<>();
        if(!TextUtils.isEmpty(alias)){
            params.put("alias", alias);
        }
        //活动id
        if (!TextUtils.isEmpty(activityId)) {
            params.put("activityId", activityId);
        }
        //来源
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        params.put("page", "" + pageNum);
        params.put("size", "10");
        mPresenter.requsetFNMeetingGWData(params);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number advances before the request goes out.
        pageNum++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes showFNMeetingGWListData replace the data instead of appending.
        pageNum = 1;
        loadData();
    }

    @Override
    public void showFNMeetingGWListData(List<EventBean> list) {
        // Stops the swipe spinner for both refresh and load-more responses.
        mRefresh.setRefreshing(false);
        // pageNum tells which request this answers. Page 1 replaces the data with whatever came
        // back, even null. Later pages append only non-empty lists.
        if (pageNum == 1) {
            adapter.setNewData(list);
        } else {
            if (list != null && !list.isEmpty())
                adapter.addData(list);
        }
        // With pageCount 1, any non-empty page re-arms load-more. An empty or null page ends
        // loading, and passing true hides the end footer.
        if (list != null && list.size() >= pageCount) {
            adapter.setEnableLoadMore(true);
            // The fragment is registered as load-more listener only here, once a page with items
            // has arrived.
            adapter.setOnLoadMoreListener(this, mRecyclerView);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fn_gw;
    }


    @Override
    public void refreshItem(int pos,int status) {
        // pos must still index the adapter's data. isLike "0" becomes "1" and likeTimes rises by
        // one. Any other value, null included, counts as liked, so it becomes "0" and the count
        // drops by one.
        EventBean eventBean = adapter.getData().get(pos);
        if ("0".equals(eventBean.getIsLike())) {
            eventBean.setIsLike("1");
            eventBean.setLikeTimes(eventBean.getLikeTimes() + 1);
        } else {
            eventBean.setIsLike("0");
            eventBean.setLikeTimes(eventBean.getLikeTimes() - 1);
        }
        // Redraws only that row, with the single-item animation flag set.
        adapter.setSingleAnim(true);
        adapter.notifyItemChanged(pos);
    }
}
