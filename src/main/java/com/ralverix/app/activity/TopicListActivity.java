/*
 * Shows a list of topics from TopicListPresenter and returns the tapped one to the calling screen.
 * initViewAndData sets up the list and asks for data. The presenter answers through showHotData,
 * which adds a leading entry for joining no topic, builds the adapter and sets a click handler
 * that ends the screen with a result.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.TopicListAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.HotBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.presenter.TopicListPresenter;
import com.ralverix.app.presenter.contract.TopicListContract;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;

import java.util.List;

public class TopicListActivity extends BaseCommonActivity<TopicListPresenter> implements TopicListContract.View {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    private TopicListAdapter mAdapter;

    @Override
    public TopicListPresenter getPresenter() {
        return new TopicListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_layout;
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTranslucent(this, 0);
        mTvTitle.setText(getResources().getString(R.string.content_topic_list_title));

        initRv();

        mIvBack.setOnClickListener(v -> finish());
        mPresenter.requestHotData();
    }

    private void initRv() {
        // Pull-to-refresh is turned off, so the list loads once per screen.
        mRefresh.setEnabled(false);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
    }

    @Override
    public void showHotData(List<HotBean> data) {
        HotBean hotBean = new HotBean();
        hotBean.setTitle(getResources().getString(R.string.content_topic_join_nothing));
        // Adds a placeholder titled from content_topic_join_nothing at index 0, so the received
        // list must be non-null and modifiable. For example, 3 topics from the server become 4
        // rows, and position 1 is the first server topic.
        data.add(0, hotBean);
        mAdapter = new TopicListAdapter(data);
        mRv.setAdapter(mAdapter);
        mRv.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_eee), -1, DensityUtil.dip2px(this, 1)));
        mAdapter.setOnItemClickListener(((adapter, view, position) -> {
            Intent intent = new Intent();
            // The caller reads topicId and activityName from the RESULT_OK intent. For the
            // placeholder row, these come from a HotBean that has only its title set.
            intent.putExtra("topicId",data.get(position).getActivityId());
            intent.putExtra("activityName",data.get(position).getTitle());
            setResult(RESULT_OK,intent);
            finish();
        }));
    }
}
