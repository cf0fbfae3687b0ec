/*
 * Shows a screen titled "奖品收货地址" (prize delivery address) whose only action is going back. It is
 * built on the about-us presenter and view contract, so it must provide the version callback that
 * contract requires.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.VersionInfoBean;
import com.ralverix.app.presenter.AboutUsPresenter;
import com.ralverix.app.presenter.contract.AboutUsContract;

public class GiftReceiverAddressActivity extends BaseCommonActivity<AboutUsPresenter> implements AboutUsContract.View {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_receiver_address;
    }

    @Override
    public AboutUsPresenter getPresenter() {
        return new AboutUsPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTranslucent(this, 0);
        // The title text is set here in code rather than in the layout.
        tvTitle.setText("奖品收货地址");
    }

    @OnClick({
            R.id.iv_back,
    })
    public void onViewClicked(View view) {
        // Only the back icon is routed here. It calls onBackPressed so the normal back handling
        // applies.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void queryAppVersionSuc(VersionInfoBean versionInfoBean) {

    }

}
