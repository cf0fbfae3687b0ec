/*
 * Three-page screen: a ViewPager holding a round-one, a finals and a final fragment, above three
 * bottom tabs cl1 to cl3. Tapping a tab only moves the pager; the pager's page-selected callback
 * then calls changeToPosition, which resets all tabs through clearAllState and highlights the one
 * for the new page. The starting page comes from the 1-based "page" intent extra.
 */
package com.ralverix.app.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralverix.app.R;
import com.ralverix.app.fragment.BestVoiceFinallyFragment;
import com.ralverix.app.fragment.BestVoiceFinalsFragment;
import com.ralverix.app.fragment.BestVoiceRoundOneFragment;

public class BestVoiceActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.cl1)
    ConstraintLayout cl1;
    @BindView(R.id.cl2)
    ConstraintLayout cl2;
    @BindView(R.id.cl3)
    ConstraintLayout cl3;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setStatusBarColor needs API 21, so on older versions the window keeps its normal status
        // bar; here the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_voice);
        // Binding must follow setContentView, because the annotated views are looked up in that
        // layout.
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
        // With this behavior only the visible fragment reaches the resumed state; off-screen pages
        // stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 get their own fragments, and every other position gets the
                // final fragment; getCount limits positions to 0 to 2.
                if (position == 0) {
                    return new BestVoiceRoundOneFragment();
                } else if (1 == position) {
                    return BestVoiceFinalsFragment.newInstance();
                }  else {
                    return BestVoiceFinallyFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                changeToPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A limit of 3 keeps all pages in memory, so switching tabs does not rebuild their
        // fragments.
        viewPager.setOffscreenPageLimit(3);
        // "page" counts from 1 with a default of 1, so 3 becomes index 2, the third tab, while 0
        // or any negative value leads to page 0.
        int page = getIntent().getIntExtra("page", 1)-1;
        if (page > 0) {
            viewPager.setCurrentItem(page);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Exactly one tab ends up highlighted for positions 0 to 2; any other position leaves all
     * three cleared.
     */
    private void changeToPosition(int position) {
        clearAllState();
        switch (position) {
            case 0:
                cl1.setBackgroundResource(R.drawable.bg_best_voice_bottom);
                tv1.setTextColor(Color.parseColor("#FFFFFFFF"));
                iv1.setImageResource(R.mipmap.ic_z_bv_round_one_choose);
                break;
            case 1:
                cl2.setBackgroundResource(R.drawable.bg_best_voice_bottom);
                tv2.setTextColor(Color.parseColor("#FFFFFFFF"));
                iv2.setImageResource(R.mipmap.ic_z_bv_round_two_choose);
                break;
            case 2:
                cl3.setBackgroundResource(R.drawable.bg_best_voice_bottom);
                tv3.setTextColor(Color.parseColor("#FFFFFFFF"));
                iv3.setImageResource(R.mipmap.ic_z_bv_round_three_choose);
                break;
        }
    }

    private void clearAllState() {
        // Resource id 0 removes the background, leaving each tab unhighlighted.
        cl1.setBackgroundResource(0);
        cl2.setBackgroundResource(0);
        cl3.setBackgroundResource(0);
        tv1.setTextColor(Color.parseColor("#FF1A1A1A"));
        tv2.setTextColor(Color.parseColor("#FF1A1A1A"));
        tv3.setTextColor(Color.parseColor("#FF1A1A1A"));
        iv1.setImageResource(R.mipmap.ic_z_bv_round_one_un_choose);
        iv2.setImageResource(R.mipmap.ic_z_bv_round_two_un_choose);
        iv3.setImageResource(R.mipmap.ic_z_bv_round_three_un_choose);
    }

    @Override
    public void onClick(View v) {
        // Only the page is changed here; the tab highlight follows through onPageSelected.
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
