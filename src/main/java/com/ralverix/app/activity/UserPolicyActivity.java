/*
 * Shows either the user agreement or the privacy policy. On setup it asks the presenter for one of
 * them, and the presenter answers through showPage with a title, an update time and a rich-text
 * body that RichText renders into a text view. The rendered content is bound to this activity and
 * cleared again in onDestroy.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.presenter.UserPolicyPresenter;
import com.ralverix.app.presenter.contract.UserPolicyContract;
import com.zzhoujay.richtext.RichText;

public class UserPolicyActivity extends BaseCommonActivity<UserPolicyPresenter> implements UserPolicyContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_part_two)
    TextView tvPartTwo;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_policy;
    }

    @Override
    public UserPolicyPresenter getPresenter() {
        return new UserPolicyPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.notTooWhite), 0);
        // Only a protocol extra exactly equal to this literal loads the user agreement; a null
        // intent, a missing extra or any other value falls through to the privacy policy.
        if (getIntent() != null && "用户协议".equals(getIntent().getStringExtra("protocol"))) {
            mPresenter.getUserPolicy();
        } else {
            mPresenter.getPrivacyPolicy();
        }

        RichText.initCacheDir(this);

        ivBack.setOnClickListener(v -> finish());

        // Whether the update time line shows at all is decided by AppStoreUtils.showPolicyTime,
        // independent of which policy is loaded.
        if (AppStoreUtils.showPolicyTime()) tvTime.setVisibility(View.VISIBLE);
        else tvTime.setVisibility(View.GONE);
    }

    @Override
    public void showPage(String title, String time, String content) {
        // A null title is shown as empty text rather than passed to the view.
        tvTitle.setText(title == null ? "" : title);
        tvTime.setText("更新时间 : " + time);
        // Binding the render to this activity is what RichText.clear(this) in onDestroy releases.
        RichText.from(content).bind(this).into(tvPartTwo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RichText.clear(this);
    }
}
