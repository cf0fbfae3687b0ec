/*
 * Hosts a four-page ViewPager with four tab headers and five image shortcuts, and every route
 * through them ends at a page. Tab clicks, swipes and shortcuts all pass through setTab, which
 * highlights one header by drawable and records the position in index. The pager's page listener
 * keeps the headers in step when the user swipes. Shortcut clicks also go through starJump, which
 * fetches the fragment now showing and asks it to start its main screen, or opens a meeting
 * activity for the third page. initViewAndData reads every bound field, so it must run after the
 * views are bound.
 */
package com.ralverix.app.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralverix.app.R;
import com.ralverix.app.activity.FNMeetingMainActivity;
import com.ralverix.app.activity.MEInstitutionsMeAndCollectActivity;
import com.ralverix.app.adapter.CommonPagerAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.EmptyPresenter;
import com.ralverix.app.presenter.contract.EmptyContract;
import com.ralverix.app.widget.StatusBarView;

/**
 * Uses the empty presenter, so all behaviour lives in the view callbacks below.
 */
public class MEInsCenterFragment extends BaseCommonFragment<EmptyPresenter> implements EmptyContract.View {


    @BindView(R.id.tv_me)
    AppCompatTextView tvMe;
    @BindView(R.id.statusBarView)
    StatusBarView statusBarView;
    @BindView(R.id.img_mexf)
    AppCompatImageView imgMexf;
    @BindView(R.id.layout_tab)
    LinearLayout layoutTab;
    @BindView(R.id.mHorizontalScrollView)
    HorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.img_tab_1)
    AppCompatImageView imgTab1;
    @BindView(R.id.rl_tab_1)
    RelativeLayout rlTab1;
    @BindView(R.id.img_tab_2)
    AppCompatImageView imgTab2;
    @BindView(R.id.rl_tab_2)
    RelativeLayout rlTab2;
    @BindView(R.id.img_tab_3)
    AppCompatImageView imgTab3;
    @BindView(R.id.rl_tab_3)
    RelativeLayout rlTab3;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.img_tab_4)
    AppCompatImageView imgTab4;
    @BindView(R.id.rl_tab_4)
    RelativeLayout rlTab4;
    /**
     * Equals the number of fragments handed to the adapter; onClick reduces index modulo this
     * count.
     */
    private final static int PAGENUM = 4;

    /**
     * One title per page, passed to CommonPagerAdapter together with the fragments; its length
     * matches the fragment array.
     */
    private String[] tabName = new String[]{"", "", "", ""};

    /**
     * Position of the highlighted tab, written by setTab and by the page listener.
     */
    private int index = 0;

    /**
     * Kept so starJump can fetch the live page fragment through instantiateItem.
     */
    private CommonPagerAdapter adapter;

    public static MEInsCenterFragment newInstance() {
        return new MEInsCenterFragment();
    }

    @Override
    public EmptyPresenter getPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public void initViewAndData() {
        // Builds the button background in code through BackGroundUtil from a fixed color, not from
        // a drawable resource.
        tvMe.setBackground(BackGroundUtil.creat(0, 0
                , Color.parseColor("#6442E4")
                , 90));

        tvMe.setOnClickListener(v -> {
            MEInstitutionsMeAndCollectActivity.Start(getContext());
        });


        // Posted because the pager has no width until it is laid out; the zero check skips the
        // resize if it still has none when the runnable runs.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                int width=viewPager.getWidth();
                if(width!=0){
                    // 宽高比为 344 / 470
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                    // Multiplies before dividing so integer division loses little: a width of 688
                    // gives 470*688/344 = 940 pixels, and 1080 gives 507600/344 = 1475 after
                    // truncation.
                    linearParams.height = 470*width/344;
                    viewPager.setLayoutParams(linearParams);
                }
            }
        });

        // This order fixes what every position number below means: 0 MEInstitutionsFragment, 1
        // YiDuFragment, 2 FNMeetingFragment, 3 MEVoiceFragment; starJump casts by these positions.
        Fragment[] fragments = new Fragment[]{
                MEInstitutionsFragment.newInstance()
                , YiDuFragment.newInstance()
                , FNMeetingFragment.newInstance()
                , MEVoiceFragment.newInstance()
        };


        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        adapter = new CommonPagerAdapter(getChildFragmentManager(), fragments, tabName);
        viewPager.setAdapter(adapter);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach the headers only through this callback. It also fires when the
                // setCurrentItem calls below change the page, which re-applies the same highlight.
                index = position;
                setTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each header click highlights first and then moves the pager; the fourth header does the
        // same two steps in the other order and ends in the same state.
        rlTab1.setOnClickListener(v->{
            setTab(0);
            viewPager.setCurrentItem(0);
        });

        rlTab2.setOnClickListener(v->{
            setTab(1);
            viewPager.setCurrentItem(1);
        });

        rlTab3.setOnClickListener(v->{
            setTab(2);
            viewPager.setCurrentItem(2);
        });

        rlTab4.setOnClickListener(v->{
            viewPager.setCurrentItem(3);
            setTab(3);
        });

    }

    /**
     * Gives the chosen header the tv_white_half_top_rec_7 drawable and the other three
     * tv_white_half_top_rec_77. For i outside 0 to 3 no background changes, but index is still
     * overwritten.
     */
    private void setTab(int i) {
        if (i == 0) {
            rlTab1.setBackground(getResources().getDrawable(R.drawable.tv_white_half_top_rec_7));
            rlTab2.setBackground(getResources().getDrawable(R.drawable.tv_white_half_top_rec_77));
            rlTab3.setBackground(getResources().getDrawable(R.drawable.tv_white_half_top_rec_77));
            rlTab4.setBackground(getResources().getDrawable(R.drawable.tv_white_half_top_rec_77));
        } else if (1 == i) {
            rlTab1.setBackground(getResources().getDrawable(R.drawable.tv_white_half_top_rec_77));
            rlTab2.setBackground(getResources().getDrawable(R.drawable.tv_white_half_top_rec_7));
            rlTab3.setBackground(getResources().getDrawable(R.drawable.tv_white_half_top_rec_77));
            rlTab4.setBackground(getResources().getDrawable(R.drawable.tv_white_half_top_rec_77));
        } else if (2 == i) {
            rlTab1.setBackground(getResources().getDrawable(R.drawable.tv_white_half_top_rec_77));
            rlTab2.setBackground(getResources().getDrawable(R.drawable.tv_white_half_top_rec_77));
            rlTab3.setBackground(getResources().getDrawable(R.drawable.tv_white_half_top_rec_7));
            rlTab4.setBackground(getResources().getDrawable(R.drawable.tv_white_half_top_rec_77));
        } else if (3 == i) {
            rlTab1.setBackground(getResources().getDrawable(R.drawable.tv_white_half_top_rec_77));
            rlTab2.setBackground(getResources().getDrawable(R.drawable.tv_white_half_top_rec_77));
            rlTab3.setBackground(getResources().getDrawable(R.drawable.tv_white_half_top_rec_77));
            rlTab4.setBackground(getResources().getDrawable(R.drawable.tv_white_half_top_rec_7));
        }
        index = i;
    }

    /**
     * The first four shortcut images map to pages that differ from their numbers, for example
     * img_1 goes to page 3. The pager moves before starJump so that getCurrentItem already returns
     * the target page. img_5 only shows a long toast.
     */
    @OnClick({R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5})
    public void onClick(View view) {
        int i =index%PAGENUM ;
        switch (view.getId()) {
            case R.id.img_1:
                viewPager.setCurrentItem(3);
                setTab(3);
                starJump(3);
                break;
            case R.id.img_2:
                viewPager.setCurrentItem(0);
                setTab(0);
                starJump(0);
                break;
            case R.id.img_3:
                viewPager.setCurrentItem(2);
                setTab(2);
                starJump(2);
                break;
            case R.id.img_4:
                viewPager.setCurrentItem(1);
                setTab(1);
                starJump(1);
                break;
            case R.id.img_5:
                ToastUtil.showLong("敬请期待");
                break;
        }
    }

    /**
     * Needs viewPager to be showing page i already, because the fragment is fetched at
     * getCurrentItem and cast to the type placed at position i.
     */
    private void starJump(int i) {
           if (3 == i) {
               MEVoiceFragment fragment = (MEVoiceFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
               fragment.startMain();
           } else if (i==0) {
                MEInstitutionsFragment fragment = (MEInstitutionsFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                fragment.startMain();
            } else if (2==i) {
                // Page 2 opens FNMeetingMainActivity directly instead of calling into its
                // fragment.
                FNMeetingMainActivity.start(getContext());
           } else if (1==i) {
                YiDuFragment fragment = (YiDuFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                fragment.startMain();
            }

      }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_meins_center;
    }
}
