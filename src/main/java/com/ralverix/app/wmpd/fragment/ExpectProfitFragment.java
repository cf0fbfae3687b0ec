/*
 * Shows estimated earnings for the period given by the type argument: a header with the total
 * money and four order counts, and a paged list of orders below it. getBaseMsg fills the header
 * once per view creation, while getExpectList loads the list. A null orderId asks for the first
 * page and replaces the list; a non-null one appends the page after that order. The list restarts
 * on view creation, on every onResume and on pull-to-refresh, and load-more passes the last item's
 * orderId. Tapping a count row opens ExpectProfitTypeActivity filtered by status, and tapping an
 * item copies its fields into a RewardOrderList and shows it in a popup.
 */
package com.ralverix.app.wmpd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralverix.app.R;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.wmpd.activity.expect.ExpectProfitTypeActivity;
import com.ralverix.app.wmpd.adapter.ExpectProfitAdapter;
import com.ralverix.app.wmpd.bean.ExpectProfitBaseMsgBean;
import com.ralverix.app.wmpd.bean.ExpectProfitList;
import com.ralverix.app.wmpd.bean.RewardOrderList;
import com.ralverix.app.wmpd.dialog.CommonTipDialog;
import com.ralverix.app.wmpd.util.PopDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExpectProfitFragment extends Fragment implements View.OnClickListener {
    /**
     * These fields are bound by ButterKnife in onViewCreated through
     * ExpectProfitFragment_ViewBinding, so they are package-visible and stay null until that call.
     */
    @BindView(R.id.tv_expect_msg)
    TextView tv_expect_msg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_going_order)
    View ll_going_order;
    @BindView(R.id.ll_evaluate_order)
    View ll_evaluate_order;
    @BindView(R.id.ll_success_order)
    View ll_success_order;
    @BindView(R.id.ll_fial_order)
    View ll_fial_order;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_going_order)
    TextView tv_going_order;
    @BindView(R.id.tv_evaluate_order)
    TextView tv_evaluate_order;
    @BindView(R.id.tv_success_order)
    TextView tv_success_order;
    @BindView(R.id.tv_fial_order)
    TextView tv_fial_order;
    @BindView(R.id.iv_question)
    ImageView iv_question;

    private ExpectProfitAdapter adapter;
    /**
     * The backing list shared with the adapter. Item clicks index it by adapter position, so every
     * setData call passes this same reference and the two stay in step.
     */
    private ArrayList<ExpectProfitList> expectProfitLists;

    /**
     * Read from the type argument and sent with every request; it stays null when no arguments
     * were set.
     */
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_expect_profit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);

        Bundle arguments = getArguments();
        if (arguments!=null) {
            type = arguments.getString("type");
        }
        // initView must come before initListener and the first load, because the refresh listeners
        // and getExpectList use the adapter it creates.
        initView();
        initListener();
        initData();
        getExpectList(null);
        // Only the value all shows the cumulative label; any other value, including null, shows
        // the this-month label.
        if ("all".equals(type)){
            tv_expect_msg.setText("累计预估收益");
        }else {
            tv_expect_msg.setText("本月预估收益");
        }
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        adapter = new ExpectProfitAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ExpectProfitAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Builds a RewardOrderList field by field from the tapped item for
                // PopDialog.getJbDialog. The position is valid for expectProfitLists because the
                // adapter was given that same list.
                RewardOrderList rewardOrderList = new RewardOrderList();
                rewardOrderList.orderId = expectProfitLists.get(position).orderId;
                rewardOrderList.orderNo = expectProfitLists.get(position).orderNo;
                rewardOrderList.money = expectProfitLists.get(position).money;
                rewardOrderList.orderStatus = expectProfitLists.get(position).orderStatus;
                rewardOrderList.createTime = expectProfitLists.get(position).createTime;
                rewardOrderList.zyScore = expectProfitLists.get(position).zyScore;
                rewardOrderList.fwScore = expectProfitLists.get(position).fwScore;
                rewardOrderList.zhScore = expectProfitLists.get(position).zhScore;
                rewardOrderList.number1 = expectProfitLists.get(position).number1;
                rewardOrderList.number2 = expectProfitLists.get(position).number2;
                rewardOrderList.number3 = expectProfitLists.get(position).number3;
                rewardOrderList.number3s = expectProfitLists.get(position).number3s;
                rewardOrderList.mobile = expectProfitLists.get(position).mobile;
                rewardOrderList.customerName = expectProfitLists.get(position).customerName;
                rewardOrderList.key = expectProfitLists.get(position).key;
                rewardOrderList.tobeType = expectProfitLists.get(position).tobeType;

                PopDialog.getJbDialog(getActivity(),rewardOrderList,1).show();
            }
        });
    }

    private void initListener() {
        ll_going_order.setOnClickListener(this);
        ll_evaluate_order.setOnClickListener(this);
        ll_success_order.setOnClickListener(this);
        ll_fial_order.setOnClickListener(this);
        iv_question.setOnClickListener(this);
        // Both gestures are enabled, and each listener relies on getExpectList, or the empty-list
        // branch, to stop its indicator.
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Empties the adapter at once, then requests the first page; the header counts are
                // not reloaded here.
                expectProfitLists = new ArrayList<>();
                adapter.setData(expectProfitLists, type);
                getExpectList(null);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Paging is keyed on the last loaded item. Its orderId asks the server for the
                // orders that follow it. With an empty or null list no request is made and the
                // indicator is stopped.
                if (expectProfitLists!=null && expectProfitLists.size()>0){
                    getExpectList(expectProfitLists.get(expectProfitLists.size()-1).orderId);
                }else {
                    refresh.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the foreground, including right after the first onViewCreated, so
        // on first display the first page is requested from both places. Each time, the list is
        // reset before the request.
        expectProfitLists = new ArrayList<>();
        adapter.setData(expectProfitLists, type);
        getExpectList(null);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The four count rows open the same screen and differ only in the orderStatus extra (fail,
        // success, processing or waitScore); type is passed through unchanged.
        switch (v.getId()){
            case R.id.ll_fial_order:    //未收益
                intent = new Intent(getActivity(),ExpectProfitTypeActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("orderStatus","fail");
                startActivity(intent);
                break;
            case R.id.ll_success_order: //预估收益
                intent = new Intent(getActivity(),ExpectProfitTypeActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("orderStatus","success");
                startActivity(intent);
                break;
            case R.id.ll_going_order:   //报备中
                intent = new Intent(getActivity(),ExpectProfitTypeActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("orderStatus","processing");
                startActivity(intent);
                break;
            case R.id.ll_evaluate_order://待评分
                intent = new Intent(getActivity(),ExpectProfitTypeActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("orderStatus","waitScore");
                startActivity(intent);
                break;
            case R.id.iv_question:     //弹出框
                // The question icon shows a CommonTipDialog, created as an empty anonymous
                // subclass.
                CommonTipDialog dialog = new CommonTipDialog(getActivity(),1,null) {
                };
                dialog.show();
                break;
        }
    }

    private void initData() {
        getBaseMsg();

    }

    /**
     * Loads the header for the current type: total money and the processing, waitScore, success
     * and fail counts. onComplete does nothing.
     */
    private void getBaseMsg() {
        Map<String,String> params = new HashMap<>();
        params.put("type",type);
        HttpMethods.getInstance().getApiServer().vmpdordertobeinit(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<ExpectProfitBaseMsgBean>(getActivity()){
                    @Override
                    public void onNext(ExpectProfitBaseMsgBean data) {
                        tv_money.setText(data.totalMoney);
                        tv_going_order.setText(data.processingNumber);
                        tv_evaluate_order.setText(data.waitScoreNumber);
                        tv_success_order.setText(data.successNumber);
                        tv_fial_order.setText(data.failNumber);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests one page of the list for the current type; orderId is left out of the params for
     * the first page. Example: with 3 items loaded, load-more sends the third item's orderId, and
     * the returned rows are appended after those 3.
     */
    private void getExpectList(final String orderId) {
        Map<String,String> params = new HashMap<>();
        if (orderId!=null){
            params.put("orderId",orderId);
        }
        params.put("type",type);

        HttpMethods.getInstance().getApiServer().vmpdordertobelist(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<ArrayList<ExpectProfitList>>(getActivity()){

                    @Override
                    public void onNext(ArrayList<ExpectProfitList> data) {
                        // A first-page result replaces the list reference with the returned list,
                        // and the fresh ArrayList is overwritten at once. A later page is appended
                        // in place, which needs expectProfitLists to be non-null; load-more makes
                        // sure of this by requiring a non-empty list.
                        if (orderId==null){
                            expectProfitLists = new ArrayList<>();
                            expectProfitLists = data;
                        }else {
                            expectProfitLists.addAll(data);
                        }
                        adapter.setData(expectProfitLists, type);
                        // Both indicators are stopped whichever gesture started the request, on
                        // success here and on error below, so neither keeps spinning.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
