/*
 * Shows order history on two swipeable pages: this month first and all orders second. Each page is
 * an OrderHistoryFragment set apart by its "type" argument. The two text tabs are restyled both
 * when the user swipes (onPageSelected) and when a tab is tapped (onClick), so the highlighted tab
 * matches the current page. The search icon opens OrderHistorySearchActivity and the back arrow
 * closes the screen.
 */
package com.ralverix.app.wmpd.activity.order;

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
import com.ralverix.app.wmpd.fragment.OrderHistoryFragment;

/**
 * 历史订单
 */
public class OrderHistoryAllListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    private OrderHistoryFragment orderHistoryFragmentMonth;
    private OrderHistoryFragment orderHistoryFragmentAll;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up the status bar is made transparent and given dark icons. Older versions
        // keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            //设置状态栏字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initView();
        initListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_history_all_list;
    }

    private void initView() {
        // Both fragments are built once and kept in fields, so getItem returns the same instances
        // every time. The "type" argument is "month" for page 0 and "all" for page 1.
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "month");
        orderHistoryFragmentMonth = new OrderHistoryFragment();
        orderHistoryFragmentMonth.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "all");
        orderHistoryFragmentAll = new OrderHistoryFragment();
        orderHistoryFragmentAll.setArguments(bundle2);

        // With this behavior only the visible page's fragment is resumed, and the other stays at
        // most started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            //获取每一个Fragment
            @Override
            public Fragment getItem(int position) {
                // getCount is 2, so position 0 is the month page and every other position, in
                // practice 1, is the all page.
                if (position == 0) {
                    return orderHistoryFragmentMonth;
                } else {
                    return orderHistoryFragmentAll;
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
                // The selected tab gets the darker blue and the highlight background. The other
                // gets the lighter blue and no background.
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
        // 设置ViewPager最大缓存的页面个数
        viewPager.setOffscreenPageLimit(2);
        // Page 0 is already current, and ViewPager calls onPageSelected only when the page
        // changes, so the first styling is set here by hand.
        tv_month.setTextColor(getResources().getColor(R.color.color_2080FF));
        tv_month.setBackground(getResources().getDrawable(R.drawable.bg_reward_order_tool_bar_button));
        tv_all.setTextColor(getResources().getColor(R.color.color_B4D4FF));
        tv_all.setBackground(null);
        viewPager.setCurrentItem(0);

    }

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
                startActivity(new Intent(OrderHistoryAllListActivity.this, OrderHistorySearchActivity.class));
                break;
            // Styles the tab at once, then switches the page. onPageSelected applies the same
            // styling again when the page actually changes.
            case R.id.tv_month:
                tv_month.setTextColor(getResources().getColor(R.color.color_2080FF));
                tv_month.setBackground(getResources().getDrawable(R.drawable.bg_reward_order_tool_bar_button));
                tv_all.setTextColor(getResources().getColor(R.color.color_B4D4FF));
                tv_all.setBackground(null);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_all:
                tv_all.setTextColor(getResources().getColor(R.color.color_2080FF));
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_reward_order_tool_bar_button));
                tv_month.setTextColor(getResources().getColor(R.color.color_B4D4FF));
                tv_month.setBackground(null);
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
