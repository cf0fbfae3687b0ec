/*
 * Lists the user's collected voice entries with pull-to-refresh and paged loading, and opens a
 * detail screen when an entry is tapped. initViewAndData builds the list and immediately requests
 * the first page. Requests go through the presenter, and results come back through
 * showMEVoiceCollectData. Paging works by cursor: each request asks for 10 items after the
 * articleId of the last loaded item, and an empty id means start from the beginning. pageNum only
 * tells the response handler whether to replace the list or append to it. The other contract
 * callbacks do nothing here.
 */
package com.ralverix.app.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.BestVoiceDetailActivity;
import com.ralverix.app.adapter.MEVoiceCollectAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.MEInstitutionsMeBean;
import com.ralverix.app.bean.VoiceMeCollectBean;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.presenter.MEInstitutionsMePresenter;
import com.ralverix.app.presenter.contract.MEInstitutionsMeContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MEVoiceCollectFragment extends BaseCommonFragment<MEInstitutionsMePresenter> implements MEInstitutionsMeContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    private LinearLayout llTab;
    private AppCompatTextView tvMeIns, tvVoice;
    /**
     * 1 marks a fresh load whose response replaces the list; higher values make responses append.
     * pageNum is not among the request parameters.
     */
    private int pageNum = 1;
    private int clickPosition = 0;
    private MEVoiceCollectAdapter mAdapter;
    private Dialog mDeleteDialog;

    public static MEVoiceCollectFragment newInstance() {
        return new MEVoiceCollectFragment();
    }

    @Override
    public MEInstitutionsMePresenter getPresenter() {
        return new MEInstitutionsMePresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        initRv();
    }

    private void initRv() {
        mRefresh.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);
        mRv.setBackgroundColor(Color.parseColor("#F7F8FB"));
        // The adapter is created before onRefresh is called at the end of this method, because the
        // response handler writes into mAdapter.
        mAdapter = new MEVoiceCollectAdapter(R.layout.item_mexf_voice_collect);
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_news_fresh_white, null));
        // The business code of the tapped entry chooses the detail round; entries with any other
        // code do nothing on tap.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            VoiceMeCollectBean meBean = (VoiceMeCollectBean) adapter.getData().get(position);
            if (TextUtils.equals(meBean.getBusinessCode(), "zqy_cszp")) {
                BestVoiceDetailActivity.startBestVoiceDetailActivity(getActivity(), meBean.getArticleId(), BestVoiceDetailActivity.ROUND_1);
            } else if (TextUtils.equals(meBean.getBusinessCode(), "zqy_zf")) {
                BestVoiceDetailActivity.startBestVoiceDetailActivity(getActivity(), meBean.getArticleId(), BestVoiceDetailActivity.ROUND_2);
            } else if (TextUtils.equals(meBean.getBusinessCode(), "zqy_hdjj")) {
                BestVoiceDetailActivity.startBestVoiceDetailActivity(getActivity(), meBean.getArticleId(), BestVoiceDetailActivity.ROUND_3);
            }
        });
        // Starts the first load only after the listeners and the adapter are in place.
        onRefresh();
    }

    private void showDeleteDialog(int position) {
        mDeleteDialog = new DialogUtil().confirmDialog(getContext(), "确认删除该数据吗?", view -> {
            view.getId();
            mDeleteDialog.dismiss();
        });
        if (mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        } else {
            mDeleteDialog.show();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting pageNum before the request makes the response replace the current list instead
        // of appending to it.
        pageNum = 1;
        reqData("");
    }

    private void reqData(String articleId) {
        Map<String, String> params = new HashMap<>();
        // A page size of 10 must match the threshold in showMEVoiceCollectData, which treats a
        // full page as a sign that more may follow.
        params.put("size", "10");
        params.put("articleId", articleId);
        mPresenter.requestMEVoiceCollectData(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fresh_rv;
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the items after the last one shown; with an empty list no request is sent,
        // although pageNum still goes up.
        pageNum++;
        if (mAdapter.getData().size() > 0) {
            reqData(mAdapter.getData().get(mAdapter.getData().size() - 1).getArticleId());
        }
    }

    @Override
    public void showMEInstitutionsMeData(List<MEInstitutionsMeBean> beans) {

    }

    @Override
    public void showMEInstitutionsCollectData(List<MEInstitutionsMeBean> beans) {

    }

    @Override
    public void showMEVoiceCollectData(List<VoiceMeCollectBean> beans) {
        mRefresh.setRefreshing(false);
        // On the first page the result replaces the list outright; on later pages only non-empty
        // results are appended.
        if (pageNum == 1) {
            mAdapter.setNewData(beans);
        } else {
            if (beans != null && !beans.isEmpty()) {
                mAdapter.addData(beans);
            }
        }

        // 10 or more items keeps loading enabled. For example, 7 items ends paging through
        // loadMoreEnd(true), whose true argument hides the end-of-list footer.
        if (beans != null && beans.size() >= 10) {
            mAdapter.setEnableLoadMore(true);
            mAdapter.setOnLoadMoreListener(this, mRv);
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showDelRefresh(int position) {

    }

    @Override
    public void showDzRefresh(int position) {

    }
}
