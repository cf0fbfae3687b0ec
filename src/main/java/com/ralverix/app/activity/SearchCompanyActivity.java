/*
 * Lets the user pick a company from a searchable list and hands the choice back to the calling
 * screen as an activity result. On start it asks the presenter for the list with no keyword, and
 * the search button repeats the request with the typed keyword. The presenter answers through
 * requestCompanyDateSuc, which replaces the adapter rows. Tapping a row puts that company's name
 * and user id on the intent, sets RESULT_OK and finishes.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.NormalTvAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.SearchCompanyBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.presenter.SearchCompanyPresenter;
import com.ralverix.app.presenter.contract.SearchCompanyContract;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchCompanyActivity extends BaseCommonActivity<SearchCompanyPresenter> implements SearchCompanyContract.View {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tvSearch)
    TextView mTvSearch;
    @BindView(R.id.rv_company)
    RecyclerView mRvCompany;
    @BindView(R.id.et_keyword)
    EditText mEtKeyword;
    /**
     * Backing list handed to the adapter. The item click handler reads rows from it by position,
     * so it must stay the adapter's data list.
     */
    private List<SearchCompanyBean> mList = new ArrayList<>();
    private NormalTvAdapter mAdapter;

    @Override
    public SearchCompanyPresenter getPresenter() {
        return new SearchCompanyPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        mTvTitle.setText("企业名称");
        initRv();
        // An empty map requests the list without a keyword filter.
        HashMap<String, String> map = new HashMap<>();
        mPresenter.requestCompanyDate(map);
        initListener();
    }

    private void initListener() {
        mIvBack.setOnClickListener(v -> finish());
        mTvSearch.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            // The keyword is sent even when the field is empty, as an empty string.
            map.put("keyword", mEtKeyword.getText().toString());
            mPresenter.requestCompanyDate(map);
        });

    }

    private void initRv() {
        mAdapter = new NormalTvAdapter(mList);
        mRvCompany.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvCompany.setAdapter(mAdapter);
        mAdapter.setEmptyView(View.inflate(this, R.layout.layout_empty, null));
        mRvCompany.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_eee), -1, -2, DensityUtil.dip2px(this, 1)));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The launching intent is reused as the result, so any extras it came with travel
                // back alongside companyName and companyId.
                Intent intent = getIntent();
                intent.putExtra("companyName", mList.get(i).getName());
                intent.putExtra("companyId", mList.get(i).getUserId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void requestCompanyDateSuc(ArrayList<SearchCompanyBean> companyListBeans) {
        // A null result leaves the current rows in place rather than clearing them.
        if (companyListBeans != null) {
            mAdapter.replaceData(companyListBeans);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_company;
    }
}
