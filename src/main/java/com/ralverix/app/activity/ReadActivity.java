/*
 * Hosts three swipeable fragment pages controlled by a three-tab bar of containers, icons and
 * labels. Tapping a tab container only moves the ViewPager. The pager's page-selected callback
 * recolours the tabs, so the tab look always follows the pager, whether the change came from a
 * click or a swipe. The starting page comes from a one-based "page" intent extra, limited to the
 * three pages.
 */
package com.ralverix.app.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralverix.app.R;
import com.ralverix.app.fragment.ReadOneFragment;
import com.ralverix.app.fragment.YiDuBestCommentFragment;
import com.ralverix.app.fragment.YiDuMineFragment;

public class ReadActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.cl1)
    ConstraintLayout cl1;
    @BindView(R.id.cl2)
    ConstraintLayout cl2;
    @BindView(R.id.cl3)
    ConstraintLayout cl3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        // On Lollipop and later, content is laid out behind a transparent status bar. Older
        // systems skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        // Binding must come before initListener and initVp, because both use the bound views.
        ButterKnife.bind(this);
        initListener();
        initVp();
    }

    private void initListener() {
        cl1.setOnClickListener(this);
        cl2.setOnClickListener(this);
        cl3.setOnClickListener(this);
    }


    private void initVp() {
        // With this behaviour only the visible page's fragment reaches the resumed state.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // getItem runs only when the pager has no fragment yet for a position. Any index
                // above 1 falls through to the third page.
                if (position == 0)
                    return new ReadOneFragment();
                if (1 == position)
                    return YiDuBestCommentFragment.newInstance();
                return YiDuMineFragment.newInstance();

            }

            @Override
            public int getCount() {
                // Must match the three tabs and the upper limit of 2 used for the starting page.
                return 3;
            }

        };
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This is the only place the tab highlight changes, so clicks, swipes and
                // setCurrentItem all update it the same way.
                changeToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 3 covers both neighbours of any page, so each fragment stays alive once
        // created.
        viewPager.setOffscreenPageLimit(3);


        // The extra is one-based and defaults to 1. Examples: missing gives 0, 3 gives 2, 7 gives
        // 6 limited to 2, and 0 gives -1 raised to 0.
        int page = getIntent().getIntExtra("page", 1) - 1;
        if (page < 0)
            page = 0;
        if (page > 2)
            page = 2;
        viewPager.setCurrentItem(page);

    }

    private void changeToPosition(int position) {
        // All tabs are reset first so only one stays highlighted. A position outside 0 to 2 leaves
        // all three inactive.
        clearAllState();
        switch (position) {
            case 0:
                tv1.setTextColor(Color.parseColor("#FF3476FE"));
                iv1.setImageResource(R.mipmap.ic_z_read_tab_1);
                break;
            case 1:
                tv2.setTextColor(Color.parseColor("#FF3476FE"));
                iv2.setImageResource(R.mipmap.ic_z_read_tab_2);
                break;
            case 2:
                tv3.setTextColor(Color.parseColor("#FF3476FE"));
                iv3.setImageResource(R.mipmap.ic_z_read_tab_3);
                break;
        }
    }

    private void clearAllState() {
        // Inactive look: grey labels and the icons ending in "_un".
        tv1.setTextColor(Color.parseColor("#FFA6AAB3"));
        tv2.setTextColor(Color.parseColor("#FFA6AAB3"));
        tv3.setTextColor(Color.parseColor("#FFA6AAB3"));
        iv1.setImageResource(R.mipmap.ic_z_read_tab_1_un);
        iv2.setImageResource(R.mipmap.ic_z_read_tab_2_un);
        iv3.setImageResource(R.mipmap.ic_z_read_tab_3_un);
    }

    @Override
    public void onClick(View v) {
        // Only changes the page. The highlight follows through onPageSelected, so tapping the
        // current tab changes nothing.
        switch (v.getId()) {
            case R.id.cl1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.cl2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.cl3:
                viewPager.setCurrentItem(2);
                break;

        }
    }
}
