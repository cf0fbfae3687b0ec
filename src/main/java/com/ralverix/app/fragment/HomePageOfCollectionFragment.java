/*
 * Shows a paged list of a user's collected (starred) articles in a RecyclerView, either as a
 * two-column staggered grid or as a single-column list. The presenter supplies each page through
 * showList, where type 1 replaces the data and any other type appends it. The last article id of
 * each page is kept as the cursor for the next load-more request. Collect and uncollect taps go to
 * the presenter, and collectionSuc updates the matching row. A floating view appears after
 * scrolling more than one screen height and scrolls back to the top when tapped.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.ImgDetailActivity;
import com.ralverix.app.activity.VideoListActivity;
import com.ralverix.app.adapter.HomePageOfMeAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.lib.utils.CreditNotifyUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.HomePageOfCollectionPresenter;
import com.ralverix.app.presenter.contract.HomePageOfCollectionContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageOfCollectionFragment extends BaseCommonFragment<HomePageOfCollectionPresenter>
        implements HomePageOfCollectionContract.View,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.lottieView)
    LottieAnimationView lottieView;

    private HomePageOfMeAdapter mAdapter;
    /**
     * Cursor for paging: the article id of the last item received, sent as "articleId" with each
     * load-more request.
     */
    private String mLastId = "";
    /**
     * Empty or null when no "userId" argument was given; collectionSuc and the item-click extras
     * then take a different branch.
     */
    private String mUserId;
    private CreditNotifyUtil mCreditNotifyUtil;
    /**
     * 0 shows the staggered grid and 1 shows the linear list; passed to the adapter's
     * reBuildLayout on each switch.
     */
    private int listType;
    private int screenHeight = 0;

    /**
     * The user id travels in the arguments Bundle under "userId", which initViewAndData reads
     * back.
     */
    public static HomePageOfCollectionFragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        HomePageOfCollectionFragment fragment = new HomePageOfCollectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public HomePageOfCollectionPresenter getPresenter() {
        return new HomePageOfCollectionPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        if (getArguments() != null) {
            mUserId = getArguments().getString("userId");
        }
        initRv();
        mCreditNotifyUtil = new CreditNotifyUtil(getActivity());
    }

    private void initRv() {
        screenHeight = DensityUtil.getScreenHeight(getContext());
        // Both layout managers are created once and captured by the toggle listener, so switching
        // layouts reuses them rather than making new ones.
        final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(manager);
        mAdapter = new HomePageOfMeAdapter(R.layout.adapter_home_page_of_me);
        // Hides the delete and like controls but shows the star and author controls for collected
        // items.
        mAdapter.setHiddenDel(true).setHiddenLike(true).setHiddenStar(false).setHiddenUser(false);

        View view = getLayoutInflater().inflate(R.layout.item_mine_change_gridlist, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 48)));
        final AppCompatImageView changeIcon = view.findViewById(R.id.img_change);
        // Flips listType, swaps the icon and the layout manager, then rebuilds the adapter layout
        // and sets the adapter again so rows are created for the new layout.
        view.findViewById(R.id.img_change).setOnClickListener(v -> {
            if (listType == 0) {
                listType = 1;
                changeIcon.setImageResource(R.mipmap.icon_mine_grid);
                rv.setLayoutManager(linearLayoutManager);
            } else {
                listType = 0;
                changeIcon.setImageResource(R.mipmap.icon_mine_list);
                rv.setLayoutManager(manager);
            }
            mAdapter.reBuildLayout(listType);
            rv.setAdapter(mAdapter);
        });
        // Registers this fragment as the load-more listener before the adapter is attached to the
        // RecyclerView.
        mAdapter.setOnLoadMoreListener(this, rv);
        rv.setAdapter(mAdapter);
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_news_fresh_white, null));
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            switch (view1.getId()) {
                case R.id.tv_star:
                case R.id.lottieView_collection:
                    Map<String, String> map = new HashMap<>();
                    // Star or collection-animation taps send the item's article id with type
                    // "collection"; the row position is passed along so collectionSuc can update
                    // that row.
                    map.put("articleId", mAdapter.getData().get(position).getArticleId());
                    map.put("type", "collection");
                    mPresenter.requestCollection(FormatParamsUtil.formatPostParams(map), position);
                    break;
                case R.id.rl_title:
                    Intent intent;
                    // Both branches open the same activity, but the "userId" extra is only added
                    // when the item's author differs from the signed-in user stored in SpUtil.
                    if (SpUtil.getString("userId").equals(mAdapter.getData().get(position).getUserId())) {
                        intent = new Intent(getContext(), HomePageOfOtherActivity.class);
                    } else {
                        intent = new Intent(getContext(), HomePageOfOtherActivity.class);
                        intent.putExtra("userId", mAdapter.getData().get(position).getUserId());
                    }
                    startActivity(intent);
                    break;
            }
        });
        mAdapter.setOnItemClickListener((adapter, view12, position) -> {
            if ("pic".equals(mAdapter.getData().get(position).getType())) {
                Intent intent = new Intent(getContext(), ImgDetailActivity.class);
                intent.putExtra("articleId", mAdapter.getData().get(position).getArticleId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), VideoListActivity.class);
                intent.putExtra("articleId", mAdapter.getData().get(position).getArticleId());
                // Type "6" is sent when a user id is set and differs from the signed-in user;
                // otherwise, including an empty mUserId, type "4" is sent.
                if (!TextUtils.isEmpty(mUserId) && !SpUtil.getString("userId").equals(mUserId)) {
                    intent.putExtra("userId", mUserId);
                    intent.putExtra("type", "6");
                } else {
                    intent.putExtra("userId", mUserId);
                    intent.putExtra("type", "4");
                }
                startActivity(intent);
            }
        });
        // Starts the first page load as soon as the list is set up.
        onRefresh();

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int totalDy = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // totalDy holds the negated sum of scroll deltas, so its absolute value is the
                // distance from the start. For example, scrolling down 2500 px on a 2000 px screen
                // gives 2500 > 2000 and shows the view.
                totalDy -= dy;
                if (Math.abs(totalDy) > screenHeight) {
                    lottieView.setVisibility(View.VISIBLE);
                } else {
                    lottieView.setVisibility(View.GONE);
                }
            }
        });
        lottieView.setOnClickListener(v -> rv.smoothScrollToPosition(0));
    }

    @Override
    public void showList(List<EventBean> beanList, int type) {
        if (type == 1) {
            mAdapter.setNewData(beanList);
            // Example: 10 items keep load-more enabled for another page, while 7 items mark the
            // end so no further requests are made.
            if (beanList.size() == 10) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {
            // Load-more stays enabled before appending; a short page then calls loadMoreEnd.
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(beanList);
            if (beanList.size() != 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
        // An empty page leaves the cursor unchanged, so the next request reuses the previous last
        // id.
        if (beanList.size() > 0) {
            mLastId = beanList.get(beanList.size() - 1).getArticleId();
        }
    }

    @Override
    public void showErrorView(int type) {
        // A failed refresh (type 1) changes nothing; a failed load-more puts the footer into its
        // failed state.
        if (type != 1) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void collectionSuc(Integer aBoolean, int position) {
        mAdapter.setSingleAnim(true);
        // With no user id set, the row is removed after the request succeeds in either direction.
        // The notice text depends on the item's isCollection value before removal.
        if (TextUtils.isEmpty(mUserId)) {
            if (mAdapter.getData().get(position).getIsCollection() == 0) {
                mCreditNotifyUtil.showCreditNotify("收藏成功,积分", aBoolean);
            } else {
                mCreditNotifyUtil.showCreditNotify("取消收藏成功,积分", aBoolean);
            }
            mAdapter.getData().remove(position);
            mAdapter.notifyItemRemoved(position);
            // Rebinds every row from the removed position to the end so positions held by the
            // remaining rows stay correct.
            mAdapter.notifyItemRangeChanged(position, mAdapter.getData().size() - position);
        } else {
            // With a user id set, the row stays in place. isCollection flips between 0 and 1, and
            // collectionTimes goes up or down by one.
            EventBean bean = mAdapter.getData().get(position);
            if (bean.getIsCollection() == 0) {
                bean.setIsCollection(1);
                mCreditNotifyUtil.showCreditNotify("收藏成功,积分", aBoolean);
                bean.setCollectionTimes(bean.getCollectionTimes() + 1);
            } else {
                bean.setIsCollection(0);
                mCreditNotifyUtil.showCreditNotify("取消收藏成功,积分", aBoolean);
                bean.setCollectionTimes(bean.getCollectionTimes() - 1);
            }
            mAdapter.setData(position, bean);
            // Row 0 triggers a full refresh; any other row gets a single-item update.
            if (position == 0) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemChanged(position);

            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void onRefresh() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(mUserId)) {
            map.put("userId", mUserId);
        }
        mPresenter.requestData(1, map);
        // Load-more stays off until showList sees a full first page and turns it back on.
        mAdapter.setEnableLoadMore(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // A page request is sent only while the adapter reports both loading and load-more
        // enabled. It carries the last article id as the cursor and uses type 2.
        if (mAdapter.isLoading() && mAdapter.isLoadMoreEnable()) {
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(mUserId)) {
                map.put("userId", mUserId);
            }
            map.put("articleId", mLastId);
            mPresenter.requestData(2, map);
        }
    }

    @Override
    public void onDestroy() {
        // mCreditNotifyUtil is created in initViewAndData, so it may still be null if the fragment
        // is destroyed before that runs.
        if (mCreditNotifyUtil != null) {
            mCreditNotifyUtil.destroy();
        }
        super.onDestroy();
    }
}
