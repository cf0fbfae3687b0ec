/*
 * Runs a keyword search for meetings and keeps a per-user search history shown as tappable chips.
 * A search can start from the keyboard's search action or from a chip. Both paths move the keyword
 * to the front of the history and save it. They then reveal the results list, hide the history,
 * reset to page 1 and call loadData. The presenter answers through showSearchListData, which
 * replaces or appends by pageNum in the same way load-more does. Tapping a result opens the
 * meeting detail for its activityId.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.FNMeetingSearchItemAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.FNMeetingSearchBean;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.FNMeetingSearchPresenter;
import com.ralverix.app.presenter.contract.FNMeetingSearchContract;
import com.ralverix.app.widget.FlowLayout;
import com.ralverix.app.widget.MyLoadMoreView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Package: com.ralverix.app.activity
 * @Description: 赋能会议搜索页
 */
public class FNMeetingSearchActivity extends BaseCommonActivity<FNMeetingSearchPresenter>
        implements FNMeetingSearchContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText edt_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_clear_history)
    ImageView ivClearHistory;
    @BindView(R.id.flow_history)
    FlowLayout flowHistory;
    @BindView(R.id.layout_his)
    LinearLayout layoutHis;
    /**
     * 1-based page index; set to 1 on each new search, raised by load-more.
     */
    private int pageNum = 1;
    private int pageCount = 10;
    private FNMeetingSearchItemAdapter adapter;
    /**
     * Last submitted keyword; loadData sends it for every page, so load-more keeps paging the same
     * search.
     */
    private String keyStr;
    /**
     * Search history with the most recent first; loadHis replaces it with the list stored for the
     * user.
     */
    private List<String> hisList = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, FNMeetingSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fnmeetingsearch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public FNMeetingSearchPresenter getPresenter() {
        return new FNMeetingSearchPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        loadHis();
        // Tapping tv_search leaves the screen; searches start only from the keyboard action or a
        // chip.
        tv_search.setOnClickListener(view -> onBackPressed());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Kept invisible until the first search, so the adapter's empty view does not cover the
        // history.
        mRecyclerView.setVisibility(View.INVISIBLE);
        adapter = new FNMeetingSearchItemAdapter(0, R.layout.item_fn_search);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new MyLoadMoreView());
        adapter.setEmptyView(View.inflate(this, R.layout.layout_empty_nomor_blue, null));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FNMeetingSearchBean bean = ((FNMeetingSearchBean) adapter.getData().get(position));
                FNMeetingDetailActivity.start(FNMeetingSearchActivity.this, bean.getActivityId());
            }
        });
        // Reacts only to the search action. Empty input shows a toast and nothing else, and
        // returning false leaves the event unconsumed.
        edt_search.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                keyStr = edt_search.getText().toString();
                if (TextUtils.isEmpty(keyStr)) {
                    ToastUtil.showLong("请输入搜索内容");
                } else {
                    saveHis();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Resetting to page 1 before loading makes showSearchListData replace the old
                    // results.
                    pageNum = 1;
                    loadData();
                    layoutHis.setVisibility(View.GONE);
                }
            }
            return false;
        });
        ivClearHistory.setOnClickListener(view -> clearHis());
    }

    /**
     * Clears the chips, the list in memory and the stored value. The stored value becomes an empty
     * string, not a list, and if loadHis reads a non-list the cast fails and its catch falls back
     * to an empty list.
     */
    public void clearHis() {
        flowHistory.removeAllViews();
        hisList.clear();
        // Key is "fn" plus the stored userId, so each user has a separate history.
        SpUtil.putSerializableObject("fn" + SpUtil.getString("userId"), "");
    }

    /**
     * Moves keyStr to the front, or inserts it there if new, then saves the whole list. For
     * example, [b, a, c] plus a search for a gives [a, b, c]. Nothing is dropped here; loadHis
     * shows only the first 10.
     */
    private void saveHis() {
        boolean hasSearched = false;
        for (int i = 0; i < hisList.size(); i++) {
            if (TextUtils.equals(keyStr, hisList.get(i))) {
                //把第i个元素从原位置移除
                String str = hisList.get(i);
                // Removing before inserting at 0 keeps a single copy, and the break stops the loop
                // once the list has changed.
                hisList.remove(i);
                hisList.add(0, str);
                hasSearched = true;
                break;
            }
        }
        if (!hasSearched) {
            hisList.add(0, keyStr);
        }
        SpUtil.putSerializableObject("fn" + SpUtil.getString("userId"), hisList);
    }

    private void loadHis() {
        // A missing value keeps the current list; a read or cast failure resets it to empty.
        try {
            Serializable serializableObject = SpUtil.getSerializableObject("fn" + SpUtil.getString("userId"));
            if (serializableObject != null) {
                hisList = (List<String>) serializableObject;
            }
        } catch (Exception e) {
            hisList = new ArrayList<>();
        }
        // Shows at most 10 chips, the 10 most recent; with 14 saved, only the first 10 appear.
        int size = hisList.size() >= 10 ? 10 : hisList.size();
        flowHistory.removeAllViews();
        // One set of layout params with 2dp margins on every side, shared by all chips.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtil.dip2px(this, 2);
        lp.rightMargin = DensityUtil.dip2px(this, 2);
        lp.topMargin = DensityUtil.dip2px(this, 2);
        lp.bottomMargin = DensityUtil.dip2px(this, 2);
        for (int i = 0; i < size; i++) {
            TextView textView = new TextView(this);
            // Repeats the search with the chip's text. The chips are not rebuilt, so their order
            // on screen stays as it was when loadHis ran.
            textView.setOnClickListener(v -> {
                keyStr = textView.getText().toString();
                saveHis();
                mRecyclerView.setVisibility(View.VISIBLE);
                pageNum = 1;
                loadData();
                layoutHis.setVisibility(View.GONE);
            });
            textView.setText(hisList.get(i));
            textView.setTextSize(14);
            textView.setTextColor(Color.parseColor("#444444"));
            // Rounded white background for each history chip.
            textView.setBackground(BackGroundUtil.creat(0, 0, 0xffffffff, 90));
            textView.setPadding(DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 4));
            flowHistory.addView(textView, lp);
        }
    }

    /**
     * Sends the keyword with "page" and "size"; the page size key here is "size".
     */
    private void loadData() {
        Map<String, String> param = new HashMap();
        param.put("keyword", keyStr);
        param.put("page", pageNum + "");
        param.put("size", pageCount + "");
        mPresenter.requsetSearchListData(param);
    }

    /**
     * Same replace-or-append and load-more-end rules as the ranking list, without a refresh
     * spinner.
     */
    @Override
    public void showSearchListData(List<FNMeetingSearchBean> list) {
        if (pageNum == 1) {
            adapter.setNewData(list);
        } else {
            if (list != null) {
                if (!list.isEmpty()) {
                    adapter.addData(list);
                }
            }
        }
        if (list != null) {
            if (list.size() >= 1) {
                adapter.setEnableLoadMore(true);
                adapter.setOnLoadMoreListener(this, mRecyclerView);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(true);
            }
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page of the current keyword before requesting it.
        pageNum++;
        loadData();
    }
}
