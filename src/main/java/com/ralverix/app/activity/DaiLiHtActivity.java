/*
 * Hosts a two-page tab screen whose pages, title and tab labels depend on an integer type passed
 * in the launch intent. start() stores the type, and initViewAndData() reads it back with a
 * default of 0, picks the title and builds the fragment array. A CommonPagerAdapter then joins
 * those fragments to the matching label array in the ViewPager, which the TabLayout follows. The
 * presenter comes from getPresenter(), and the contract callbacks are where its results arrive.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CommonPagerAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.DaiLiJYBean;
import com.ralverix.app.bean.DaiLiMyHtBean;
import com.ralverix.app.bean.SignHtBean;
import com.ralverix.app.fragment.DaiLiHtFragment;
import com.ralverix.app.fragment.DaiLiMyHtFragment;
import com.ralverix.app.presenter.DaiLiHtPresenter;
import com.ralverix.app.presenter.contract.DaiLiHtContract;

import java.util.List;

public class DaiLiHtActivity extends BaseCommonActivity<DaiLiHtPresenter> implements DaiLiHtContract.View {

    @BindView(R.id.tv_title)
    TextView mTxtTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Filled once in initViewAndData; its order must match the order of the tab labels given to
     * the adapter.
     */
    private Fragment[] fragments;

    /**
     * Only 0 and 1 index into titleName, so any other value from the intent fails there.
     */
    private int type = 0;

    private String[] tabName = new String[]{"我的经销商","我的协议"};
    private String[] titleName = new String[]{"协议","员工解约申请"};
    private String[] tabName1 = new String[]{"待处理","已处理"};

    /**
     * The value travels under the key "type", which initViewAndData reads back with a default of
     * 0.
     */
    public static void start(Context context,int type) {
        Intent intent = new Intent(context, DaiLiHtActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public DaiLiHtPresenter getPresenter() {
        return new DaiLiHtPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dl_ht;
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        type = getIntent().getIntExtra("type",0);
        mTxtTitle.setText(titleName[type]);
        ivBack.setOnClickListener(v->onBackPressed());
        // Type 1 shows the same fragment class twice, with page indexes 0 and 1; any other type
        // pairs page 0 with a DaiLiMyHtFragment.
        if(1==type){
            fragments = new Fragment[]{DaiLiHtFragment.newInstance(0,type), DaiLiHtFragment.newInstance(1,type)};
        }else {
            fragments = new Fragment[]{DaiLiHtFragment.newInstance(0,type), DaiLiMyHtFragment.newInstance()};
        }
        // Type 0 gets tabName and every other value gets tabName1, so each label array needs one
        // entry per fragment.
        CommonPagerAdapter adapter = new CommonPagerAdapter(((FragmentActivity) mContext).getSupportFragmentManager(), fragments, type==0?tabName:tabName1);
        viewPager.setAdapter(adapter);
        // Runs after setAdapter so the tabs are built from pages that already exist.
        tabLayout.setupWithViewPager(viewPager);
    }



    @Override
    public void showSignHt(List<SignHtBean> data) {

    }

    @Override
    public void showDLSignUrl(String data) {

    }

    @Override
    public void showDLJYHt(List<DaiLiJYBean.YGJY> data) {
    }

    @Override
    public void showSignMyHt(List<DaiLiMyHtBean> data) {

    }
}
