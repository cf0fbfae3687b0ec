/*
 * Shows the running version and, when the check-update row is tapped, asks the presenter for the
 * server's latest version; the answer comes back through queryAppVersionSuc. That method compares
 * the server's version number with the installed version name through VersionUtils.needUpdateApk.
 * It then either toasts that the app is current or builds the update dialog, whose confirm button
 * hands the download URL to DownloadApkService. The dialog is kept in a field so onDestroy can
 * dismiss it if it is still showing.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.VersionInfoBean;
import com.ralverix.app.lib.utils.ApplicationUtils;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.AboutUsPresenter;
import com.ralverix.app.presenter.contract.AboutUsContract;
import com.ralverix.app.reversion.utils.VersionUtils;
import com.ralverix.app.service.DownloadApkService;

/**
 * 关于我们: shows the installed version and checks the server for a newer one. A newer version
 * with a download URL offers the update dialog, whose confirm starts DownloadApkService.
 */
public class AboutUsActivity extends BaseCommonActivity<AboutUsPresenter> implements AboutUsContract.View {

    /**
     * Held so the click handler and onDestroy can dismiss it; replaced each time a newer version
     * is reported.
     */
    private Dialog mUpdateDialog;

    @Override
    public AboutUsPresenter getPresenter() {
        return new AboutUsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initViewAndData() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("关于我们");
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText("V" + ApplicationUtils.getAppVersionName());
        LinearLayout llCheckUpdate = findViewById(R.id.ll_check_update);
        llCheckUpdate.setOnClickListener(v -> mPresenter.queryAppVersion());
    }

    @Override
    public void queryAppVersionSuc(VersionInfoBean bean) {
        String current = ApplicationUtils.getAppVersionName();
        // An empty URL counts as no update even when the number is newer, since there would be
        // nothing to download.
        if (TextUtils.isEmpty(bean.getUrl()) || !VersionUtils.needUpdateApk(bean.getNo(), current)) {
            ToastUtil.showShort("当前已是最新版本");
            return;
        }
        // The handler gets every click the dialog passes in: only tv_confirm starts the download,
        // and the dialog is dismissed in every case.
        mUpdateDialog = new DialogUtil().updateAppDialog(this, bean.getNo(), bean.getContent(), "以后再说", view -> {
            if (view.getId() == R.id.tv_confirm) {
                Intent intent = new Intent(AboutUsActivity.this, DownloadApkService.class);
                intent.putExtra("url", bean.getUrl());
                startService(intent);
                ToastUtil.showShort("正在下载新版本");
            }
            mUpdateDialog.dismiss();
        });
        mUpdateDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Closing a still-showing dialog before the activity goes keeps its window from outliving
        // the activity.
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
        super.onDestroy();
    }
}
