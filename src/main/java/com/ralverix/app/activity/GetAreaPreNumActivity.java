/*
 * Shows a list of area entries with dialing codes and returns the one the user picks to the
 * calling screen. On start it asks the presenter for the data. The presenter answers by calling
 * initView, which sets up a vertical list, fills the adapter and wires item taps. A tap saves the
 * code in preferences under "countryCode", then finishes with RESULT_OK and the extras "preNum"
 * (the code) and "area" (the name).
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.ContactsListAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.ShareContactsBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.GetAreaPreNumPresenter;
import com.ralverix.app.presenter.contract.GetAreaPreNumContract;
import com.ralverix.app.widget.common.IndexBar;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;

import java.util.ArrayList;

public class GetAreaPreNumActivity extends BaseCommonActivity<GetAreaPreNumPresenter> implements GetAreaPreNumContract.View {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    LinearLayout mTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;

    /**
     * Backing list handed to the adapter. Click positions index straight into it, so it must stay
     * in the same order as the rows shown.
     */
    private ArrayList<ShareContactsBean> mContactList = new ArrayList<>();
    private ContactsListAdapter mAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_get_area_pre_num;
    }

    @Override
    public GetAreaPreNumPresenter getPresenter() {
        return new GetAreaPreNumPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTranslucent(this, 0);

        // The list appears only when the presenter calls back into initView. Nothing is shown
        // before that call arrives.
        mPresenter.getAreaPreNum();

        ivBack.setOnClickListener(view -> finish());
    }

    @Override
    public void initView(ArrayList<ShareContactsBean> list) {
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRv.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_eee), -1, DensityUtil.dip2px(this, 1)));

        // addAll appends, so a second initView call would list every entry twice and add a second
        // divider decoration.
        mContactList.addAll(list);
        mAdapter = new ContactsListAdapter(mContactList);
        mRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            Intent intent = new Intent();
            intent.putExtra("preNum", mContactList.get(i).getCode());
            // Besides going back as the "preNum" extra, the picked code also persists in
            // preferences, where it outlives this result.
            SpUtil.putString("countryCode",mContactList.get(i).getCode() );
            intent.putExtra("area", mContactList.get(i).getName());
            setResult(RESULT_OK, intent);
            finish();
        });
    }


}
