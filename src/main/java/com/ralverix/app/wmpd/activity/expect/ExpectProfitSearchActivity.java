/*
 * Searches an order list on the server by keyword and shows a row of recent searches while the
 * search box is empty. Tapping search stores the text at the front of the saved history, hides the
 * history views and loads the first page through vmpdordertobelist. Pull-to-refresh and onResume
 * reload the first page, while load-more asks for the next page by sending the orderId of the last
 * loaded row. The paging callbacks and the item click handler share expectProfitLists; a click
 * copies the tapped row into a RewardOrderList for a dialog. Emptying the box hides the results
 * and lets initData rebuild the history chips.
 */
package com.ralverix.app.wmpd.activity.expect;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.widget.FlowLayout;
import com.ralverix.app.wmpd.adapter.ExpectProfitAdapter;
import com.ralverix.app.wmpd.bean.ExpectProfitList;
import com.ralverix.app.wmpd.bean.RewardOrderList;
import com.ralverix.app.wmpd.cache.RewardOrderHistorySp;
import com.ralverix.app.wmpd.util.PopDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles taps on back, clear-history and search itself through onClick; the refresh, text and
 * item listeners are anonymous classes.
 */
public class ExpectProfitSearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_ttt)
    TextView tv_ttt;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ExpectProfitAdapter adapter;

    @BindView(R.id.iv_clear_history)
    ImageView iv_clear_history;
    @BindView(R.id.flow_history)
    FlowLayout mFlowHistory;
    /**
     * Search history in display order with the newest entry first; initData reloads it from
     * RewardOrderHistorySp, and it is written back after each search or clear.
     */
    private ArrayList<String> arrayListHistory = new ArrayList();
    /**
     * One layout params object shared by every history chip: wrap content, with 10dp left and top
     * margins and no right or bottom margin.
     */
    private ViewGroup.MarginLayoutParams mLp;

    /**
     * Rows currently shown. A first-page response replaces the list and a load-more response
     * appends to it. It stays null until a refresh, onResume or a response sets it.
     */
    private ArrayList<ExpectProfitList> expectProfitLists;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.ll_his)
    View ll_his;

    @Override
    public int getLayoutId() {
        return R.layout.activity_expect_profit_search;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);

        // initView must run before initData, because initData adds the chips with mLp, which
        // initView creates.
        initView();

        initListener();

        initData();

    }

    private void initView() {

        mLp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        mLp.leftMargin = DensityUtil.dip2px(this, 10);
        mLp.rightMargin = 0;
        mLp.topMargin = DensityUtil.dip2px(this, 10);
        mLp.bottomMargin = 0;


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new ExpectProfitAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ExpectProfitAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

                // Ignores a position past the end of the current list, for example a click that
                // arrives after a reload made the list shorter.
                if (position >= expectProfitLists.size()) {
                    return;
                }

                // PopDialog.getJbDialog takes a RewardOrderList, so the tapped row is copied field
                // by field; a field added to both classes must also be copied here, or the dialog
                // sees its default value.
                RewardOrderList model = new RewardOrderList();

                model.orderId = expectProfitLists.get(position).orderId;
                model.orderNo = expectProfitLists.get(position).orderNo;
                model.money = expectProfitLists.get(position).money;
                model.orderStatus = expectProfitLists.get(position).orderStatus;
                model.createTime = expectProfitLists.get(position).createTime;
                model.zyScore = expectProfitLists.get(position).zyScore;
                model.fwScore = expectProfitLists.get(position).fwScore;
                model.zhScore = expectProfitLists.get(position).zhScore;

                model.number1 = expectProfitLists.get(position).number1;
                model.number2 = expectProfitLists.get(position).number2;
                model.number3 = expectProfitLists.get(position).number3;
                model.number3s = expectProfitLists.get(position).number3s;

                model.number3qcb = expectProfitLists.get(position).number3qcb;

                model.mobile = expectProfitLists.get(position).mobile;
                model.customerName = expectProfitLists.get(position).customerName;
                model.key = expectProfitLists.get(position).key;
                model.tobeType = expectProfitLists.get(position).tobeType;

                PopDialog.getJbDialog(ExpectProfitSearchActivity.this, model, 1).show();

            }
        });

    }

    private void initListener() {
        iv_back.setOnClickListener(this);

        iv_clear_history.setOnClickListener(this);

        tv_search.setOnClickListener(this);

        // Both gestures are on from the start; refresh reloads the first page and load-more
        // extends it.
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // When the text becomes blank after trimming, the results are hidden and the
                // history is rebuilt. Text that is not blank changes nothing until search is
                // tapped.
                if (et_search.getText() != null) {
                    if (et_search.getText().toString().trim().equals("")) {
                        refresh.setVisibility(View.GONE);
                        mFlowHistory.setVisibility(View.VISIBLE);
                        ll_his.setVisibility(View.VISIBLE);
                        initData();
                    }
                } else {
                    refresh.setVisibility(View.GONE);
                    mFlowHistory.setVisibility(View.VISIBLE);
                    ll_his.setVisibility(View.VISIBLE);
                    initData();
                }


            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starts from an empty list and refetches the first page with the current keyword.
                expectProfitLists = new ArrayList<>();
                getExpectList(null);
            }
        });

        // Paging is keyed on the orderId of the last loaded item. With nothing loaded, no request
        // is sent and the indicator is stopped.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (expectProfitLists != null && expectProfitLists.size() > 0) {
                    getExpectList(expectProfitLists.get(expectProfitLists.size() - 1).orderId);
                } else {
                    refresh.finishLoadMore();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // An exactly empty box means the history is showing, so nothing is reloaded. The check
        // does not trim, so a box holding only spaces still reloads, with the keyword sent as "".
        if (et_search.getText() == null || et_search.getText().toString().equals("")) {
            return;
        }

        expectProfitLists = new ArrayList<>();
        getExpectList(null);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_history:
                // Clears the stored history first, then the in-memory list and the chips on
                // screen.
                new RewardOrderHistorySp().setHistorySearch2(this, new ArrayList<>());
                if (arrayListHistory != null) {
                    arrayListHistory.clear();
                }
                mFlowHistory.removeAllViews();
                break;
            case R.id.tv_search:

                // Only an exactly empty box is rejected. Text is stored untrimmed but sent
                // trimmed, so "  abc " is saved as typed and searched as "abc".
                if (et_search.getText() == null || et_search.getText().toString().equals("")) {
                    return;
                }

                if (arrayListHistory == null) {
                    arrayListHistory = new ArrayList<>();
                }

                // Drops earlier copies of the current text so it is not listed twice, and removes
                // every entry at index 10 or later. After the loop at most 10 entries remain, so
                // the list never holds more than 11 once the new text is added; for example, 12
                // entries with no match become 10, then 11.
                for (int i = 0; i < arrayListHistory.size(); i++) {

                    if (i >= 10) {
                        arrayListHistory.remove(i);
                        i--;
                    }


                    if (arrayListHistory.get(i).equals(et_search.getText().toString())) {
                        arrayListHistory.remove(i);
                        i--;
                    }

                }


                arrayListHistory.add(0, et_search.getText().toString());
                new RewardOrderHistorySp().setHistorySearch2(this, arrayListHistory);
                // Swaps the history views out for the result list before the first page is
                // requested.
                refresh.setVisibility(View.VISIBLE);
                mFlowHistory.setVisibility(View.GONE);
                ll_his.setVisibility(View.GONE);
                getExpectList(null);
                break;
        }
    }

    /**
     * Rebuilds the history chips from storage each time it runs and also hides the results. It
     * runs on create and whenever the box becomes blank; with nothing stored, it hides the history
     * views again and returns.
     */
    private void initData() {
        refresh.setVisibility(View.GONE);
        mFlowHistory.setVisibility(View.VISIBLE);
        ll_his.setVisibility(View.VISIBLE);
        mFlowHistory.removeAllViews();

        arrayListHistory = new RewardOrderHistorySp().getHistorySearch2(this);

        if (arrayListHistory == null || arrayListHistory.size() <= 0) {
            mFlowHistory.setVisibility(View.GONE);
            ll_his.setVisibility(View.GONE);

            return;
        }


        for (int i = 0; i < arrayListHistory.size(); i++) {

            TextView mTextView = new TextView(this);
            // Each chip captures its own index. Tapping a chip only fills the box;
            // afterTextChanged sees text that is not blank and does nothing, so the search starts
            // when tv_search is tapped.
            int finalI = i;
            mTextView.setOnClickListener(view -> {
                et_search.setText(arrayListHistory.get(finalI));
            });
            mTextView.setText(arrayListHistory.get(i));
            mTextView.setTextSize(14);
            mTextView.setTextColor(getResources().getColor(R.color.color_444));
            mTextView.setBackground(getResources().getDrawable(R.drawable.tv_stroke_e4e4e4_rec_14));
            mTextView.setPadding(DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 4));

            mFlowHistory.setMaxLine(3);



            mFlowHistory.addView(mTextView, mLp);
        }


    }

    /**
     * A null orderId fetches the first page and any other value is sent as the paging cursor. The
     * keyword is the trimmed box text, and type is always "all".
     */
    private void getExpectList(String orderId) {
        Map<String, String> map = new HashMap();

        if (orderId != null) {
            map.put("orderId", orderId);
        }

        map.put("keyword", et_search.getText().toString().trim());

        map.put("type", "all");

        HttpMethods.getInstance().getApiServer().vmpdordertobelist(map).compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<ArrayList<ExpectProfitList>>(this) {
                    @Override
                    public void onNext(ArrayList<ExpectProfitList> list) {

                        // A first-page response replaces the list with the returned one, and a
                        // later page is appended, so the orderId of the last row becomes the next
                        // cursor.
                        if (orderId == null) {
                            expectProfitLists = new ArrayList<>();
                            expectProfitLists = list;
                        } else {
                            expectProfitLists.addAll(list);
                        }

                        adapter.setData(expectProfitLists);

                        // Stops both indicators, because either a refresh or a load-more may have
                        // started this request.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();

                    }

                    @Override
                    public void onComplete() {
                    }

                    // Stops both indicators so another pull can start after a failure; the list
                    // already shown is left as it was.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

}
