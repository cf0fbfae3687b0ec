/*
 * Shows a user's own articles as a paged list that can switch between a staggered grid and a
 * linear list. The owner's delete control depends on the "isOther" argument. Pages come from the
 * presenter through showList: type 1 replaces the data and type 2 appends, using the last article
 * id as the cursor. A confirm dialog guards deletion, and deleteSuc removes the row once the
 * presenter reports success. The same scroll-distance rule as the collection screen shows a
 * scroll-to-top view.
 */
package com.ralverix.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.ralverix.app.activity.ImgDetailActivity;
import com.ralverix.app.activity.VideoListActivity;
import com.ralverix.app.adapter.HomePageOfMeAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.HomePageOfMeFrPresenter;
import com.ralverix.app.presenter.contract.HomePageOfMeFrContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageOfMeFragment extends BaseCommonFragment<HomePageOfMeFrPresenter>
        implements HomePageOfMeFrContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.lottieView)
    LottieAnimationView lottieView;

    /**
     * Cursor for load-more, updated to the last article id of each non-empty page.
     */
    private HomePageOfMeAdapter mAdapter;
    private String mLastId = "";
    // 0 grid, 1 list
    private int listType = 0;
    /**
     * Both layout managers are built in initRv and reused by every style switch, so changeStyle
     * must not be called before initRv has run.
     */
    private StaggeredGridLayoutManager manager;
    private LinearLayoutManager linearLayoutManager;
    private Dialog mDeleteDialog;
    /**
     * Defaults to true, which hides the delete control unless the arguments set it to false.
     */
    private boolean isOther = true;
    private String userId;
    private int screenHeight = 0;

    /**
     * Optional; it is notified on each style switch and null-checked before use.
     */
    private OnStyleListener onStyleListener;

    public static HomePageOfMeFragment newInstance(boolean isOther, String userId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOther", isOther);
        bundle.putString("userId", userId);
        HomePageOfMeFragment fragment = new HomePageOfMeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public HomePageOfMeFrPresenter getPresenter() {
        return new HomePageOfMeFrPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        initRv();
    }

    public interface OnStyleListener {
        void onList();

        void onGrid();
    }

    public void setOnStyleListener(OnStyleListener onStyleListener) {
        this.onStyleListener = onStyleListener;
    }

    /**
     * Switching to list (listType 1) calls onGrid and switching to grid calls onList. Callers
     * receive the opposite layout's callback, for example to update an icon showing the next
     * choice.
     */
    public void changeStyle() {
        if (listType == 0) {
            listType = 1;
            mRv.setLayoutManager(linearLayoutManager);
            if (onStyleListener != null) {
                onStyleListener.onGrid();
            }
        } else {
            listType = 0;
            mRv.setLayoutManager(manager);
            if (onStyleListener != null) {
                onStyleListener.onList();
            }
        }
        // Setting the adapter again after reBuildLayout makes the RecyclerView create fresh rows
        // for the new layout.
        mAdapter.reBuildLayout(listType);
        mRv.setAdapter(mAdapter);
    }

    private void initRv() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            isOther = arguments.getBoolean("isOther", true);
            // When the arguments lack "userId", the signed-in user's id from SpUtil is used. If
            // there are no arguments at all, userId stays null.
            userId = arguments.getString("userId", SpUtil.getString("userId"));
        }
        screenHeight = DensityUtil.getScreenHeight(getContext());
        manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);
        mAdapter = new HomePageOfMeAdapter(R.layout.adapter_home_page_of_me);
        // The delete control is hidden exactly when isOther is true; the author control is always
        // hidden on this screen.
        mAdapter.setHiddenDel(isOther).setHiddenLike(false).setHiddenStar(false).setHiddenUser(true);
        View view = getLayoutInflater().inflate(R.layout.item_mine_change_gridlist, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 48)));
        final AppCompatImageView changeIcon = view.findViewById(R.id.img_change);
        // Same toggle as changeStyle, but it also swaps the icon and does not notify
        // onStyleListener.
        view.findViewById(R.id.img_change).setOnClickListener(v -> {
            if (listType == 0) {
                listType = 1;
                changeIcon.setImageResource(R.mipmap.icon_mine_grid);
                mRv.setLayoutManager(linearLayoutManager);
            } else {
                listType = 0;
                changeIcon.setImageResource(R.mipmap.icon_mine_list);
                mRv.setLayoutManager(manager);
            }
            mAdapter.reBuildLayout(listType);
            mRv.setAdapter(mAdapter);
        });
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_news_fresh_white, null));
        // Only the ll_choice child opens the delete dialog; other child clicks are ignored.
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            switch (view1.getId()) {
                case R.id.ll_choice:
                    showDeleteDialog(position);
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
                // Videos are opened with the signed-in user's id and type "3", whatever userId
                // this fragment was given.
                intent.putExtra("userId", SpUtil.getString("userId"));
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });
        onRefresh();
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int totalDy = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // totalDy is the negated running sum of dy. The view appears once its absolute
                // value passes one screen height, for example 2100 px of scrolling on a 2000 px
                // screen.
                totalDy -= dy;
                if (Math.abs(totalDy) > screenHeight) {
                    lottieView.setVisibility(View.VISIBLE);
                } else {
                    lottieView.setVisibility(View.GONE);
                }
            }
        });
        lottieView.setOnClickListener(v -> mRv.smoothScrollToPosition(0));
    }

    private void showDeleteDialog(int position) {
        // The delete request goes out only when tv_confirm is tapped. Any click in the dialog
        // dismisses it, and position is captured for deleteSuc.
        mDeleteDialog = new DialogUtil().confirmDialog(getContext(), "确认删除该数据吗?", view -> {
            if (view.getId() == R.id.tv_confirm) {
                Map<String, String> map = new HashMap<>();
                map.put("articleId", mAdapter.getData().get(position).getArticleId());
                mPresenter.deleteData(FormatParamsUtil.formatPostParams(map), position);
            }
            mDeleteDialog.dismiss();
        });
        // A newly built dialog is not yet showing, so this normally calls show.
        if (mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        } else {
            mDeleteDialog.show();
        }
    }

    @Override
    public void deleteSuc(Boolean aBoolean, int position) {
        // Removes the row locally only after the server confirms; row 0 triggers a full refresh,
        // other rows a range rebind.
        mAdapter.getData().remove(position);
        mAdapter.notifyItemRemoved(position);
        if (position == 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeChanged(position, mAdapter.getData().size());
        }
    }

    @Override
    public void showList(List<EventBean> beanList, int type) {
        if (type == 1) {
            mAdapter.setNewData(beanList);
            // A full page of 10 keeps load-more on; fewer items end paging. For example, 4 items
            // call loadMoreEnd.
            if (beanList.size() == 10) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(beanList);
            if (beanList.size() != 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
        // An empty page keeps the previous cursor.
        if (beanList.size() > 0) {
            mLastId = beanList.get(beanList.size() - 1).getArticleId();
        }
    }

    @Override
    public void showErrorView(int type) {
        // Errors on the first page are ignored here; load-more errors set the footer to its failed
        // state.
        if (type != 1) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void onRefresh() {
        Map<String, String> map = new HashMap<>();
        // Always sends "userId", even when it is null because no arguments were given.
        map.put("userId", userId);
        mPresenter.requestData(1, map);
        // Load-more stays off during a refresh until showList gets a full first page.
        mAdapter.setEnableLoadMore(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page only when the adapter is in its loading state with load-more
        // enabled, passing mLastId as the cursor.
        if (mAdapter.isLoading() && mAdapter.isLoadMoreEnable()) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            map.put("articleId", mLastId);
            mPresenter.requestData(2, map);
        }
    }
}
