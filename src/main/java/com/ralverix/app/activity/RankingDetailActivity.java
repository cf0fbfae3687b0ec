/*
 * Shows one ranking list in a RecyclerView whose adapter is built from the
 * RankingDetailMultipleItem layouts. initViewAndData reads the "rankId", "title" and "isRealTime"
 * extras written by start and picks a mode: real-time adds a button to the title bar, titles the
 * page with the current month and asks the presenter for real-time data; otherwise the presenter
 * loads the list for rankId, plus the title when none was passed. The presenter answers through
 * showRankingDetailData and showRankingTitleData. A child click on img_intro opens a rules image,
 * and page start and end are reported to the analytics agent in onResume and onPause.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.adapter.RankingDetailMultipleItem;
import com.ralverix.app.adapter.RankingDetailMultipleItemQuickAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.RankingDetailBean;
import com.ralverix.app.bean.RankingListBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.presenter.RankingDetailPresenter;
import com.ralverix.app.presenter.contract.RankingDetailContract;

import java.util.Calendar;
import java.util.List;

/**
 * 排行榜详情
 */
public class RankingDetailActivity extends BaseCommonActivity<RankingDetailPresenter> implements RankingDetailContract.View {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    /**
     * Created in initViewAndData before any presenter request, so the data callbacks can use it.
     */
    private RankingDetailMultipleItemQuickAdapter adapter;
    private Dialog dialog;
    /**
     * Copied from the extra; it also tells the adapter whether to show its real-time tip.
     */
    private boolean isRealTime = false;


    public static void start(Context context, String id, String title, boolean isRealTime) {
        Intent intent = new Intent(context, RankingDetailActivity.class);
        intent.putExtra("rankId", id);
        intent.putExtra("title", title);
        intent.putExtra("isRealTime", isRealTime);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ranking_detail;
    }

    @Override
    public RankingDetailPresenter getPresenter() {
        return new RankingDetailPresenter(this);
    }


    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        String title = getIntent().getStringExtra("title");
        String rankId = getIntent().getStringExtra("rankId");
        isRealTime = getIntent().getBooleanExtra("isRealTime", false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RankingDetailMultipleItemQuickAdapter(RankingDetailMultipleItem.getLayouts());
        adapter.setShowRealTip(isRealTime);
        mRecyclerView.setAdapter(adapter);
        if (isRealTime) {
            AppCompatImageView imageView = new AppCompatImageView(this);
            imageView.setBackgroundResource(R.mipmap.icon_rank_old_list);
            rightLayout.addView(imageView);
            // The added image opens RankingListActivity.
            imageView.setOnClickListener(v -> {
                RankingListActivity.start(this);
            });
            Calendar cale = Calendar.getInstance();
            // Calendar.MONTH counts from 0, hence the + 1: in December it is 11 and the title
            // starts with "12".
            int month = cale.get(Calendar.MONTH) + 1;
            mTvTitle.setText(String.format("%s月实时排行", month));
            mPresenter.requsetRankingRealDetailData();
        } else {
            if (TextUtils.isEmpty(title)) {
                // The title is requested only when none came with the intent; the detail request
                // below runs either way.
                mPresenter.requsetRankingTitleData(rankId);
            } else {
                mTvTitle.setText(title);
            }
            mPresenter.requsetRankingDetailData(rankId);
        }

        // Keeps a long title to a single line.
        mTvTitle.setLines(1);
        ivBack.setOnClickListener(v -> {
            onBackPressed();
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.img_intro:
                    showShuomingDialog();
                    break;
            }
        });
    }


    @Override
    public void showRankingDetailData(List<RankingDetailBean> data) {
        // A null or empty list leaves the adapter's current data untouched.
        if (data != null && data.size() > 0) {
            adapter.setRankingData(data);
        }
    }

    @Override
    public void showRankingTitleData(RankingListBean data) {
        // Expects a non-null bean from the presenter.
        mTvTitle.setText(data.getTitle());
    }

    public void showShuomingDialog() {
        Intent intent = new Intent(mContext, ImageRulesActivity.class);
        // A fixed image path is appended to the video base URL and passed as the "imgUrl" extra.
        intent.putExtra("imgUrl", HttpUrlsConstants.getBaseVideoUrl() + "7327f4c6d3cf03475279f1e45d013e88/w/1500/d/0.jpg");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause must stay paired under the same page name.
        MobclickAgent.onPageStart("排行榜详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("排行榜详情");
        MobclickAgent.onPause(this);
    }
}
