/*
 * Shows two ExpectProfitFragment pages in a ViewPager, one for this month and one for all time,
 * under two tab-like text views. Each page's fragment gets a Bundle with the key type set to month
 * or all. Tab styling is kept in step from two directions: tapping a tab restyles both tabs and
 * moves the pager, and swiping fires onPageSelected, which applies the same styles. The search
 * icon opens ExpectProfitSearchActivity and the back icon finishes the activity.
 */
package com.ralverix.app.wmpd.activity.expect;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.wmpd.fragment.ExpectProfitFragment;

/**
 * The activity is its own click listener for all four bound views, and onClick tells them apart by
 * view id.
 */
public class ExpectProfitAllListActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_all)
    TextView tv_all;

    @BindView(R.id.iv_search)
    ImageView iv_search;



    /**
     * Created once in initView and returned by the adapter every time, so each page keeps one
     * fragment instance.
     */
    private ExpectProfitFragment expectProfitFragmentMonth;
    private ExpectProfitFragment expectProfitFragmentAll;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light status bar flag exists from API 23, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this); //设置透明
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        // initView and initListener use the @BindView fields, so they must run after
        // super.onCreate.
        initView();
        initListener();
    }


    private void initView() {




        //本月预期收益
        Bundle month = new Bundle();
        // The same fragment class serves both pages, and this argument is the only thing that
        // tells them apart.
        month.putString("type", "month");
        expectProfitFragmentMonth = new ExpectProfitFragment();
        expectProfitFragmentMonth.setArguments(month);

        Bundle all = new Bundle();
        all.putString("type", "all");
        expectProfitFragmentAll = new ExpectProfitFragment();
        expectProfitFragmentAll.setArguments(all);




        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed.
        // The other is kept at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public Fragment getItem(int position) {
                // Position 0 is the month page. Every other position maps to the all page, which
                // matches getCount of 2.
                if (position == 0) {
                    return expectProfitFragmentMonth;
                } else {
                    return expectProfitFragmentAll;
                }

            }

            @Override
            public int getCount() {
                return 2;
            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 highlights tv_all and page 0 highlights tv_month. The highlighted tab
                // gets color_2080FF with the button background, and the other tab gets
                // color_B4D4FF with no background.
                if (position == 1) {
                    tv_all.setTextColor(getResources().getColor(R.color.color_2080FF));
                    tv_all.setBackground(getResources().getDrawable(R.drawable.bg_reward_order_tool_bar_button));
                    tv_month.setTextColor(getResources().getColor(R.color.color_B4D4FF));
                    tv_month.setBackground(null);
                } else {
                    tv_month.setTextColor(getResources().getColor(R.color.color_2080FF));
                    tv_month.setBackground(getResources().getDrawable(R.drawable.bg_reward_order_tool_bar_button));
                    tv_all.setTextColor(getResources().getColor(R.color.color_B4D4FF));
                    tv_all.setBackground(null);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 2 is more than the single neighbour, so both fragments stay created while
        // either page is shown.
        viewPager.setOffscreenPageLimit(2);


        // The first page shown does not fire onPageSelected, so the month tab's initial highlight
        // is set here directly.
        tv_month.setTextColor(getResources().getColor(R.color.color_2080FF));
        tv_month.setBackground(getResources().getDrawable(R.drawable.bg_reward_order_tool_bar_button));
        tv_all.setTextColor(getResources().getColor(R.color.color_B4D4FF));
        tv_all.setBackground(null);


        viewPager.setCurrentItem(0);

    }

    /**
     * All four views share this activity as their OnClickListener.
     */
    private void initListener() {
        tv_month.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_search:
                startActivity(new Intent(this, ExpectProfitSearchActivity.class));
                break;

            // Restyles the tabs at once. If the page actually changes, onPageSelected applies the
            // same styles again, but if it is already on page 1 only this code runs.
            case R.id.tv_all:
                tv_all.setTextColor(getResources().getColor(R.color.color_2080FF));
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_reward_order_tool_bar_button));
                tv_month.setTextColor(getResources().getColor(R.color.color_B4D4FF));
                tv_month.setBackground(null);
                viewPager.setCurrentItem(1);
                break;

            case R.id.tv_month:
                tv_month.setTextColor(getResources().getColor(R.color.color_2080FF));
                tv_month.setBackground(getResources().getDrawable(R.drawable.bg_reward_order_tool_bar_button));
                tv_all.setTextColor(getResources().getColor(R.color.color_B4D4FF));
                tv_all.setBackground(null);
                viewPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expect_profit_all_list;
    }
}
