/*
 * Shows a paged list of the people signed up for one activity, with an optional per-row delete.
 * start() launches it from a fragment with the activity id, the sign-up limit and a delete flag.
 * initViewAndData reads those extras, configures the adapter and calls onRefresh. onRefresh resets
 * pageNum and calls loadData, which asks the presenter for one page of 10; the presenter answers
 * through showCYListData. Pull-to-refresh resets to page 1, and load-more advances the page.
 * Deleting goes from the row's delete icon to a confirmation popup, then requsetDelData, then
 * showDelData. showDelData reloads from page 1.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.FNMeetingCYAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.FNMeetingCYPresonBean;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.FNMeetingPeopleListPresenter;
import com.ralverix.app.presenter.contract.FNMeetingPeopleListContract;
import com.ralverix.app.widget.BottomListPopuWindow;
import com.ralverix.app.widget.MyLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动人员列表
 * @Package com.ralverix.app.activity
 */
public class FNMeetingPeopleListActivity extends BaseCommonActivity<FNMeetingPeopleListPresenter>
        implements FNMeetingPeopleListContract.View,BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener{


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.tv_tip)
    AppCompatTextView tvTip;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private FNMeetingCYAdapter adapter;
    private String activityId;
    /**
     * A 1-based page index. Page 1 replaces the list in showCYListData, and any later page appends
     * to it.
     */
    private int pageNum = 1;

    /**
     * Shown only in the tip text as the second number. It is 0 when the extra is missing.
     */
    private int limit ; //限额人数
    private boolean isCanDel = false;

    public static void start(Fragment fragment,String activityId,int limit,boolean isCanDel){
        Intent intent = new Intent(fragment.getContext(), FNMeetingPeopleListActivity.class);
        intent.putExtra("activityId",activityId);
        intent.putExtra("limit",limit);
        intent.putExtra("isCanDel",isCanDel);
        // Uses request code 2. onBackPressed also sets result code 2, so the calling fragment
        // receives 2 and 2 in onActivityResult.
        fragment.startActivityForResult(intent,2);
    }

    @Override
    public FNMeetingPeopleListPresenter getPresenter() {
        return new FNMeetingPeopleListPresenter(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        activityId = getIntent().getStringExtra("activityId");
        limit = getIntent().getIntExtra("limit",0);
        isCanDel = getIntent().getBooleanExtra("isCanDel",false);
        tvTitle.setText("报名确认");

        ivBack.setOnClickListener(view ->  onBackPressed());

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new FNMeetingCYAdapter(R.layout.item_fn_meet_cy_preson);
        // The delete icon is shown only when the launcher passed isCanDel true.
        if (isCanDel){
            adapter.setShowDel(true);
        }else{
            adapter.setShowDel(false);
        }

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the delete icon are handled; every other child click is ignored.
                if(R.id.img_del == view.getId()){
                    // Only FNMeetingCYPresonBean lists are put into this adapter, so the cast
                    // matches the row that was tapped.
                    FNMeetingCYPresonBean cyPresonBean = (FNMeetingCYPresonBean)adapter.getData().get(position);
                    showDialog(cyPresonBean);
                }
            }
        });


        adapter.setOnLoadMoreListener(this,mRecyclerView);
        adapter.setLoadMoreView(new MyLoadMoreView());
        // The empty view appears whenever the adapter's data list is empty, including after a null
        // first page.
        adapter.setEmptyView(View.inflate(this,R.layout.layout_empty_nodate_white_bg,null));
        mRecyclerView.setAdapter(adapter);

        // Loads page 1 straight away, so the list fills without a pull gesture.
        onRefresh();
    }

    /**
     * 删除报名的人
     * @param cyPresonBean
     */
    private void showDialog(FNMeetingCYPresonBean cyPresonBean) {
        BottomListPopuWindow mListPopuWindow = new BottomListPopuWindow(this);
        mListPopuWindow.setTitle("是否删除该用户的报名?");
        List<String> data = new ArrayList<>();
        data.add("确定");
        mListPopuWindow.setData(data);
        mListPopuWindow.show();
        mListPopuWindow.setOnItemClickListener(new BottomListPopuWindow.OnItemClickListener<String>() {
            @Override
            public void onItemClick(PopupWindow pw, String item, int position) {
                // The popup's only item is the confirm entry. Any tap that does not match it sends
                // no request.
                if(TextUtils.equals(item,"确定")){
                    Map<String, String> params = new HashMap<>();
                    params.put("activityId",FNMeetingPeopleListActivity.this.activityId);
                    // The server call is keyed by this activity plus the user id of the tapped
                    // row.
                    params.put("userId",cyPresonBean.getUserId());
                    mPresenter.requsetDelData(params);
                }
            }
        });
    }

    private void loadData(){
        Map<String, String> params = new HashMap<>();
        params.put("activityId",activityId);
        // Both values are sent as strings. Each page asks for a fixed 10 rows.
        params.put("page",""+pageNum);
        params.put("size","10");
        mPresenter.requsetCYListData(params);
    }

    @Override
    public void showDelData() {
        ToastUtil.showLong("删除成功");
        // Reloads from page 1 so the list and the count in the tip reflect the row being gone.
        onRefresh();
    }

    @Override
    public void showCYListData(List<FNMeetingCYPresonBean> datas) {
        // Stops the pull-to-refresh spinner for both refresh and load-more responses.
        mSwipeRefreshLayout.setRefreshing(false);

        // On page 1 the whole list is replaced, even by null or empty data, which shows the empty
        // view.
        if (pageNum == 1){
            adapter.setNewData(datas);
        }else{
            // On later pages, a null or empty result leaves the rows already loaded untouched.
            if (datas  == null || datas.isEmpty()) {
            } else {
                adapter.addData(datas);
            }
        }
        // Only a null or empty page stops paging. For example, with 23 rows the pages return 10,
        // 10 and 3, and each keeps load-more on. A fourth request returns nothing and reaches
        // loadMoreEnd.
        if (datas != null && datas.size()>=1){
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(this, mRecyclerView);
            adapter.loadMoreComplete();
        }else{
            // Passing true hides the end-of-list footer instead of showing it.
            adapter.loadMoreEnd(true);
        }
        // The first number is the count of rows loaded so far, not a server total. After one full
        // page with limit 30 it reads 10/30.
        tvTip.setText(String.format("已报名/活动名额：%s/%s",adapter.getData().size(),limit));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fn_meeting_preson;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number advances before the request is sent.
        pageNum++;
        loadData();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadData();
    }

    @Override
    public void onBackPressed() {
        // Result code 2 is set on every back press, whether or not anyone was deleted.
        setResult(2);
        finish();
    }
}
