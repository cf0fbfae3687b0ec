/*
 * Shows the user's own meetings in a ViewPager, in one of two modes picked by the integer "type"
 * extra that start() puts into the Intent. initViewAndData reads the mode, sets the matching title
 * and builds the pages. Mode 0 shows three FNMeetingMyFragment pages under a tab strip; any other
 * mode hides the strip and shows one page. The same type value indexes the title array for the
 * page analytics in onResume and onPause, so it must be 0 or 1. Any other value throws
 * ArrayIndexOutOfBoundsException at title[type].
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CommonPagerAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.FNMeetingSearchBean;
import com.ralverix.app.fragment.FNMeetingMyFragment;
import com.ralverix.app.presenter.FNMeetingMyPresenter;
import com.ralverix.app.presenter.contract.FNMeetingMyContract;

import java.util.List;
import java.util.Objects;

/**
 * 我发起的活动/我参与的活动
 * @Package com.ralverix.app.activity
 */
public class FNMeetingMyActivity extends BaseCommonActivity<FNMeetingMyPresenter>
        implements FNMeetingMyContract.View {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Mode read from the launching Intent. It picks the title, the tab labels and the fragment
     * set, and it indexes title directly.
     */
    private int type;
    private static final String[] title = {"我发起的活动","我参与的活动"};
    /**
     * Tab labels for mode 0, in the same order as the three fragments built in initViewPager.
     */
    private static final String[] tabName1 = {"已发布","举办成功","已取消"};
    /**
     * Labels handed to the pager adapter whenever type is not 0.
     */
    private static final String[] tabName2 = {"我关注的","已报名","举办成功"};

    /**
     * @param type 0-我发起的活动 1-我参与的活动
     */
    public static void start(Context context, int type){
        Intent intent = new Intent(context, FNMeetingMyActivity.class);
        // The key must match the "type" read in initViewAndData. A missing extra there falls back
        // to mode 0.
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @Override
    public FNMeetingMyPresenter getPresenter() {
        return new FNMeetingMyPresenter(this);
    }




    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        type = getIntent().getIntExtra("type",0);
        mTvTitle.setText(title[type]);
        ivBack.setOnClickListener(view -> onBackPressed());

        // Mode 1 has a single page, so the tab strip is hidden rather than showing one lone tab.
        if (1 == type){
            tabLayout.setVisibility(View.GONE);
        }

        initViewPager();

    }

    private void initViewPager() {
        Fragment[] fragments;
        // Mode 0 builds fragments with arguments 0, 1 and 2, matching the three labels in
        // tabName1.
        if (type == 0){
            fragments = new Fragment[]{FNMeetingMyFragment.newInstance(0),
                    FNMeetingMyFragment.newInstance(1),
                    FNMeetingMyFragment.newInstance(2)};
        }else{
            // Every non-zero type gets one fragment, created with argument 4.
            fragments = new Fragment[]{FNMeetingMyFragment.newInstance(4)};
        }
        CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, type==0 ? tabName1 : tabName2);

        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles. Tab 0 exists only if
        // the adapter reports at least one page; otherwise requireNonNull throws
        // NullPointerException.
        tabLayout.setupWithViewPager(viewPager);
        TabLayout.Tab tabAt = tabLayout.getTabAt(0);
        Objects.requireNonNull(tabAt).select();
    }
    @Override
    public void showFNMeetingMyFaData(List<FNMeetingSearchBean> datas) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // The title string is the page name, so the two modes are counted as separate pages.
        // onPageStart here pairs with onPageEnd in onPause.
        MobclickAgent.onPageStart(title[type]);
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title[type]);
        MobclickAgent.onPause(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fn_meet_my;
    }

}
