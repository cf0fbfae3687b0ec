/*
 * Shows the user's collected items in a two-column vertical staggered grid, with pull-to-refresh
 * and load-more. Each request sends a size of 10 and a cursor, the articleId of the last loaded
 * item, which is empty for the first page. Tapping the star sends a collection toggle to the
 * presenter, and showDzRefresh then updates the item at clickPosition using the returned status.
 * Tapping an item opens its detail screen. The presenter contract's other list and delete
 * callbacks have empty bodies here.
 */
package com.ralverix.app.fragment;

import android.app.Dialog;
import android.content.Intent;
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
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.presenter.MEInstitutionsMePresenter;
import com.ralverix.app.presenter.contract.MEInstitutionsMeContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MEInstitutionsCollectFragment extends BaseCommonFragment<MEInstitutionsMePresenter>
        implements MEInstitutionsMeContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private MEInstitutionsMeAdapter mAdapter;
    /**
     * Only separates the first page (1, whose result replaces the list) from later pages (whose
     * results are appended); it is never sent.
     */
    private int pageNum = 1;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    private LinearLayout llTab;
    private AppCompatTextView tvVoice;
    private AppCompatTextView tvMeIns;
    /**
     * Position of the last child click, read by showDzRefresh when the toggle result arrives.
     */
    private int clickPosition = 0;

    public static MEInstitutionsCollectFragment newInstance() {
        return new MEInstitutionsCollectFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fresh_rv;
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
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mAdapter = new MEInstitutionsMeAdapter(R.layout.adapter_mexf_of_me);
        // The adapter is set to hide its delete, like and the yrw element while showing the star
        // and user elements.
        mAdapter.setHiddenDel(true).setHiddenLike(true).setHiddenStar(false).setHiddenUser(false).setHiddenYrw(true);
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);
        // Lets the empty view show together with any header instead of being suppressed by it.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setEmptyView(View.inflate(getContext(),R.layout.layout_empty_news_fresh_white,null));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position is stored before the request because showDzRefresh receives only a
            // status, not a position.
            clickPosition = position;
            switch (view.getId()) {
                case R.id.tv_star:
                    Map<String,String> map = new HashMap<>();
                    map.put("articleId",mAdapter.getData().get(position).getArticleId());
                    map.put("type","collection");
                    mPresenter.requestMessageDzAndSc(map);
                    break;
                case R.id.ll_choice:
                    showDeleteDialog(position);
                    break;
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
          MEInstitutionsMeBean bean = (MEInstitutionsMeBean) adapter.getData().get(position);
          Intent intent = new Intent(getContext(), VSchoolExclusiveDetailActivity.class);
          intent.putExtra("articleId", bean.getArticleId());
          startActivity(intent);
        });
        // Unlike a fragment that loads on first visibility, this one loads its first page as soon
        // as its views are set up.
        onRefresh();
    }
    private Dialog mDeleteDialog;
    private void showDeleteDialog(int position) {
        mDeleteDialog = new DialogUtil().confirmDialog(getContext(), "确认删除该数据吗?", v -> mDeleteDialog.dismiss());
        if (mDeleteDialog.isShowing()) {
            mDeleteDialog.dismiss();
        } else {
            mDeleteDialog.show();
        }
    }
    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next result replace the grid; the empty cursor asks for the
        // first page.
        pageNum = 1;
        reqData("");
    }

    private void reqData(String articleId) {
        Map<String,String> params = new HashMap<>();
        params.put("size","10");
        params.put("articleId",articleId);
        mPresenter.requestMEInstitutionsCollectData(params);
    }

    @Override
    public void onLoadMoreRequested() {
        // The cursor is the articleId of the last loaded item. With no items loaded, pageNum still
        // advances but no request is sent.
        ++pageNum;
        if(mAdapter.getData().size()>0) {
            MEInstitutionsMeBean mexfOfInsMeBean = mAdapter.getData().get(mAdapter.getData().size() - 1);
            reqData(mexfOfInsMeBean.getArticleId());
        }
    }

    @Override
    public void showMEVoiceCollectData(List<VoiceMeCollectBean> list) {

    }

    @Override
    public void showMEInstitutionsCollectData(List<MEInstitutionsMeBean> list) {
        // Every result stops the refresh spinner. A null or short page ends paging by passing true
        // to loadMoreEnd. For example, 10 items keep paging, and 6 or null end it. A first page
        // always replaces the data, even when it is empty.
        mRefresh.setRefreshing(false);
        if(pageNum==1) {
            mAdapter.setNewData(list);
        }else if(list!=null&&!list.isEmpty()) {
            mAdapter.addData(list);
        }
        if(list==null||list.size()<10) {
            mAdapter.loadMoreEnd(true);
        }else {
            // A full page turns load-more back on and rebinds the listener before marking the
            // current load complete.
            mAdapter.setEnableLoadMore(true);
            mAdapter.setOnLoadMoreListener(this, mRv);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showMEInstitutionsMeData(List<MEInstitutionsMeBean> list) {

    }

    @Override
    public void showDzRefresh(int status) {
        // Status -1 means the item is no longer collected, so its count drops by one (5 becomes 4
        // and the flag becomes 0). Any other status sets the flag to 1 and adds one.
        MEInstitutionsMeBean mexfOfInsMeBean = mAdapter.getData().get(clickPosition);
        if(-1==status) {
            mexfOfInsMeBean.setIsCollection(0);
            mexfOfInsMeBean.setCollectionTimes(mexfOfInsMeBean.getCollectionTimes()-1);
        }else {
            mexfOfInsMeBean.setIsCollection(1);
            mexfOfInsMeBean.setCollectionTimes(mexfOfInsMeBean.getCollectionTimes()+1);
        }
        // Replaces only the item at clickPosition, with single-item animation turned on.
        mAdapter.setSingleAnim(true);
        mAdapter.setData(clickPosition,mexfOfInsMeBean);
    }

    @Override
    public void showDelRefresh(int status) {

    }
}
