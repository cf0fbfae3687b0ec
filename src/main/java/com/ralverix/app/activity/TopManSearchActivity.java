/*
 * A search screen that takes a keyword, keeps a per-user search history in SpUtil storage and
 * shows paged results in a two-column staggered grid. The search button, the keyboard search
 * action and a tap on a history chip all run the same steps: save the keyword to history, reset
 * pageNum to 1, call loadData and hide the history area. loadData sends the keyword, the meId from
 * the launching intent and the page to the presenter. The presenter answers through
 * showMEInstitutionsSquareData, which replaces or extends the list and decides whether load-more
 * stays on. onLoadMoreRequested then asks for the next page.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.MEInstitutionsMeAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.MEInsMainBean;
import com.ralverix.app.bean.MEInsNumberBean;
import com.ralverix.app.bean.MEInsTabBean;
import com.ralverix.app.bean.MEInstitutionsMeBean;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.MEInstitutionsPresenter;
import com.ralverix.app.presenter.contract.MEInstitutionsContract;
import com.ralverix.app.widget.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopManSearchActivity extends BaseCommonActivity<MEInstitutionsPresenter> implements MEInstitutionsContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * 返回按钮
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_save)
    TextView tv_save;

    @BindView(R.id.et)
    EditText et;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    @BindView(R.id.flow_history)
    FlowLayout flowHistory;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_his)
    LinearLayout layoutHis;

    private MEInstitutionsMeAdapter mAdapter;

    /**
     * Page to request next. Every new search sets it back to 1, and onLoadMoreRequested raises it
     * by one.
     */
    private int pageNum = 1;

    private int pageCount = 10;

    /**
     * Keyword of the current search, read by loadData. Load-more pages reuse it even if the text
     * box has changed since.
     */
    private String keyStr;

    /**
     * 启动搜索页
     * @param context 上下文
     * @param meId meId
     */
    public static void start(Context context, String meId) {
        Intent intent = new Intent(context, TopManSearchActivity.class);
        // initViewAndData reads this extra back, and loadData sends it as periodId in every search
        // request.
        intent.putExtra("meId", meId);
        context.startActivity(intent);
    }

    @Override
    public MEInstitutionsPresenter getPresenter() {
        return new MEInstitutionsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_top_man_search;
    }

    /**
     * Search history, newest first. loadHis may replace it with the stored list, and saveHis
     * writes the whole list back under "mexf" plus the user id.
     */
    private List<String> hisList = new ArrayList<>();

    private String articleId = "";

    private String meId = "";

    @Override
    public void initViewAndData() {
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
        meId = getIntent().getStringExtra("meId");
        tv_save.setBackgroundResource(R.mipmap.icon_mexf_close);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_title.setText("VME人物志");
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MEInstitutionsMeAdapter(R.layout.adapter_mexf_of_me);
        mRecyclerView.setAdapter(mAdapter);
        // The load-more listener is registered now but stays disabled until a page brings back at
        // least 10 results.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setEmptyView(View.inflate(this, R.layout.layout_empty_nodate_white_bg, null));
        mAdapter.setHiddenDel(true).setHiddenStar(true).setHiddenDel(true).setHiddenYrw(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the tapped item from the adapter's current data and opens its detail
                // screen by article id.
                MEInstitutionsMeBean bean = (MEInstitutionsMeBean) adapter.getData().get(position);
                Intent intent = new Intent(TopManSearchActivity.this, VSchoolExclusiveDetailActivity.class);
                intent.putExtra("articleId", bean.getArticleId());
                startActivity(intent);
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyStr = et.getText().toString();
                // Empty input only shows a toast, so history, page and results stay as they were.
                if (TextUtils.isEmpty(keyStr)) {
                    ToastUtil.showLong("请输入搜索内容");
                    return;
                }
                saveHis();
                mRecyclerView.setVisibility(View.VISIBLE);
                // Back to page 1 so that showMEInstitutionsSquareData replaces the list instead of
                // appending to it.
                pageNum = 1;
                loadData();
                layoutHis.setVisibility(View.GONE);
                flowHistory.setVisibility(View.GONE);
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false leaves the
                // event unconsumed in every case.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyStr = et.getText().toString();
                    if (TextUtils.isEmpty(keyStr)) {
                        ToastUtil.showLong("请输入搜索内容");
                        return false;
                    }
                    saveHis();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    pageNum = 1;
                    loadData();
                    layoutHis.setVisibility(View.GONE);
                    flowHistory.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Builds the history chips before any search, while the history area is still visible.
        loadHis();
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHis();
            }
        });
    }

    /**
     * 清空历史记录
     */
    public void clearHis() {
        flowHistory.removeAllViews();
        hisList.clear();
        // Overwrites the stored history with an empty string rather than a list. The next loadHis
        // falls back to an empty list if the stored value cannot be cast.
        SpUtil.putSerializableObject("mexf" + SpUtil.getString("userId"), "");
    }

    /**
     * Moves the current keyword to the front of the history, or inserts it there if it is new,
     * then stores the whole list. For example, a, b, c with b becomes b, a, c, and with d becomes
     * d, a, b, c. The list is not trimmed here, and the chips are not rebuilt.
     */
    private void saveHis() {
        boolean isContains = false;
        int count = hisList.size();
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(keyStr, hisList.get(i))) {
                String str = hisList.get(i);
                hisList.remove(i);
                hisList.add(0, str);
                isContains = true;
                break;
            }
        }
        if (!isContains) {
            hisList.add(0, keyStr);
        }
        SpUtil.putSerializableObject("mexf" + SpUtil.getString("userId"), hisList);
    }

    private void loadHis() {
        try {
            Serializable object = SpUtil.getSerializableObject("mexf" + SpUtil.getString("userId"));
            if (object != null) {
                hisList = (List<String>) object;
            }
        } catch (Exception e) {
            hisList = new ArrayList<>();
        }
        // Shows at most the 10 newest entries: 14 saved keywords give 10 chips, and 3 give 3.
        int countHis = 10;
        if (hisList.size() < 10) {
            countHis = hisList.size();
        }
        // Clears the old chips so that a rebuild does not add them twice.
        flowHistory.removeAllViews();
        // One LayoutParams with 2 dp margins on each side is shared by all the chips.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtil.dip2px(this, 2);
        params.rightMargin = DensityUtil.dip2px(this, 2);
        params.topMargin = DensityUtil.dip2px(this, 2);
        params.bottomMargin = DensityUtil.dip2px(this, 2);

        for (int i = 0; i < countHis; i++) {
            final TextView view = new TextView(this);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A chip searches with its own text and copies that text into the text box,
                    // then runs the same steps as the search button.
                    keyStr = view.getText().toString();
                    et.setText(keyStr);
                    saveHis();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    pageNum = 1;
                    loadData();
                    layoutHis.setVisibility(View.GONE);
                    flowHistory.setVisibility(View.GONE);
                }
            });
            view.setText(hisList.get(i));
            view.setTextSize(14);
            view.setTextColor(Color.parseColor("#1A1A1A"));
            view.setBackground(BackGroundUtil.creat(2,
                    Color.parseColor("#1A1A1A"), 0, 8));
            view.setPadding(DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 4), DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 4));
            flowHistory.addView(view, params);
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // Request for one page: meId as periodId, the page number, a fixed size of 10, sort by
        // time, and the keyword.
        map.put("periodId", meId);
        map.put("page", pageNum + "");
        map.put("size", "10");
        map.put("sortType", "time");
        map.put("keyword", keyStr);
        mPresenter.requestMEInstitutionsSquareData(map);
    }

    /**
     * Left empty because this screen only calls requestMEInstitutionsSquareData, so the other
     * contract callbacks have nothing to show.
     */
    @Override
    public void showMEInstitutionsTabData(List<MEInsTabBean> data) {

    }

    @Override
    public void showMEInstitutionsNumberData(List<MEInsNumberBean> data) {

    }

    @Override
    public void showDzRefresh(int flag) {

    }

    @Override
    public void showMEInstitutionsMainData(MEInsMainBean data) {

    }

    @Override
    public void showMEInstitutionsSquareData(List<MEInstitutionsMeBean> data) {
        // Page 1 replaces the whole list. Later pages append only when they bring rows, so an
        // empty later page leaves the list as it is.
        if (pageNum == 1) {
            mAdapter.setNewData(data);
        } else {
            if (data != null && !data.isEmpty()) {
                mAdapter.addData(data);
            }
        }
        // A page of 10 or more rows may have a next page, so load-more is turned on and the
        // current load is marked done. Fewer rows (for example 7) or null end loading.
        if (data != null && data.size() >= 10) {
            mAdapter.setEnableLoadMore(true);
            mAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mAdapter.loadMoreComplete();
        } else {
            // 隐藏加载更多
            mAdapter.loadMoreEnd(true);
        }

        if (data != null && data.size() > 0) {
            // Keeps the article id of the last row of the latest page.
            articleId = data.get(data.size() - 1).getArticleId();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before loading, so the request asks for the next page of the same
        // keyword.
        pageNum++;
        loadData();
    }
}
