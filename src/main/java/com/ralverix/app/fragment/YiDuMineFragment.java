/*
 * Hosts a titled screen whose ViewPager pages between two child fragments, a comment list and a
 * collection list, under a TabLayout. Once the views are bound, initViewAndData sets the status
 * bar mode and makes the close icon finish the activity. It then builds both pages and links the
 * tabs to the pager. onResume and onPause report page start and end through MobclickAgent.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CommonPagerAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.presenter.EmptyPresenter;
import com.ralverix.app.presenter.contract.EmptyContract;
import com.ralverix.app.widget.StatusBarView;

import java.util.Objects;

/**
 * 我的一读说说Fragment
 */

public class YiDuMineFragment extends BaseCommonFragment<EmptyPresenter> implements EmptyContract.View {

    @BindView(R.id.statusBarView)
    StatusBarView statusBarView;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    @BindView(R.id.img_close)
    AppCompatImageView imgClose;

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.view1)
    View view1;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private YiDuMineCommentFragment yiDuMineCommentFragment = null;
    private YiDuMineCollectFragment yiDuMineCollectFragment = null;

    /**
     * tab名称
     */
    private final String[] tabName = {"我的评论","我的收藏"};

    public static YiDuMineFragment newInstance() {

        return new YiDuMineFragment();
    }

    @Override
    public EmptyPresenter getPresenter() {
        return new EmptyPresenter();
    }
    @Override
    public void initViewAndData() {
        // Puts the status bar into light mode. This call and the close listener both rely on
        // getActivity() being non-null.
        StatusBarUtil.setLightMode(getActivity());
        imgClose.setOnClickListener((v)->{
            getActivity().finish();
        });

        yiDuMineCommentFragment = YiDuMineCommentFragment.newInstance();
        yiDuMineCollectFragment = YiDuMineCollectFragment.newInstance();
        // The array order must match tabName, because the adapter receives both and the first
        // fragment belongs under the first title.
        Fragment[] mFragments = new Fragment[]{yiDuMineCommentFragment,yiDuMineCollectFragment};
        CommonPagerAdapter mCommonPagerAdapter = new CommonPagerAdapter(getChildFragmentManager(), mFragments, tabName);

        viewPager.setAdapter(mCommonPagerAdapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so it has to run after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // Selects the first tab explicitly. requireNonNull throws if no tab exists at index 0.
        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yidu_mine;
    }

    //---------------    友盟页面保留   ---------------------
    @Override
    public void onResume() {
        super.onResume();
        // The page name here must equal the one passed to onPageEnd so that start and end pair up.
        MobclickAgent.onPageStart("我的一读");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的一读");
        MobclickAgent.onPause(getActivity());
    }
//---------------    友盟页面保留   ---------------------

}
