/*
 * Shows a paged list of order-history entries for one order type, plus total, success and fail
 * counters that each open a filtered list screen. The type comes from the fragment arguments and
 * is sent with every request. On view creation the fragment binds views, wires listeners, fetches
 * the counters and loads the first page, and onResume loads the first page again. Pull-to-refresh
 * also reloads the first page. Load-more sends the detailId of the last loaded entry as a cursor
 * and appends the result. Both list paths go through getExpectList, which replaces the list when
 * no cursor was passed and appends otherwise.
 */
package com.ralverix.app.wmpd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralverix.app.wmpd.activity.order.OrderHistoryTypeActivity;
import com.ralverix.app.wmpd.adapter.OrderHistoryAdapter;
import com.ralverix.app.wmpd.bean.OrderHistoryBaseMsgBean;
import com.ralverix.app.wmpd.bean.OrderHistoryList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderHistoryFragment extends Fragment implements View.OnClickListener{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.ll_order_all)
    View ll_order_all;
    @BindView(R.id.ll_order_success)
    View ll_order_success;
    @BindView(R.id.ll_order_fial)
    View ll_order_fial;
    @BindView(R.id.tv_order_all)
    TextView tv_order_all;
    @BindView(R.id.tv_order_success)
    TextView tv_order_success;
    @BindView(R.id.tv_order_fial)
    TextView tv_order_fial;

    /**
     * The adapter is created once in initView and is given the whole list again after every
     * successful page.
     */
    private OrderHistoryAdapter adapter;
    /**
     * Entries loaded so far, in display order; the last entry's detailId is the paging cursor for
     * load-more.
     */
    private ArrayList<OrderHistoryList> expectProfitLists;
    /**
     * Stays null when the fragment has no arguments; a null type is then still put into every
     * request map.
     */
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_order_history, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound field is used; initView and initListener dereference those
        // fields right after.
        ButterKnife.bind(this,view);

        Bundle arguments=getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
        }

        // initView must run before the first getExpectList call, because onNext hands the result
        // to the adapter it creates.
        initView();
        initListener();
        initData();

        getExpectList(null);
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        adapter = new OrderHistoryAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        ll_order_all.setOnClickListener(this);
        ll_order_success.setOnClickListener(this);
        ll_order_fial.setOnClickListener(this);

        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the cursor state so a load-more fired before the reply arrives finds an
                // empty list and only stops its spinner.
                expectProfitLists=new ArrayList<>();
                getExpectList(null);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With items loaded, the last item's detailId is the cursor; with none, there is
                // nothing to page from, so the spinner is stopped and no request is made.
                if(expectProfitLists!=null&&expectProfitLists.size()>0){
                    String id = expectProfitLists.get(expectProfitLists.size() - 1).detailId;
                    getExpectList(id);
                }else{
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated on first display too, so the first page is also requested here,
        // and again each time the screen comes back into view.
        expectProfitLists=new ArrayList<>();
        getExpectList(null);
    }

    @Override
    public void onClick(View v) {
        // All three counter rows open the same screen with the current type; only the status extra
        // differs, and the empty string is used for all statuses.
        switch (v.getId()){
            case R.id.ll_order_all:
                Intent intent1 = new Intent(getActivity(), OrderHistoryTypeActivity.class);
                intent1.putExtra("type", type);
                intent1.putExtra("status", "");
                startActivity(intent1);
                break;
            case R.id.ll_order_fial:
                Intent intent2 = new Intent(getActivity(), OrderHistoryTypeActivity.class);
                intent2.putExtra("type", type);
                intent2.putExtra("status", "fail");
                startActivity(intent2);
                break;
            case R.id.ll_order_success:
                Intent intent3 = new Intent(getActivity(), OrderHistoryTypeActivity.class);
                intent3.putExtra("type", type);
                intent3.putExtra("status", "success");
                startActivity(intent3);
                break;
        }

    }

    private void initData() {
        getBaseMsg();
    }

    private void getBaseMsg(){
        Map<String, String> requestString = new HashMap<>();
        requestString.put("type", type);
        // Fetches the counter values for the current type and writes them into the three text
        // views; failures are left to DefaultSubscriber's own handling.
        HttpMethods.getInstance().getApiServer()
                .vmpdorderdispatchinit(requestString)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<OrderHistoryBaseMsgBean>(getActivity()) {
                    @Override
                    public void onNext(OrderHistoryBaseMsgBean bean) {
                        tv_order_all.setText(bean.totalNumber);
                        tv_order_success.setText(bean.successNumber);
                        tv_order_fial.setText(bean.failNumber);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A null detailId requests the first page, and a non-null one requests the page that follows
     * that entry.
     */
    private void getExpectList(final String detailId){
        Map<String, String> requestString = new HashMap<>();
        if (detailId != null) {
            requestString.put("detailId", detailId);// 数据分页标记
        }
        requestString.put("type", type);
        HttpMethods.getInstance().getApiServer()
                .vmpdorderdispatchlist(requestString)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<ArrayList<OrderHistoryList>>(getActivity()) {
                    @Override
                    public void onNext(ArrayList<OrderHistoryList> arr) {
                        // A first-page reply replaces the list outright; a cursor reply is
                        // appended to the entries already held.
                        if(detailId==null){
                            expectProfitLists=new ArrayList<>();
                            expectProfitLists=arr;
                        }else{
                            expectProfitLists.addAll(arr);
                        }
                        adapter.setData(expectProfitLists, type);

                        // Both finish calls are made because this method serves refresh, load-more
                        // and the plain reloads, and the reply does not say which one started it.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base class handles the error first; the spinners are then stopped so
                        // the layout can accept another pull.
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
