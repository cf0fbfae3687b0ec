/*
 * Lists articles fetched by requestMEInstitutionsMeData in a two-column staggered grid, with
 * pull-to-refresh, load-more, delete after confirmation and a detail screen on tap. Loading is
 * cursor-based: initData(null) fetches the first page and replaces the list, while initData with
 * the last item's articleId fetches the next page and appends to it. The list field and the
 * adapter share one list instance, so appends appear after notifyDataSetChanged. A confirmed
 * delete posts the item's articleId and then reloads from the first page. Like and collect taps
 * only show a toast.
 */
package com.ralverix.app.reversion.school.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralverix.app.R;
import com.ralverix.app.activity.VSchoolExclusiveDetailActivity;
import com.ralverix.app.adapter.MEInstitutionsMeAdapter;
import com.ralverix.app.bean.MEInstitutionsMeBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.reversion.BaseReversionFragment;
import com.ralverix.app.reversion.school.ActivityFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class WdtgFragment extends BaseReversionFragment {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    MEInstitutionsMeAdapter mAdapter;
    private Dialog mDeleteDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_wdtg;
    }

    /**
     * Null until the first response arrives. After that it is the same list handed to the adapter
     * through setNewData, so later appends change the adapter's data directly.
     */
    private List<MEInstitutionsMeBean> meInstitutionsMeBeanList;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be wired before initData(null), so the response callbacks find the adapter
        // and the refresh layout already set up.
        initViews();
        initData(null);
    }

    private void initViews() {
        initRv();
        srl.setRefreshHeader(new ClassicsHeader(requireActivity()));
        srl.setRefreshFooter(new ClassicsFooter(requireActivity()));
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // nothing loaded yet, so there is no last item to page from
                if (meInstitutionsMeBeanList == null || meInstitutionsMeBeanList.isEmpty()) {
                    // No request is made here, so the footer is finished now or it would keep
                    // spinning.
                    srl.finishLoadMore();
                    return;
                }
                // The last item's articleId is the paging cursor. With 10 items loaded, the next
                // request carries size=10 and the tenth item's articleId.
                initData(meInstitutionsMeBeanList.get(meInstitutionsMeBeanList.size() - 1).getArticleId());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData(null);
            }
        });
    }

    /**
     * Each request asks for size=10. A null or empty articleId requests the first page; any other
     * value requests the page after that article.
     */
    final void initData(String articleId) {
        Map<String, String> map = new HashMap<>();
        map.put("size", "10");
        // An empty articleId is treated like null, so no cursor is sent and the response replaces
        // the list instead of extending it.
        if (articleId != null && !articleId.equals("")) {
            map.put("articleId", articleId);
        }
        HttpMethods.getInstance().getApiServer().requestMEInstitutionsMeData(map).compose(Rxutil.rxSchedulerHelper()).compose(Rxutil.handleResult()).subscribeWith(new ProgressSubscriber<List<MEInstitutionsMeBean>>(getActivity()) {
            @Override
            public void onNext(List<MEInstitutionsMeBean> meInstitutionsMeBeans) {
                // A null response becomes an empty list. On the first page this clears the grid
                // and lets the empty view show; on a later page nothing is added.
                if (meInstitutionsMeBeans == null) {
                    meInstitutionsMeBeans = new ArrayList<>();
                }
                if (meInstitutionsMeBeans != null) {
                    // This is the same cursor test used when the request was built. Appending
                    // needs a non-null list, which onLoadMore ensures before it passes a cursor.
                    if (articleId != null && !articleId.equals("")) {
                        meInstitutionsMeBeanList.addAll(meInstitutionsMeBeans);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        meInstitutionsMeBeanList = meInstitutionsMeBeans;
                        mAdapter.setNewData(meInstitutionsMeBeanList);
                    }
                }
                // Both indicators are finished whichever gesture started the request, because one
                // callback serves refresh, load-more and the first load.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Finishing on failure as well keeps a failed request from leaving the header or
                // footer spinning.
                srl.finishRefresh();
                srl.finishLoadMore();
            }
        });
    }

    private void initRv() {
        // Two vertical columns.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRv.setLayoutManager(staggeredGridLayoutManager);
        mAdapter = new MEInstitutionsMeAdapter(R.layout.adapter_mexf_of_me);
        mAdapter.setHiddenDel(false).setHiddenLike(false).setHiddenStar(false).setHiddenUser(true);
        mRv.setAdapter(mAdapter);
        mAdapter.setHeaderAndEmpty(true);
        // Shown whenever the data list is empty, including after a null response.
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_news_fresh_white, null));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.lottieView_like:
                case R.id.tv_like:
                    //喜欢
                    Toast.makeText(getActivity(), "本人发布的资源不能操作", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.tv_star:
                case R.id.lottieView_collection:
                    //收藏
                    Toast.makeText(getActivity(), "本人发布的资源不能操作", Toast.LENGTH_SHORT).show();
                    break;
                // The position is stored in clickPosition as well as passed on, because the delete
                // callback uses it as the start of the refreshed range.
                case R.id.ll_choice:
                    clickPosition = position;
                    showDeleteDialog(position);
                    break;
            }
        });
        mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // Reads the item from the adapter's current data at the tapped position and passes its
            // articleId under the "articleId" extra.
            MEInstitutionsMeBean bean = (MEInstitutionsMeBean) adapter.getData().get(position);
            Intent intent = new Intent(getContext(), VSchoolExclusiveDetailActivity.class);
            intent.putExtra("articleId", bean.getArticleId());
            startActivity(intent);
        });
    }

    /**
     * Position of the last tapped delete control; the delete callback uses it as the start of the
     * range to refresh.
     */
    int clickPosition = 0;

    /**
     * Builds a new confirmation dialog on each call and stores it in mDeleteDialog, which the
     * button listener dismisses through the field.
     */
    private void showDeleteDialog(final int position) {
        mDeleteDialog = new DialogUtil().confirmDialog(getContext(), "确认删除该数据吗?", view -> {
            switch (view.getId()) {
                case R.id.tv_confirm:
                    Map<String, String> postParams = new HashMap<String, String>();
                    // The item is looked up when confirm is pressed, by the position captured when
                    // the dialog was opened.
                    final MEInstitutionsMeBean meInstitutionsMeBean = mAdapter.getData().get(position);
                    postParams.put("articleId", meInstitutionsMeBean.getArticleId());
                    final RequestBody formatPostParams = FormatParamsUtil.formatPostParams(postParams);
                    HttpMethods.getInstance().getApiServer().requestMessageDel(formatPostParams).compose(Rxutil.handleResult()).compose(Rxutil.rxSchedulerHelper()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ProgressSubscriber<Boolean>(getActivity()) {
                        @Override
                        public void onNext(Boolean result) {
                            // Any non-null result is taken as success. The first page is then
                            // reloaded with initData(null), which replaces the whole list.
                            if (result != null) {
                                mAdapter.notifyItemRangeChanged(clickPosition, mAdapter.getData().size());
                                initData(null);
                            } else {
                                ToastUtil.showLong("参数解析错误");
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    });
                    break;
            }
            // Runs after any dialog button, so both cancel and confirm close it; the delete
            // request goes on after dismissal.
            mDeleteDialog.dismiss();
        });
        // Closes the dialog if it is already showing, otherwise shows it.
        if (mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        } else {
            mDeleteDialog.show();
        }
    }


    @Override
    public void onResume() {
        // Requires the host to be an ActivityFragment, or the casts below fail. Each time this
        // page resumes, it hides the parent's study and search controls.
        super.onResume();
        ((ActivityFragment) getParentFragment()).isShowStudy(false);
        ((ActivityFragment) getParentFragment()).isShowSearch(false);
    }
}
