/*
 * Shows three collection pages in a ViewPager under a three-button switch, and setRadio is the one
 * place that restyles the buttons and moves the pager. Button clicks and page swipes both call
 * setRadio. When setCurrentItem fires onPageSelected, that calls setRadio again, and the tabType
 * guard stops this loop. Page order is YiDu at 0, voice at 1 and institutions at 2, and the
 * buttons map tvYidu to 0, tvVoice to 1 and tvMeIns to 2.
 */
package com.ralverix.app.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.adapter.CommonPagerAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.presenter.EmptyPresenter;
import com.ralverix.app.presenter.contract.EmptyContract;

public class MEInsCollectFragment extends BaseCommonFragment<EmptyPresenter> implements EmptyContract.View {


    @BindView(R.id.tv_voice)
    AppCompatTextView tvVoice;
    @BindView(R.id.tv_meins)
    AppCompatTextView tvMeIns;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_yidu)
    AppCompatTextView tvYidu;


    /**
     * Last type applied by setRadio; starting at -1 lets the first call, setRadio(0), pass the
     * equality guard.
     */
    private int tabType = -1;

    public static MEInsCollectFragment newInstance() {
        return new MEInsCollectFragment();
    }

    @Override
    public EmptyPresenter getPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public void initViewAndData() {
        // Called before the adapter is attached; the pager's default first item is 0, which
        // matches this selection.
        setRadio(0);

        tvVoice.setOnClickListener(v -> {
            setRadio(1);
        });

        tvMeIns.setOnClickListener(v -> {
            setRadio(2);
        });

        tvYidu.setOnClickListener(v -> {
            setRadio(0);
        });


        CommonPagerAdapter adapter;
        // The trailing comma adds no element, so the pager gets three fragments and three titles.
        adapter = new CommonPagerAdapter(getChildFragmentManager(), new Fragment[]{
                YiDuMineCollectFragment.newInstance()
                , MEVoiceCollectFragment.newInstance()
                , MEInstitutionsCollectFragment.newInstance(),
        }, new String[]{""
                , ""
                , ""
        });

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Also called when setRadio's own setCurrentItem changes the page; the tabType
                // guard then returns at once.
                setRadio(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Gives one button the filled color and white text, resets the other two to white with the
     * muted text color, and then moves the pager to the same index. A type outside 0 to 2 still
     * updates tabType, redraws the strip background and calls setCurrentItem, but leaves the
     * button styles as they were.
     */
    private void setRadio(int type) {
        if (tabType == type) {
            return;
        }
        tabType = type;
        llTab.setBackground(BackGroundUtil.creat(0, 0
                , Color.WHITE
                , 90));

        if (1 == type) {
            tvVoice.setBackground(BackGroundUtil.creat(0, 0
                    , Color.parseColor("#5B3AE1")
                    , 90));
            tvVoice.setTextColor(Color.WHITE);

            tvMeIns.setBackground(BackGroundUtil.creat(0, 0
                    , Color.WHITE
                    , 90));
            tvMeIns.setTextColor(Color.parseColor("#999999"));

            tvYidu.setBackground(BackGroundUtil.creat(0, 0
                    , Color.WHITE
                    , 90));
            tvYidu.setTextColor(Color.parseColor("#999999"));

        } else if (2 == type) {
            tvVoice.setBackground(BackGroundUtil.creat(0, 0
                    , Color.WHITE
                    , 90));
            tvVoice.setTextColor(Color.parseColor("#999999"));

            tvMeIns.setBackground(BackGroundUtil.creat(0, 0
                    , Color.parseColor("#5B3AE1")
                    , 90));
            tvMeIns.setTextColor(Color.WHITE);

            tvYidu.setBackground(BackGroundUtil.creat(0, 0
                    , Color.WHITE
                    , 90));
            tvYidu.setTextColor(Color.parseColor("#999999"));

        }else if (0 == type) {
            tvVoice.setBackground(BackGroundUtil.creat(0, 0
                    , Color.WHITE
                    , 90));
            tvVoice.setTextColor(Color.parseColor("#999999"));

            tvMeIns.setBackground(BackGroundUtil.creat(0, 0
                    , Color.WHITE
                    , 90));
            tvMeIns.setTextColor(Color.parseColor("#999999"));

            tvYidu.setBackground(BackGroundUtil.creat(0, 0
                    , Color.parseColor("#5B3AE1")
                    , 90));
            tvYidu.setTextColor(Color.WHITE);

        }

        viewPager.setCurrentItem(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_meins_collect;
    }
}
