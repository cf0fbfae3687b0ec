/*
 * Shows three lottery-code pages (small, medium and big pools) in a ViewPager, with a RadioGroup
 * acting as the tab bar. Checking a radio button moves the pager, and swiping the pager checks the
 * matching button, so the two stay in step. Views are bound in onCreate; initViewAndData builds
 * the pages and the two-way link and ends by selecting the small pool. The presenter comes from
 * getPresenter, and the contract's data callback is left empty.
 */
package com.ralverix.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CommonPagerAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.StarLottoJackpotBean;
import com.ralverix.app.fragment.StarLottoJackpotFragment;
import com.ralverix.app.presenter.StarLottoPresenter;
import com.ralverix.app.presenter.contract.StarLottoContract;

import java.util.List;

public class StarLottoJackpotActivity extends BaseCommonActivity<StarLottoPresenter> implements StarLottoContract.View {
    /**
     * The order must match the fragments array: index 0 small, 1 medium, 2 big.
     */
    private static final String[] titles = {"小型赋能奖池", "中型赋能奖池", "大型赋能奖池",};
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rbSmall)
    RadioButton rbSmall;
    @BindView(R.id.rbJackpot)
    RadioGroup rbJackpot;

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        tvTitle.setText("我的抽奖码");
        // These array indexes are the page numbers used by setCurrentItem and by getChildAt in the
        // page listener.
        Fragment[] fragments = new Fragment[]{
                StarLottoJackpotFragment.newInstance("small"),
                StarLottoJackpotFragment.newInstance("medium"),
                StarLottoJackpotFragment.newInstance("big")};
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // A limit of 2 keeps both neighbours of any page alive, so all three lists survive
        // switching between tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // i is the id of the newly checked button, which is mapped to its page index.
        rbJackpot.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rbSmall:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rbMedium:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.rbBig:
                    viewPager.setCurrentItem(2);
                    break;
                default:
                    break;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // This relies on the group's children being the three buttons in page order, e.g.
                // page 1 checks the second child; checking it fires the listener above, which sets
                // the pager to the page it is already on.
                rbJackpot.check(rbJackpot.getChildAt(i).getId());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Checking the button fires the group listener, which sets page 0 as the starting page.
        rbSmall.setChecked(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after the superclass onCreate, which is where the content view is expected
        // to be in place.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_star_lottos_jackpot;
    }

    @Override
    public void showLotteryJackpotData(List<StarLottoJackpotBean> list) {
    }

    @Override
    public StarLottoPresenter getPresenter() {
        // Returns a fresh presenter on each call, bound to this view.
        return new StarLottoPresenter(this);
    }
}
