/*
 * Runs a three-step application flow: a ViewPager holds one fragment per step, and a header of
 * step labels, tips and two connector lines mirrors the selected page through showStep. maxStep
 * records how far the flow has got and gates taps on the step 2 and step 3 labels. An optional
 * LawHistoryBean under the "bean" extra picks the opening page from its status and triggers a
 * detail request, whose result goes to all three fragments. jumpToStepTwo moves the flow on from a
 * LawCheckBean's checkStatus.
 */
package com.ralverix.app.law;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.law.bean.LawCheckBean;
import com.ralverix.app.law.bean.LawHistoryBean;
import com.ralverix.app.law.bean.LawHistoryDetailBean;

import java.util.HashMap;

public class SqActivity extends ZBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_step_1)
    TextView tv_step_1;
    @BindView(R.id.tv_step_2)
    TextView tv_step_2;
    @BindView(R.id.tv_step_3)
    TextView tv_step_3;
    @BindView(R.id.tv_step_1_tips)
    TextView tv_step_1_tips;
    @BindView(R.id.tv_step_2_tips)
    TextView tv_step_2_tips;
    @BindView(R.id.tv_step_3_tips)
    TextView tv_step_3_tips;
    @BindView(R.id.view_step_1)
    View view_step_1;
    @BindView(R.id.view_step_2)
    View view_step_2;

    @BindView(R.id.vp)
    ViewPager vp;
    private SqStepOneFragment sqStepOneFragment;
    private SqStepTwoFragment sqStepTwoFragment;
    private SqStepThreeFragment sqStepThreeFragment;

    /**
     * Ranges from 1 to 3 and is read only by the step 2 and step 3 label taps; it is overwritten
     * rather than raised, so it can fall from 3 back to 2.
     */
    private int maxStep =1;//当前已经成功达到的步骤
    private LawHistoryBean historyBean;
    /**
     * Null until the detail request delivers; it is assigned only in onNext.
     */
    public LawHistoryDetailBean mHistoryDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        Bundle bundle = getIntent().getExtras();
        // With no extras, historyBean stays null and the flow opens on step 1 with maxStep 1.
        if (bundle!=null){
            historyBean = (LawHistoryBean) bundle.getSerializable("bean");
        }
        // The adapter must be set before the status handling below, because ViewPager ignores
        // setCurrentItem while it has no adapter; the page listener registered in initVp also
        // recolors the header when the start page moves.
        initVp();
        initListener();
        if (historyBean!=null){
            String status = historyBean.status;
            if (status!=null&&!TextUtils.isEmpty(status)){
                // The detail is requested for any non-empty status, including unknown ones that
                // leave the flow on step 1.
                getHistoryDetailData();

                // Example: "normal" gives maxStep 3 and page index 2, so onPageSelected calls
                // showStep(3); "wait" and "refuse" both give maxStep 2 and page 1. Staying on page
                // 0 fires no page-selected callback, so showStep is not run here for the first
                // step.
                if (status.equals("wait")){
                    maxStep = 2;
                    vp.setCurrentItem(1);
                }else if (status.equals("normal")){
                    maxStep = 3;
                    vp.setCurrentItem(2);
                }else if (status.equals("refuse")){
                    maxStep = 2;
                    vp.setCurrentItem(1);
                }else {
                    maxStep =1;
                }
            }else {
                maxStep =1;
            }
        }else {
            maxStep =1;
        }

    }

    /**
     * Sends the history entry's applyId to lawfileapplydetail; on a result, it stores the result
     * and passes it to each step fragment. historyBean must be non-null, since its applyId is read
     * first.
     */
    public void getHistoryDetailData() {
        HashMap<String ,String > map = new HashMap<>();
        map.put("applyId",historyBean.applyId);

        HttpMethods.getInstance()
                .getApiServer()
                .lawfileapplydetail(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<LawHistoryDetailBean>(this) {
                    @Override
                    public void onNext(LawHistoryDetailBean bean) {
                        mHistoryDetailBean = bean;
                        // These fields may have been replaced in instantiateItem, so the calls
                        // reach the fragments the pager actually holds.
                        sqStepOneFragment.populateHistoryDetail(bean);
                        sqStepTwoFragment.populateHistoryDetail(bean);
                        sqStepThreeFragment.populateHistoryDetail(bean);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_step_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step 1 is always reachable, so this tap has no maxStep check.
                vp.setCurrentItem(0);
            }
        });

        tv_step_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on step 2 does nothing until maxStep reaches 2; swiping between pages is
                // not checked here.
                if (maxStep<2){
                    return;
                }else {
                    vp.setCurrentItem(1);
                }
            }
        });

        tv_step_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maxStep<3){
                    return;
                }else {
                    vp.setCurrentItem(2);
                }
            }
        });
    }

    private void initVp() {
        // The fragments are created up front so the fields are non-null before the pager builds
        // its pages; instantiateItem may later swap in restored instances.
        sqStepOneFragment = new SqStepOneFragment();
        sqStepTwoFragment = new SqStepTwoFragment();
        sqStepThreeFragment = new SqStepThreeFragment();

        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 or 1 yields step three; getCount limits positions to
                // 0, 1 and 2.
                if (position == 0) {
                    return sqStepOneFragment;
                } else if (position == 1) {
                    return sqStepTwoFragment;
                } else  {
                    return sqStepThreeFragment;
                }
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // After recreation, the FragmentManager may return a restored fragment without
                // calling getItem; storing it here keeps populateHistoryDetail and toggleState
                // aimed at the attached instances.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    sqStepOneFragment = (SqStepOneFragment) fragment;
                } else if (position == 1) {
                    sqStepTwoFragment = (SqStepTwoFragment) fragment;
                } else {
                    sqStepThreeFragment = (SqStepThreeFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 3;
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page indexes start at 0 and showStep counts from 1, so page 2 shows step 3.
                showStep(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A limit of 3 reaches every other page of the three, so all step fragments are kept alive
        // together instead of being destroyed when off screen.
        vp.setOffscreenPageLimit(3);
    }

    /**
     * Gives every step label and tip up to the given 1-based step the active colors and leaves
     * later ones in the inactive colors. view_step_1 takes the active color from step 2 on, and
     * view_step_2 only at step 3. Example: showStep(2) activates labels 1 and 2 and the first
     * connector, while step 3 and the second connector keep the inactive values. Values outside 1
     * to 3 change nothing.
     */
    private void showStep(int position) {
        switch (position) {
            case 1:
                tv_step_1.setTextColor(Color.parseColor("#ffffff"));
                tv_step_2.setTextColor(Color.parseColor("#B3B3B3"));
                tv_step_3.setTextColor(Color.parseColor("#B3B3B3"));

                tv_step_1.setBackgroundResource(R.drawable.bg_z_law_sq_1);
                tv_step_2.setBackgroundResource(R.drawable.bg_z_law_sq_2);
                tv_step_3.setBackgroundResource(R.drawable.bg_z_law_sq_2);

                tv_step_1_tips.setTextColor(Color.parseColor("#f7eceb"));
                tv_step_2_tips.setTextColor(Color.parseColor("#999999"));
                tv_step_3_tips.setTextColor(Color.parseColor("#999999"));

                view_step_1.setBackgroundColor(Color.parseColor("#E6E6E6"));
                view_step_2.setBackgroundColor(Color.parseColor("#E6E6E6"));
                break;
            case 2:
                tv_step_1.setTextColor(Color.parseColor("#ffffff"));
                tv_step_2.setTextColor(Color.parseColor("#ffffff"));
                tv_step_3.setTextColor(Color.parseColor("#B3B3B3"));

                tv_step_1.setBackgroundResource(R.drawable.bg_z_law_sq_1);
                tv_step_2.setBackgroundResource(R.drawable.bg_z_law_sq_1);
                tv_step_3.setBackgroundResource(R.drawable.bg_z_law_sq_2);

                tv_step_1_tips.setTextColor(Color.parseColor("#f7eceb"));
                tv_step_2_tips.setTextColor(Color.parseColor("#f7eceb"));
                tv_step_3_tips.setTextColor(Color.parseColor("#999999"));

                view_step_1.setBackgroundColor(Color.parseColor("#BF2222"));
                view_step_2.setBackgroundColor(Color.parseColor("#E6E6E6"));
                break;
            case 3:
                tv_step_1.setTextColor(Color.parseColor("#ffffff"));
                tv_step_2.setTextColor(Color.parseColor("#ffffff"));
                tv_step_3.setTextColor(Color.parseColor("#ffffff"));

                tv_step_1.setBackgroundResource(R.drawable.bg_z_law_sq_1);
                tv_step_2.setBackgroundResource(R.drawable.bg_z_law_sq_1);
                tv_step_3.setBackgroundResource(R.drawable.bg_z_law_sq_1);

                tv_step_1_tips.setTextColor(Color.parseColor("#f7eceb"));
                tv_step_2_tips.setTextColor(Color.parseColor("#f7eceb"));
                tv_step_3_tips.setTextColor(Color.parseColor("#f7eceb"));

                view_step_1.setBackgroundColor(Color.parseColor("#BF2222"));
                view_step_2.setBackgroundColor(Color.parseColor("#BF2222"));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sq;
    }

    /**
     * Returns without effect if data or sqStepTwoFragment is null. Otherwise it stores applyId on
     * the fragment, then maps checkStatus to a fragment state, maxStep and page: 0 gives state 0
     * on page 1, 1 gives state 3 on page 1, and 3 gives state 5 on page 1. Any other checkStatus
     * stores only the applyId.
     */
    public void jumpToStepTwo(LawCheckBean data,String applyId) {
        if (data==null){
            return;
        }
        if (sqStepTwoFragment==null){
            return;
        }
        sqStepTwoFragment.mApplyId = applyId;

        int checkStatus = data.checkStatus;
        if (checkStatus ==0){
            sqStepTwoFragment.toggleState(0,data);
            maxStep =2;
            vp.setCurrentItem(1);
        }else if (checkStatus ==1){
            sqStepTwoFragment.toggleState(3,data);
            maxStep =2;
            vp.setCurrentItem(1);
        }else if (checkStatus ==2){
            sqStepTwoFragment.toggleState(4,data);
            // Only checkStatus 2 opens step 3, both by page and by raising maxStep to 3, though
            // state 4 is still applied to the step two fragment.
            maxStep =3;
            vp.setCurrentItem(2);
        }else if (checkStatus ==3){
            sqStepTwoFragment.toggleState(5,data);
            maxStep =2;
            vp.setCurrentItem(1);
        }
    }
}
