/*
 * Shows the user's own institution articles in a two-column grid with pull-to-refresh, paging,
 * tap-to-open and confirm-to-delete. Both onRefresh and onLoadMoreRequested go through reqData to
 * the presenter, which hands results back through showMEInstitutionsMeData. There, pageNum decides
 * whether the list replaces or extends the adapter's data. Deletion records the tapped index in
 * clickPosition, confirms in a dialog and sends the request; showDelRefresh then removes that
 * index from the adapter.
 */
package com.ralverix.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.VSchoolExclusiveDetailActivity;
import com.ralverix.app.adapter.MEInstitutionsMeAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.MEInstitutionsMeBean;
import com.ralverix.app.bean.VoiceMeCollectBean;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.presenter.MEInstitutionsMePresenter;
import com.ralverix.app.presenter.contract.MEInstitutionsMeContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机构相关
 */

public class MEInstitutionsMeFragment extends BaseCommonFragment<MEInstitutionsMePresenter> implements MEInstitutionsMeContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    private Dialog mDeleteDialog;

    //待删除条目的下标
    private int clickPosition = 0;
    private MEInstitutionsMeAdapter mAdapter;
    /**
     * Only tells the first page (1) apart from later ones; the request never sends it, since
     * paging uses the last item's articleId.
     */
    private int pageNum = 1;
    private LinearLayout llTab;
    private AppCompatTextView tvVoice;
    private AppCompatTextView tvMeIns;
    /**
     * Starts at -1 so that the first setRadio call with 0 or 1 is never skipped by the equality
     * check.
     */
    private int tabType = -1;

    public static MEInstitutionsMeFragment newInstance() {
        return new MEInstitutionsMeFragment();
    }

    @Override
    public MEInstitutionsMePresenter getPresenter() {
        return new MEInstitutionsMePresenter(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fresh_rv;
    }

    @Override
    public void initViewAndData() {
        initRv();
    }

    private void initRv() {
        mRefresh.setOnRefreshListener(this);

        // Two columns stacked vertically, each item placed in the shorter column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(layoutManager);
        mRv.setBackgroundColor(Color.parseColor("#F7F8FB"));
        mAdapter = new MEInstitutionsMeAdapter(R.layout.adapter_mexf_of_me);
        mAdapter.setHiddenDel(false).setHiddenLike(false).setHiddenStar(false).setHiddenUser(true);
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_news_fresh_white, null));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            switch (view.getId()) {
                case R.id.ll_choice:
                    // Saved before the dialog opens because showDelRefresh removes this index, not
                    // the position it is passed.
                    clickPosition = position;
                    showDeleteDialog(position);
                    break;
                default:
                    break;
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MEInstitutionsMeBean MEInstitutionsMe = (MEInstitutionsMeBean) adapter.getData().get(position);
            Intent intent = new Intent(getContext(), VSchoolExclusiveDetailActivity.class);
            String articleId = MEInstitutionsMe.getArticleId();
            intent.putExtra("articleId", articleId);
            startActivity(intent);
        });
        // Loads the first page as soon as the list is set up.
        onRefresh();
    }



    private void setRadio(int type) {
        // Selecting the tab that is already active does nothing.
        if (tabType == type)
            return;
        tabType = type;
        llTab.setBackground(BackGroundUtil.creat(0, 0, Color.WHITE, 90));
        getChildFragmentManager().beginTransaction();
        // Type 0 fills tvVoice purple with white text and greys tvMeIns; type 1 does the reverse;
        // any other type only resets llTab's background.
        if (type == 0) {
            tvVoice.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#5B3AE1"), 90));
            tvVoice.setTextColor(Color.WHITE);
            tvMeIns.setBackground(BackGroundUtil.creat(0, 0, Color.WHITE, 90));
            tvMeIns.setTextColor(Color.parseColor("#999999"));
        } else if (1 == type) {
            tvVoice.setBackground(BackGroundUtil.creat(0, 0, Color.WHITE, 90));
            tvVoice.setTextColor(Color.parseColor("#999999"));
            tvMeIns.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#5B3AE1"), 90));
            tvMeIns.setTextColor(Color.WHITE);
        }
    }


    /**
     * 展示删除dialog
     *
     * @param position
     */
    private void showDeleteDialog(int position) {
        DialogUtil dialog = new DialogUtil();
        // One listener serves both buttons: only the confirm button sends the delete request, but
        // the dialog is dismissed either way.
        mDeleteDialog = dialog.confirmDialog(getContext(), "确认删除该数据吗?", (v) -> {
            if (v.getId() == R.id.tv_confirm) {
                Map<String, String> params = new HashMap<>();
                // The item is read when confirm is pressed, so it is whatever sits at that index
                // at that moment.
                MEInstitutionsMeBean meInstitutionsMeBean = mAdapter.getData().get(position);
                params.put("articleId", meInstitutionsMeBean.getArticleId());
                mPresenter.requestMessageDel(params);
            }
            mDeleteDialog.dismiss();
        });
        // A newly built dialog is normally not yet showing, so this usually shows it.
        if (mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        } else {
            mDeleteDialog.show();
        }
    }

    /**
     * 刷新请求
     */
    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next response replace the list instead of appending to it.
        pageNum = 1;
        reqData("");
    }

    /**
     * 发起网络请求
     *
     * @param articleId
     */
    private void reqData(String articleId) {
        Map<String, String> params = new HashMap<>();
        // Page size 10; showMEInstitutionsMeData uses the same number to judge whether more pages
        // may follow.
        params.put("size", "10");
        params.put("articleId", articleId);
        mPresenter.requestMEInstitutionsMeData(params);
    }

    /**
     * 加载更多请求
     */
    @Override
    public void onLoadMoreRequested() {
        // Moves pageNum past 1 so the response is appended.
        pageNum++;
        // The last loaded item's articleId is the cursor; with 10 items loaded, the item at index
        // 9 supplies it.
        reqData(mAdapter.getData().get(mAdapter.getData().size() - 1).getArticleId());
    }

    @Override
    public void showMEInstitutionsMeData(List<MEInstitutionsMeBean> list) {
        // Stops the refresh spinner for both refresh and load-more responses.
        mRefresh.setRefreshing(false);
        if (pageNum == 1) {
            mAdapter.setNewData(list);
        } else {
            // On later pages an empty or null result adds nothing.
            if (list != null && !list.isEmpty())
                mAdapter.addData(list);
        }
        // A full page (10 or more) leaves load-more on; fewer, for example 7, or null ends paging
        // and hides the load-more footer.
        if (list != null && list.size() >= 10) {
            mAdapter.setEnableLoadMore(true);
            mAdapter.setOnLoadMoreListener(this, mRv);
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showMEVoiceCollectData(List<VoiceMeCollectBean> list) {

    }

    @Override
    public void showMEInstitutionsCollectData(List<MEInstitutionsMeBean> list) {

    }

    @Override
    public void showDzRefresh(int position) {

    }

    @Override
    public void showDelRefresh(int position) {
        // Uses clickPosition recorded when the delete icon was tapped; the position argument is
        // ignored.
        mAdapter.getData().remove(clickPosition);
        mAdapter.notifyItemRemoved(clickPosition);
        // Removing the first item rebinds the whole list; otherwise only items from the removed
        // index onward are rebound so their positions stay current.
        if (clickPosition == 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeChanged(clickPosition, mAdapter.getData().size());
        }
    }


}
