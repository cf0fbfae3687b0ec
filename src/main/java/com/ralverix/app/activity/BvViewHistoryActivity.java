/*
 * Shows a two-tab history screen whose ViewPager pages are BvViewHistoryFragment instances, each
 * told its tab index through the "type" argument. onCreate sets the layout, makes the status bar
 * transparent with dark icons on API 23+, binds views, makes the back icon finish the activity,
 * then calls initVp. initVp first registers the tab listener, which swaps each tab to a custom
 * view and restyles its text and underline, and then builds the pager adapter and links the
 * TabLayout to it.
 */
package com.ralverix.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.fragment.BvViewHistoryFragment;

/**
 * 票选大赛- 浏览记录
 */
public class BvViewHistoryActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tl)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Order matters: the array index is the page position, which becomes the fragment's "type" (0
     * for the first title, 1 for the second).
     */
    private static final String tabList[] =  new String[] {
            "全部","缓存"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bv_view_history);
        // The light-status-bar flag, which gives dark status icons, only exists from API 23, hence
        // the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上的状态栏设置方法
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initVp();
    }

    private   void initVp() {
       setupTabLayout();

        // With this behaviour only the visible page reaches the resumed state; the other stays
        // started.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment for that position is
                // already in the manager, so a new instance here is not created on every swipe.
                BvViewHistoryFragment viewHistoryFragment = new BvViewHistoryFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", position);
                viewHistoryFragment.setArguments(bundle);
                return viewHistoryFragment;
            }

            @Override
            public int getCount() {
                return tabList.length;
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return tabList[position];
            }
        });
        // Two is at least the page count minus one, so both pages stay alive while switching.
        vp.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(vp);
    }
    private void setupTabLayout() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view is inflated on first use; item_bv_tl must contain
                // android.R.id.text1 and R.id.line, or findViewById returns null and the next call
                // throws.
                if (null == tab.getCustomView())
                    tab.setCustomView(R.layout.item_bv_tl);
                View v = tab.getCustomView();
                TextView t = v.findViewById(android.R.id.text1);
                t.setTextAppearance(BvViewHistoryActivity.this, R.style.BvTabLayoutSelected);

                View v2 = v.findViewById(R.id.line);
                v2.setVisibility(View.VISIBLE);
            }

            // Mirrors onTabSelected with the unselected style; INVISIBLE keeps the line's space so
            // the tab does not shift.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (null == tab.getCustomView())
                    tab.setCustomView(R.layout.item_bv_tl);
                View v = tab.getCustomView();

                TextView t = v.findViewById(android.R.id.text1);
                t.setTextAppearance(BvViewHistoryActivity.this, R.style.BvTabLayoutUnSelected);
                View v2 = v.findViewById(R.id.line);
                v2.setVisibility(View.INVISIBLE);
            }

            // Reselection reapplies the selected look so the tab stays styled as active.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (null == tab.getCustomView())
                    tab.setCustomView(R.layout.item_bv_tl);
                View v = tab.getCustomView();
                TextView t = v.findViewById(android.R.id.text1);
                t.setTextAppearance(BvViewHistoryActivity.this, R.style.BvTabLayoutSelected);
                View v2 = v.findViewById(R.id.line);
                v2.setVisibility(View.VISIBLE);
            }
        });
    }
}
