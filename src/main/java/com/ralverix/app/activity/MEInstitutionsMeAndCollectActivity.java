/*
 * Screen with a back button and two swipeable tabs, "投稿" and "收藏", each backed by its own
 * fragment. Start launches it from any Context. initViewAndData sets the title, wires back
 * navigation and builds the pager, whose tab titles come from tabName in the same order as the
 * fragment array.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CommonPagerAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.fragment.MEInsCollectFragment;
import com.ralverix.app.fragment.MEInstitutionsMeFragment;
import com.ralverix.app.presenter.EmptyPresenter;
import com.ralverix.app.presenter.contract.EmptyContract;

import java.util.Objects;

public class MEInstitutionsMeAndCollectActivity extends BaseCommonActivity<EmptyPresenter>implements EmptyContract.View {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The order must match the fragment array in initViewPager: index 0 labels
     * MEInstitutionsMeFragment and index 1 labels MEInsCollectFragment.
     */
    private static final String[] tabName = {"投稿","收藏"};

    public static void Start(Context context){
        Intent intent = new Intent(context,MEInstitutionsMeAndCollectActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        mTvTitle.setText("ME学府");
        ivBack.setOnClickListener(view -> onBackPressed());
        initViewPager();
    }

    private void initViewPager() {
        // Fresh fragment instances are created on each call and handed to CommonPagerAdapter
        // together with the titles.
        final CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), new Fragment[]{MEInstitutionsMeFragment.newInstance(), MEInsCollectFragment.newInstance()}, tabName);
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager creates the tabs from the adapter, so tab 0 exists when it is
        // selected on the next line; requireNonNull throws if the adapter produced no tabs.
        tabLayout.setupWithViewPager(viewPager);
        Objects.requireNonNull(tabLayout.getTabAt(0)).select();

        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
    }

}
