/*
 * Shows a paged list of special topics, eight per page, loaded through the presenter and drawn by
 * SpecialTopicListAdapter. Requests are built in requestSpecialTopicList and answered in
 * showSpecialTopicList, where the action tag decides whether rows are appended or the whole list
 * is replaced. mCurrentPage and mKeyWord are shared by the first load, scrolling and both search
 * paths. Any new search must therefore reset the page to 1 and store its keyword before later
 * pages are fetched. Tapping a row opens that topic by its id.
 */
package com.ralverix.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.adapter.SpecialTopicListAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.SpecialTopic;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.SpecialTopicListPresenter;
import com.ralverix.app.presenter.contract.SpecialTopicListContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialTopicListActivity extends BaseCommonActivity<SpecialTopicListPresenter> implements SpecialTopicListContract.View
        , View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.content_list)
    RecyclerView contentList;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.back_search)
    ImageView backSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.header)
    View header;
    private List<SpecialTopic> mData = new ArrayList<>();
    private SpecialTopicListAdapter mListAdapter;
    /**
     * Page number sent with the next request; it starts at 1, and only load-more raises it.
     */
    private int mCurrentPage = 1;
    /**
     * Keyword of the current query, reused when later pages are loaded.
     */
    private String mKeyWord = "";

    /**
     * Ties the search screen's result back to onActivityResult.
     */
    private static final int REQ_CODE_SEARCH = 100;

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public SpecialTopicListPresenter getPresenter() {
        return new SpecialTopicListPresenter(this);
    }

    @Override
    public void initViewAndData() {
        AppUtils.setStatusBar(this, true);
        ivBack.setOnClickListener(v->onBackPressed());
        tvTitle.setText(R.string.special_topic);
        // The search icon is built in code and added to the header's right area; the extra marks
        // the search as a topic search.
        ImageView searchView = new ImageView(this);
        searchView.setImageResource(R.mipmap.icon_search);
        searchView.setOnClickListener(v->{
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("extra_search_special_topic", true);
            startActivityForResult(intent, REQ_CODE_SEARCH);
        });
        rightLayout.addView(searchView);
        initRecycleView();
        // First load asks for page 1 with no keyword, so no title filter is sent, and rows are
        // appended to the empty list.
        requestSpecialTopicList(AppUtils.getString(mCurrentPage), "", "add");
    }

    private void initRecycleView() {
        contentList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mListAdapter = new SpecialTopicListAdapter(mData);
        contentList.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener((adapter, view, position) -> {
            SpecialTopic specialTopic = (SpecialTopic) adapter.getItem(position);
            // Taps on rows that have no data are ignored.
            if (specialTopic == null){
                return;
            }
            Intent intent = new Intent(SpecialTopicListActivity.this, SpecialTopicActivity.class);
            intent.putExtra("extra_special_topic_id", specialTopic.getSpecialId());
            startActivity(intent);
        });
        View emptyView = View.inflate(this, R.layout.layout_empty, null);
        mListAdapter.setEmptyView(emptyView);
        // Load-more is tied to contentList, so reaching the end of the list calls
        // onLoadMoreRequested.
        mListAdapter.setOnLoadMoreListener(this, contentList);
    }

    private void showSearchUI(boolean showSearch){
        if (showSearch){
            layoutSearch.setVisibility(View.VISIBLE);
            header.setVisibility(View.GONE);
            tvSearch.setOnClickListener(this);
            backSearch.setOnClickListener(this);
        }else{
            layoutSearch.setVisibility(View.GONE);
            header.setVisibility(View.VISIBLE);
            tvSearch.setOnClickListener(null);
            backSearch.setOnClickListener(null);
        }
    }

    private void requestSpecialTopicList(String currentPage, String keyWord, String action){
        Map<String, String> params = new HashMap<>();
        // The limit of 8 must match the size check in showSpecialTopicList, which treats any
        // shorter page as the last one.
        params.put("limit", AppUtils.getString(8));
        // An empty page or keyword leaves that key out of the request.
        if (!TextUtils.isEmpty(currentPage)) {
            params.put("page", currentPage);
        }
        if (!TextUtils.isEmpty(keyWord)){
            params.put("title", keyWord);
        }
        FormatParamsUtil.formatParams(params);
        mPresenter.requestSpecialTopicList(params, action);
    }

    @Override
    public void showSpecialTopicList(List<SpecialTopic> specialTopicList, String action) {
        // Any other action string changes no rows but still updates the load-more state.
        if ("add".equals(action)){
            mListAdapter.addData(specialTopicList);
        }else if ("replace".equals(action)){
            mListAdapter.replaceData(specialTopicList);
        }
        // Example: a page of 8 rows keeps paging open, so the next scroll asks for the following
        // page; a page of 3 rows, or an empty one, ends paging.
        if (specialTopicList.size() < 8){
            mListAdapter.loadMoreEnd(true);
        }else{
            mListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_search:
                onBackPressed();
                break;
            case R.id.tv_search:
                // A search typed here restarts at page 1 and replaces the rows, and mKeyWord is
                // kept so that later pages use the same filter.
                mCurrentPage = 1;
                // The typed text is read here, before the field is cleared below.
                mKeyWord = etSearch.getText().toString();
                requestSpecialTopicList(AppUtils.getString(mCurrentPage), mKeyWord, "replace");
                tvTitle.setText(R.string.search_special_topic);
                etSearch.setText("");
                showSearchUI(false);
                break;
            default:
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page only while the adapter is loading and load-more is still enabled,
        // e.g. page 2 after a full page 1.
        if (mListAdapter.isLoading() && mListAdapter.isLoadMoreEnable()){
            mCurrentPage++;
            requestSpecialTopicList(AppUtils.getString(mCurrentPage), mKeyWord, "add");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, missing data, other request codes and an empty keyword all leave the
        // list and title unchanged.
        if (Activity.RESULT_OK == resultCode && null != data){
            if (REQ_CODE_SEARCH == requestCode){
               String keyWord = data.getStringExtra("keyWord");
               if (!TextUtils.isEmpty(keyWord)) {
                   // The keyword becomes the title, and the page resets so that the replaced list
                   // starts from page 1 under this filter.
                   tvTitle.setText(keyWord);
                   mCurrentPage = 1;
                   mKeyWord = keyWord;
                   requestSpecialTopicList(AppUtils.getString(mCurrentPage), keyWord, "replace");
               }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause under the same page name, so
        // analytics can time the visit.
        MobclickAgent.onPageStart("专题列表");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("专题列表");
        MobclickAgent.onPause(this);
    }
}
