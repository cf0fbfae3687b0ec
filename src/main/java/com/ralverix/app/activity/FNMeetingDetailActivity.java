/*
 * Shows the detail screen for one activity. The activity id arrives as an Intent extra and is sent
 * to the presenter. When the detail bean comes back through showFNDetailData, the bean's status
 * and whether its userId matches the stored userId decide which fragments and tab titles to build,
 * and whether the red cancel action appears. initViewPager then attaches them to the ViewPager and
 * TabLayout. The loading dialog opened in initViewAndData is dismissed only there. Analytics calls
 * run when data arrives and on resume and pause.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CommonPagerAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.FNMeetingDetailBean;
import com.ralverix.app.fragment.FNMeetingCanYuFragment;
import com.ralverix.app.fragment.FNMeetingDetailFragment;
import com.ralverix.app.fragment.FNMeetingGWFragment;
import com.ralverix.app.lib.utils.DateUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.FNMeetingDetailPresenter;
import com.ralverix.app.presenter.contract.FNMeetingDetailContract;
import com.ralverix.app.widget.LoadingDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FNMeetingDetailActivity extends BaseCommonActivity<FNMeetingDetailPresenter> implements FNMeetingDetailContract.View {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save)
    TextView tvTitleRight;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Titles in the same order as the three fragments built for the publisher in the "end" branch;
     * tabName1 matches the two-fragment array built for other users.
     */
    private static final String[] tabName = {"活动资料", "参与情况", "活动感悟"};
    private static final String[] tabName1 = {"活动资料", "活动感悟"};

    /**
     * fragments and tabStr are assigned together in every branch of showFNDetailData, with equal
     * lengths, so title i labels fragment i.
     */
    private Fragment[] fragments;
    private String[] tabStr;

    private String activityId;
    private LoadingDialog dialog;
    /**
     * True when the bean's userId equals the userId stored in SpUtil; it gates both the cancel
     * action and the participation tab.
     */
    private boolean isFaBuer = false;

    /**
     * The id is stored under the key "activityId", which initViewAndData reads back; a null id
     * still launches the screen.
     */
    public static void start(Context context, String activityId) {
        Intent intent = new Intent(context, FNMeetingDetailActivity.class);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fn_meet_detail;
    }

    @Override
    public FNMeetingDetailPresenter getPresenter() {
        return new FNMeetingDetailPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        activityId = getIntent().getStringExtra("activityId");

        mTvTitle.setText("活动详情");
        ivBack.setOnClickListener(v -> onBackPressed());

        dialog = new LoadingDialog(this);
        // Shown before the request starts and closed in initViewPager, which runs only after a
        // non-null bean arrives.
        dialog.show();

        loadData();

    }
    /**
     * Turns the title bar's right-hand tv_save view into a red cancel label; taps on it reach
     * OnClick, which opens FNMeetingCloseActivity.
     */
    public void setShowTvTitleRight() {
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("取消活动");
        tvTitleRight.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTitleRight.setTextColor(Color.parseColor("#E64545"));
    }
    /**
     * Needs fragments and tabStr already set, so it is called only at the end of showFNDetailData;
     * requireNonNull throws if no tab exists at index 0.
     */
    private void initViewPager() {
        dialog.dismiss();
        CommonPagerAdapter mAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, tabStr);
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("activityId", activityId);
        mPresenter.requsetFNDetailData(params);
    }

    @Override
    public void subscribeSuc(Boolean isSuc, String message) {

    }


    @Override
    public void showFNDetailData(FNMeetingDetailBean nfMettingDetailBean) {
        if(nfMettingDetailBean == null){
            return;
        }

        Map<String,Object> hashMap = new HashMap<>();
        hashMap.put("actName",nfMettingDetailBean.getName());
        hashMap.put("actId",activityId);
        MobclickAgent.onEventObject(FNMeetingDetailActivity.this, "赋能会活动详情页", hashMap);

        // For example, if the bean userId is "42" and the stored userId is "42", isFaBuer is true;
        // any difference, including one null side, gives false.
        isFaBuer = TextUtils.equals(nfMettingDetailBean.getUserId(), SpUtil.getString("userId"));
        // For a "normal" activity, cancel appears only for the publisher, while enrollment is
        // below the limit and the enroll deadline has not passed. For example, 8 enrolled of a 10
        // limit with the deadline ahead shows it, and 10 of 10 hides it. Only a single detail tab
        // is built in this case.
        if (TextUtils.equals(nfMettingDetailBean.getStatus(), "normal")) {//存在可以取消

            //判断是发布者 并未达到人数要求 并且未报名截止
        if (isFaBuer && nfMettingDetailBean.getEnrollNumber() < nfMettingDetailBean.getLimitNumber()
                    && !DateUtil.getTimeOut(new Date(),DateUtil.getStringToDate(nfMettingDetailBean.getEnrollTime(),"yyyy-MM-dd hh:mm"))) {
                setShowTvTitleRight();
            }
            //只有一个界面 就隐藏掉
            tabLayout.setVisibility(View.GONE);
            tabStr = new String[]{"活动资料"};
            fragments = new Fragment[]{FNMeetingDetailFragment.newInstance(activityId)};
        } else if (TextUtils.equals(nfMettingDetailBean.getStatus(), "end")) {
            // For an ended activity, the publisher also gets the participation tab in the middle,
            // and others get the detail and reflection tabs.
            if (isFaBuer) {
                tabStr = tabName;
                fragments = new Fragment[]{FNMeetingDetailFragment.newInstance(activityId), FNMeetingCanYuFragment.newInstance(activityId),
                        FNMeetingGWFragment.newInstance(activityId)};
            } else {
                tabStr = tabName1;
                fragments = new Fragment[]{FNMeetingDetailFragment.newInstance(activityId), FNMeetingGWFragment.newInstance(activityId)};
            }
        } else {
            // Any other status, including null, falls back to the single detail page with the tab
            // strip hidden.
            tabLayout.setVisibility(View.GONE);
            tabStr = new String[]{"活动资料"};
            fragments = new Fragment[]{FNMeetingDetailFragment.newInstance(activityId)};
        }
        initViewPager();
    }

    @Override
    public void showFNGzData(Integer integer) {

    }

    @Override
    public void showBmStop() {

    }

    @Override
    public void showEnd() {

    }
    /**
     * Bound to tv_save by the generated binding. That view is hidden unless setShowTvTitleRight
     * has run.
     */
    @OnClick({R.id.tv_save})
    public void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_save) {
            FNMeetingCloseActivity.start(FNMeetingDetailActivity.this,activityId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics page
        // session is paired.
        MobclickAgent.onPageStart("赋能会活动详情页");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("赋能会活动详情页");
        MobclickAgent.onPause(this);
    }
}
