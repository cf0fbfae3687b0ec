/*
 * Hosts a single FNMeetingGWFragment for the "activityId" extra under a fixed title, with a back
 * icon that finishes the activity. The fragment is added only on first creation. After a
 * recreation, the fragment manager restores the one already added.
 */
package com.ralverix.app.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.fragment.FNMeetingGWFragment;

public class FNMeetingMyGWActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        // The views are used right after super.onCreate, so they must already be bound by the time
        // it returns.
        ivBack.setOnClickListener(v -> finish());
        tvTitle.setText("我的感悟");

        // A null bundle means first creation. On recreation the fragment is already restored, and
        // adding it again would stack a second copy in flContent.
        if (savedInstanceState == null) {
            FNMeetingGWFragment meetingGWFragment =
                    FNMeetingGWFragment.newInstance(getIntent().getStringExtra("activityId"),"current");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flContent,meetingGWFragment).show(meetingGWFragment).commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fn_meeting_my_gw;
    }
}
