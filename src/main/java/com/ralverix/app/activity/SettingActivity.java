/*
 * Settings screen that ties stored preferences and presenter calls to switches and rows.
 * initViewAndData fills the title and the image cache size, then attaches listeners, seeding each
 * switch from SpUtil before its change listener is set; unregistered users get the profile and
 * address rows hidden. Push status changes go through the presenter, and only changeSuc writes the
 * confirmed value to "pushStatus", while the other two switches write their keys directly. Logout
 * also goes through the presenter and ends in loginOutSuccess, which hands off to the activity
 * manager.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.GlideCacheUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.SettingPresenter;
import com.ralverix.app.presenter.contract.SettingContract;
import com.ralverix.app.reversion.activity.PermissionSettingActivity;

/**
 * 设置页面
 */

public class SettingActivity extends BaseCommonActivity<SettingPresenter> implements SettingContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.ll_permission_set)
    LinearLayout ll_permission_set;
    @BindView(R.id.ll_data_set)
    LinearLayout llDataSet;
    @BindView(R.id.tv_push)
    TextView tvPush;
    @BindView(R.id.sw_push)
    Switch swPush;
    @BindView(R.id.sw_wifi)
    Switch swWifi;
    @BindView(R.id.tv_zx)
    TextView tv_zx;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.ll_addr_set)
    LinearLayout llAddrSet;
    @BindView(R.id.sw_close_dx_push)
    Switch sw_close_dx_push;
    /**
     * Built lazily on the first tap of the clear-cache row and reused afterwards, so its confirm
     * callback is created only once.
     */
    Dialog mCacheDialog;

    @Override
    public SettingPresenter getPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public void initViewAndData() {
        initData();
        initListener();

        // Hiding only removes the rows from the layout; the click listeners attached in
        // initListener stay in place.
        if(AppStoreUtils.isUnregisterUser()){
            llDataSet.setVisibility(View.GONE);
            llAddrSet.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        ll_permission_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, PermissionSettingActivity.class);
                startActivity(intent);
            }
        });
        ivBack.setOnClickListener(view -> finish());
        tv_zx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(SettingActivity.this, DestroyIdTipActivity.class));

            }
        });
        // Tapping the row toggles the dialog: it is dismissed if it is showing, otherwise it is
        // shown.
        llClearCache.setOnClickListener(view -> {
            if (mCacheDialog == null) {
            mCacheDialog = new DialogUtil().confirmDialog(SettingActivity.this, getResources().getString(R.string.string_confirm_clear_cache), v -> {
                // Only the confirm button clears the Glide image cache and resets the label to
                // 0KB; any other view id from the dialog just closes it.
                if (v.getId() == R.id.tv_confirm) {
                    GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                    mCacheDialog.dismiss();
                    ToastUtil.showShort("缓存清理成功");
                    mTvCacheSize.setText("0KB");
                } else {
                    mCacheDialog.dismiss();
                }
            });
        }
        if(mCacheDialog.isShowing()){
            mCacheDialog.dismiss();
        }else {
            mCacheDialog.show();
        }
        });

        // The switch is set before its listener is attached, so seeding it from the stored value
        // (default true) does not write the value back.
        if (SpUtil.getBoolean("is_can_dx_push", true)) {
            sw_close_dx_push.setChecked(true);
        } else {
            sw_close_dx_push.setChecked(false);
        }
        sw_close_dx_push.setOnCheckedChangeListener((compoundButton, isChecked) -> SpUtil.putBoolean("is_can_dx_push", isChecked));

        // A missing "pushStatus" counts as 1, which shows the switch on; any other stored number
        // shows it off.
        if (SpUtil.getInt("pushStatus", 1) == 1) {
            swPush.setChecked(true);
        } else {
            swPush.setChecked(false);
        }
        // The switch flips at once, but storage is updated only later in changeSuc, not in this
        // listener.
        swPush.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                mPresenter.changePushStatus(1);
            } else {
                mPresenter.changePushStatus(0);
            }
        });
        // Defaults to on when "autoPlay" has never been stored.
        swWifi.setChecked(SpUtil.getBoolean("autoPlay", true));
        swWifi.setOnCheckedChangeListener((compoundButton, isChecked) -> SpUtil.putBoolean("autoPlay", isChecked));
        mTvLogout.setOnClickListener(view -> mPresenter.loginOut());
        llDataSet.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(SettingActivity.this, SettingMterialActivity.class);
            startActivity(intent);
        });
        llAddrSet.setOnClickListener(view -> AddrManagaActivity.start(SettingActivity.this, 0));
    }

    private void initData() {
        StatusBarUtil.setTranslucent(this, 0);
        tvTitle.setText(getResources().getString(R.string.string_setting));
        // The size text comes from GlideCacheUtil and is refreshed only when the screen is created
        // or after a confirmed clear.
        mTvCacheSize.setText(GlideCacheUtil.getInstance().getCacheSize(SettingActivity.this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void loginOutSuccess() {
        // Presenter callback after loginOut; the app-wide logout is left to MyActivityManager.
        MyActivityManager.getInstance().logoutApp();
    }

    @Override
    public void changeSuc(int pushStatus) {
        // Stores the status the presenter confirmed, so the push switch is seeded from it the next
        // time the screen opens.
        SpUtil.putInt("pushStatus", pushStatus);
    }
}
