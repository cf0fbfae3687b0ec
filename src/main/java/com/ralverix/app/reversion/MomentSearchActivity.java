/*
 * Search screen chosen by an int extra. Type 1 shows two tabbed pages, moment content and users;
 * any other value shows one video-search page with the tab bar hidden.
 */
package com.ralverix.app.reversion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CommonPagerAdapter;

/**
 * Search screen. Type 0 searches the school's videos (VSchoolSearchFragment); type 1 searches
 * moments, with a "内容" tab (moments by keyword) and a "用户" tab (users to follow). Each page
 * carries its own search box and history.
 */
public class MomentSearchActivity extends AppCompatActivity {

    /**
     * Read back in onCreate with a default of 0, which selects video search.
     */
    private static final String EXTRA_TYPE = "type";
    private static final int TYPE_MOMENT = 1;

    /**
     * Any type other than 1, including 0, opens video search.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MomentSearchActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_search);
        // The status bar is made transparent, and the light flag asks for dark icons so they stay
        // visible on a light layout.
        StatusBarUtil.setTransparent(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        TabLayout tabs = findViewById(R.id.tb);
        ViewPager pager = findViewById(R.id.main_vp);
        CommonPagerAdapter adapter;
        // Only the value 1 selects the two-page moment search.
        if (getIntent().getIntExtra(EXTRA_TYPE, 0) == TYPE_MOMENT) {
            adapter = new CommonPagerAdapter(getSupportFragmentManager(),
                    new Fragment[]{new MomentSearchContentFragment(), new MomentSearchUserFragment()},
                    new String[]{"内容", "用户"});
            tabs.setVisibility(View.VISIBLE);
        } else {
            adapter = new CommonPagerAdapter(getSupportFragmentManager(),
                    new Fragment[]{new VSchoolSearchFragment()}, new String[]{"视频"});
            // With a single page there is nothing to switch between, so the tab bar is hidden.
            tabs.setVisibility(View.GONE);
        }
        pager.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tabs.setupWithViewPager(pager);
    }
}
