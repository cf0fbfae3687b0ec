/*
 * Shows four message tabs on one ViewPager, each page a NewsFragment created with its tab index as
 * its type. start passes the tab to open, which onCreate clamps into range. mTabNums holds each
 * tab's unread count; setTabNum updates it and makes the adapter report a change. getPageTitle
 * then builds each title from those counts through title, so the tab strip shows labels such as
 * 经销商(3).
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.fragment.NewsFragment;

/**
 * Messages in four tabs: 系统通知, 经销商, 销售看板, 数字门店 (NewsFragment types 0 to 3). start()
 * opens on the given tab; setTabNum shows a tab's unread count in its title.
 */
public class MessageActivity extends BaseActivity {

    private static final String EXTRA_INDEX = "index";
    /**
     * The order fixes each tab's index, which is also the NewsFragment type and the index callers
     * pass to start and setTabNum.
     */
    private static final String[] TITLES = {"系统通知", "经销商", "销售看板", "数字门店"};

    /**
     * Counts start at 0, so every title starts plain.
     */
    private final int[] mTabNums = new int[TITLES.length];
    private ViewPager mViewPager;

    public static void start(Context context, int index) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("消息");
        XTabLayout tabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        // A limit equal to the page count keeps all four pages alive, so switching tabs does not
        // recreate the fragments.
        mViewPager.setOffscreenPageLimit(TITLES.length);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return NewsFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title(position);
            }
        });
        tabLayout.setupWithViewPager(mViewPager);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // Example: index 7 opens tab 3 and -1 opens tab 0; passing false jumps there without the
        // swipe animation.
        mViewPager.setCurrentItem(Math.max(0, Math.min(TITLES.length - 1, index)), false);
    }

    private String title(int index) {
        // Example: a count of 5 on tab 2 gives 销售看板(5).
        return mTabNums[index] > 0 ? TITLES[index] + "(" + mTabNums[index] + ")" : TITLES[index];
    }

    /** Shows num unread messages on tab index; 0 shows the plain title. */
    public void setTabNum(int index, int num) {
        if (index < 0 || index >= TITLES.length) {
            return;
        }
        // Negative counts are stored as 0 and so show the plain title.
        mTabNums[index] = Math.max(0, num);
        // The tab strip rebuilds its titles from getPageTitle when the adapter reports a change.
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }
}
