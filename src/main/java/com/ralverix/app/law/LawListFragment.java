/*
 * Loads one law category's notice list with pull-to-refresh and cursor paging, rendering it in a
 * RecyclerView and toggling an empty placeholder. The category arrives in the arguments;
 * onViewCreated reads it, sets up the list and fires the first refresh. getData builds each
 * request from lastNoticeId, the host activity's keyword via GetKeyWordInterface, and the category
 * id. refreshData clears the cursor, while loadMoreData continues from it. Results replace the
 * list when currentPage is 1 and are appended otherwise, and each callback in the shown subscriber
 * ends in finishLoadState.
 */
package com.ralverix.app.law;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseFragment;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.law.adapter.LawListAdapter;
import com.ralverix.app.law.bean.LawCategoryBean;
import com.ralverix.app.law.bean.LawListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 法律列表
 */
public class LawListFragment extends ZBaseFragment {

    /**
     * Replaced by a bean with empty name and categoryId when the arguments lack one, so getData
     * can read categoryId without a null check and simply omits it.
     */
    private LawCategoryBean lawCategoryBean;

    @BindView(R.id.rl_no_content)
    RelativeLayout rl_no_content;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;

    private LawListAdapter adapter;
    /**
     * Shared by reference with the adapter: it is changed in place and followed by
     * notifyDataSetChanged, and never reassigned after initRv.
     */
    private List<LawListBean> listBeans;

    /**
     * A response shorter than this, such as 7 items, ends paging; the value is only compared with
     * the response size and is not sent with the request.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Only compared with 1 to choose between replacing and appending; the request itself pages by
     * lastNoticeId.
     */
    private int currentPage = 1;
    private boolean canLoadMore = true;
    /**
     * noticeId of the last loaded item, sent as "noticeId" so the next page continues after it;
     * empty means the first page.
     */
    private String lastNoticeId = "";

    /**
     * Keeps the category in the fragment arguments, so it is still available when the fragment is
     * recreated.
     */
    public static LawListFragment start(LawCategoryBean bean) {
        LawListFragment fragment = new LawListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            lawCategoryBean = (LawCategoryBean) bundle.getSerializable("bean");
        }
        if (lawCategoryBean == null) {
            lawCategoryBean = new LawCategoryBean();
            lawCategoryBean.name = "";
            lawCategoryBean.categoryId = "";
        }

        // initRv must run first, because the refresh's onNext writes into listBeans and the
        // adapter.
        initRv();
        refreshData();
    }

    private void initRv() {
        listBeans = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new LawListAdapter(getActivity(), listBeans);
        adapter.setOnLawListAdapterListener(new LawListAdapter.OnLawListAdapterListener() {
            @Override
            public void onItemClick(LawListBean bean, int position) {
                Intent intent;
                // type 1 opens the progress timeline and any other type opens LawDetailActivity;
                // both get noticeId under "id", which LawProgressDetailActivity requires to be
                // non-empty.
                if (bean.type == 1) {
                    intent = new Intent(getActivity(), LawProgressDetailActivity.class);
                } else {
                    intent = new Intent(getActivity(), LawDetailActivity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putString("id",bean.noticeId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rv.setAdapter(adapter);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    public void refreshData() {
        // Resetting all three makes the next request a first page: no noticeId is sent, paging is
        // reopened, and the result replaces the list.
        this.currentPage = 1;
        this.canLoadMore = true;
        this.lastNoticeId = "";
        getData();
    }

    private void loadMoreData() {
        // After a short page no request is made, but finishLoadState still stops the load-more
        // spinner.
        if (canLoadMore) {
            currentPage++;
            getData();
        } else {
            finishLoadState();
        }
    }

    private void getData() {
        // The host activity must implement GetKeyWordInterface or this cast throws; getActivity()
        // is null once detached, and then no request is made.
        GetKeyWordInterface getKeyWord = (GetKeyWordInterface) getActivity();
        if (getKeyWord == null) return;

        HashMap<String, String> map = new HashMap<>();
        // Each parameter is added only when non-empty, so a first page with a blank search field
        // sends only categoryId.
        if (lastNoticeId != null && !TextUtils.isEmpty(lastNoticeId)) {
            map.put("noticeId", lastNoticeId);
        }
        String keyword = getKeyWord.getKeyWord();
        if (keyword != null && !TextUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        if (lawCategoryBean.categoryId != null && !TextUtils.isEmpty(lawCategoryBean.categoryId)) {
            map.put("categoryId", lawCategoryBean.categoryId + "");
        }
        HttpMethods.getInstance().getApiServer().lawnoticelist(map)
                .compose(Rxutil.<List<LawListBean>>handleResult()).compose(Rxutil.<List<LawListBean>>rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<List<LawListBean>>(getActivity()) {
                    @Override
                    public void onNext(List<LawListBean> beans) {
                        if (beans != null && !beans.isEmpty()) {
                            // For example, 10 items keep load-more open, while 6 items close it.
                            canLoadMore = beans.size() >= PAGE_SIZE;
                            if (currentPage == 1) {
                                listBeans.clear();
                            }
                            listBeans.addAll(beans);
                            adapter.notifyDataSetChanged();

                            // The cursor is the last element of the whole list, which is the last
                            // item of this batch.
                            lastNoticeId = listBeans.get(listBeans.size() - 1).noticeId;
                        } else {
                            // An empty first page clears stale results so the placeholder appears;
                            // an empty later page keeps the list, and canLoadMore is left
                            // unchanged.
                            if (currentPage == 1) {
                                listBeans.clear();
                            }
                        }
                        finishLoadState();
                    }

                    @Override
                    public void onComplete() {
                        finishLoadState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Spinners stop and the placeholder is updated on failure too, after the
                        // subscriber's own error handling in super.onError.
                        finishLoadState();
                    }
                });
    }

    private void finishLoadState() {
        srl.finishLoadMore();
        srl.finishRefresh();

        handEmpty();
    }

    /**
     * Shows the placeholder instead of the list whenever listBeans is empty, including after a
     * failed first load.
     */
    private void handEmpty() {
        if (listBeans == null || listBeans.isEmpty()) {
            rl_no_content.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            rl_no_content.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain rl_no_content, srl and rv, the ids bound for this fragment.
        return R.layout.fragment_law_list;
    }
}
