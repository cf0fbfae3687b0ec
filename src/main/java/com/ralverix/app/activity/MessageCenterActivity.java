/*
 * Shows one row per message kind with its unread count and links each row to the matching
 * MessageActivity tab. The count request is made in onResume, so the numbers are fetched again
 * whenever the screen comes back, for instance after reading messages. The answer arrives in
 * showMessageNum, which passes each count through showCount.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.MessageCenterBean;
import com.ralverix.app.presenter.MessageCenterPresenter;
import com.ralverix.app.presenter.contract.MessageCenterContract;

/**
 * 消息中心: one row per message kind (系统通知, 经销商, 销售看板, 数字门店) with its unread count;
 * a row opens MessageActivity on that tab. Counts are fetched again each time the screen shows.
 */
public class MessageCenterActivity extends BaseCommonActivity<MessageCenterPresenter> implements MessageCenterContract.View {

    /**
     * Badge views, one per row, filled by showMessageNum.
     */
    private TextView tvAppCount;
    private TextView tvAgentCount;
    private TextView tvBiCount;
    private TextView tvStoreCount;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageCenterActivity.class));
    }

    @Override
    public MessageCenterPresenter getPresenter() {
        return new MessageCenterPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initViewAndData() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("消息中心");
        tvAppCount = findViewById(R.id.tv_app_count);
        tvAgentCount = findViewById(R.id.tv_agent_count);
        tvBiCount = findViewById(R.id.tv_bi_count);
        tvStoreCount = findViewById(R.id.tv_store_count);
        LinearLayout llApp = findViewById(R.id.ll_app);
        LinearLayout llAgent = findViewById(R.id.ll_agent);
        LinearLayout llBi = findViewById(R.id.ll_bi);
        LinearLayout llStore = findViewById(R.id.ll_store);
        // The indexes 0 to 3 match the tab order MessageActivity defines.
        llApp.setOnClickListener(v -> MessageActivity.start(this, 0));
        llAgent.setOnClickListener(v -> MessageActivity.start(this, 1));
        llBi.setOnClickListener(v -> MessageActivity.start(this, 2));
        llStore.setOnClickListener(v -> MessageActivity.start(this, 3));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.requsetMessageNum();
    }

    @Override
    public void showMessageNum(MessageCenterBean messageCenterBean) {
        // A null answer leaves the previous counts on screen.
        if (messageCenterBean == null) {
            return;
        }
        showCount(tvAppCount, messageCenterBean.getAppCount());
        showCount(tvAgentCount, messageCenterBean.getAgentCount());
        showCount(tvBiCount, messageCenterBean.getBiCount());
        showCount(tvStoreCount, messageCenterBean.getStoreCount());
    }

    /**
     * Example: 0 hides the badge, 42 shows 42 and 150 shows 99+; the text is set even while
     * hidden, so it is current when the badge reappears.
     */
    private static void showCount(TextView tv, int count) {
        tv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tv.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
