/*
 * Shows one special topic: a header moved below a transparent status bar, and a list whose adapter
 * is given the topic and the user. initViewAndData requests the topic by the intent's id and
 * requests the user info; the results arrive through showSpecialTopic and showUserInfo. Heart taps
 * go to the presenter, and refreshItem flips the item's like state, adjusts its count and shows a
 * credit notice. Recommendation taps record a click and open the details screen with the news id.
 * Analytics page timing follows onResume and onPause.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.adapter.SpecialTopicAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.bean.SpecialTopic;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.CreditNotifyUtil;
import com.ralverix.app.lib.utils.ScreenUtils;
import com.ralverix.app.presenter.SpecialTopicPresenter;
import com.ralverix.app.presenter.contract.SpecialTopicContract;

import java.util.HashMap;
import java.util.Map;

public class SpecialTopicActivity extends BaseCommonActivity<SpecialTopicPresenter> implements SpecialTopicContract.View {


    @BindView(R.id.content_list)
    RecyclerView contentList;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_content)
    ImageView imgContent;
    @BindView(R.id.header)
    View header;


    private SpecialTopicAdapter mListAdapter;
    private CreditNotifyUtil mCreditNotifyUtil;

    @Override
    public SpecialTopicPresenter getPresenter() {
        return new SpecialTopicPresenter(this);
    }

    @Override
    public void initViewAndData() {
        AppUtils.setStatusBarTransparent(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) header.getLayoutParams();
        // The top margin is the status bar height plus 11dp, so the header sits just below the bar
        // that now draws over the content.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this) + AppUtils.dp2px(this, 11);
        header.setLayoutParams(layoutParams);
        ivBack.setOnClickListener(v -> {
            onBackPressed();
        });
        initRecycleView();
        // Needed by refreshItem to show the credit notice near the tapped row.
        mCreditNotifyUtil = new CreditNotifyUtil(this);
        mPresenter.requestSpecialTopic(getIntent().getStringExtra("extra_special_topic_id"));
        loadUserInfo();
    }

    public void loadUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "666666");
        mPresenter.requestUserInfo(map);
    }

    /**
     * 初始化RecycleView
     */
    private void initRecycleView() {
        contentList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mListAdapter = new SpecialTopicAdapter(this);
        mListAdapter.setOnHeartClickListener((body, position) -> {
            mPresenter.likeOrDisLike(body, position);
        });
        mListAdapter.setOnVRecommendationClickListener((recommendation, position) -> {
            // The click is recorded before the details screen opens; that screen reads
            // extra_newsId to build its page URL.
            mPresenter.addClickRecord(recommendation.getNewsId());
            Intent intent = new Intent(this, SpecialTopicDetailsActivity.class);
            intent.putExtra("extra_newsId", recommendation.getNewsId());
            startActivity(intent);
        });
        contentList.setAdapter(mListAdapter);
    }


    @Override
    public void showSpecialTopic(SpecialTopic topic) {
        tvTitle.setText(topic.getTitle());
        mListAdapter.setSpecialTopic(topic);
    }


    @Override
    public void refreshItem(int position, int notifyY) {
        // Reads from the topic held by the adapter, so showSpecialTopic must have run before any
        // refresh.
        EventBean e = mListAdapter.getSpecialTopic().getRecommendList().get(position);
        // Only "0" counts as not liked; any other value is treated as liked and set to "0".
        // Example: isLike "0" with 5 likes becomes "1" with 6.
        if ("0".equals(e.getIsLike())) {//点赞
            e.setIsLike("1");
            mCreditNotifyUtil.showCreditNotify("点赞成功,积分 ", notifyY);
            e.setLikeTimes(e.getLikeTimes() + 1);

        } else {//取消点赞
            e.setIsLike("0");
            mCreditNotifyUtil.showCreditNotify("取消点赞,积分 ", notifyY);
            e.setLikeTimes(e.getLikeTimes() - 1);
        }
        // Only the grid adapter's row is redrawn, and only when that adapter exists.
        if (mListAdapter.getGridAdapter() != null) {
            mListAdapter.getGridAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public void showUserInfo(EdUserBean user) {
        mListAdapter.setUserInfo(user);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_special_topic;
    }

    @Override
    protected void onDestroy() {
        // Releases the notifier before the activity is torn down; the null check covers a destroy
        // before initViewAndData ran.
        if (mCreditNotifyUtil != null) {
            mCreditNotifyUtil.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name given to onPageStart matches the one given to onPageEnd in onPause, so the
        // time on this page is recorded.
        MobclickAgent.onPageStart("专题详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("专题详情");
        MobclickAgent.onPause(this);
    }


}
