/*
 * Lists five runtime permissions with an explanation for each and shows whether each is currently
 * granted. initData builds the rows once. initRv hands that same list to a
 * PermissionSettingAdapter. Every onResume, checkPermission re-reads the grant status into the
 * beans and redraws. Tapping any row opens the system app-details screen, and the status refreshes
 * when the user comes back.
 */
package com.ralverix.app.reversion.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.reversion.adapter.PermissionSettingAdapter;
import com.ralverix.app.reversion.bean.PermissionSettingBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限设置
 */

public class PermissionSettingActivity extends ZBaseActivity {

    /**
     * Used directly after super.onCreate, so both views must already be bound by then;
     * PermissionSettingActivity_ViewBinding fills them from iv_back and rv.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Created in initRv from onCreate, which always runs before onResume, so checkPermission can
     * call notifyDataSetChanged on it.
     */
    private PermissionSettingAdapter adapter;
    /**
     * The same list object is passed to the adapter, so isPass values written here are what the
     * adapter reads on its next bind.
     */
    private List<PermissionSettingBean> dataList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permision_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light-status-bar flag exists only from API 23, so older devices keep their default
        // status bar.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= 23) {
            // 透明状态栏 + 浅色状态栏
            StatusBarUtil.setTransparent(this);
            // Replaces the whole system UI flag set with this one flag, giving dark status bar
            // icons over the now transparent bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run before initRv, because the adapter is built with dataList; swapped, the adapter
        // would get null.
        initData();
        initRv();

    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(PermissionSettingActivity.this, LinearLayoutManager.VERTICAL, false));
        adapter = new PermissionSettingAdapter(PermissionSettingActivity.this, dataList);
        // Every row opens the same settings page; bean and position are not used to pick a
        // particular permission.
        adapter.setOnPermissionListener(new PermissionSettingAdapter.OnPermissionListener() {
            @Override
            public void onItemClick(PermissionSettingBean bean, int position) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI tells the details screen which app to show, here this one.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume, not just once, so a permission changed in system settings shows up
        // when the user returns.
        checkPermission();

    }

    /**
     * Row order is significant: checkPermission chooses the permission by list index, not by id.
     * The ids 0 to 4 only happen to match the positions.
     */
    private void initData() {
        dataList = new ArrayList<>();

        PermissionSettingBean bean1 = new PermissionSettingBean();
        bean1.id = 0;
        bean1.title = "允许访问位置权限";
        bean1.des = "我们需要获取位置信息，在部分业务场景下，地理位置是必要信息，拒绝授权可能影响正常使用。";
        dataList.add(bean1);

        PermissionSettingBean bean2 = new PermissionSettingBean();
        bean2.id = 1;
        bean2.title = "允许访问摄像头权限";
        bean2.des = "我们需要在您使用扫码、拍照等相对应服务时使用您的相机功能。";
        dataList.add(bean2);

        PermissionSettingBean bean3 = new PermissionSettingBean();
        bean3.id = 2;
        bean3.title = "允许访问相册权限";
        bean3.des = "我们需要在您使用照片及视频上传、保存等对应服务时收集您的相册信息。";
        dataList.add(bean3);

        PermissionSettingBean bean4 = new PermissionSettingBean();
        bean4.id = 3;
        bean4.title = "允许访问设备信息权限";
        bean4.des = "我们需要获取IMEI等设备信息，提供最佳的用户体验、改善我们的产品、分析我们的运营效率、统计市场占有率、改善网络和服务的安全性，以及启用您的售后保障服务。";
        dataList.add(bean4);

        PermissionSettingBean bean5 = new PermissionSettingBean();
        bean5.id = 4;
        bean5.title = "允许访问通讯录权限";
        bean5.des = "我们需要获取通讯录权限，使您在采集结果页可以将客源信息导出到通讯录，以便用户与客源通讯。";
        dataList.add(bean5);
    }

    /**
     * Sets isPass on each bean from a live permission check, chosen by index: 0 location, 1
     * camera, 2 storage, 3 phone state, 4 contacts. An index above 4 matches no case and keeps its
     * old isPass.
     */
    private void checkPermission() {
        for (int i = 0; i < dataList.size(); i++) {
            PermissionSettingBean bean = dataList.get(i);
            switch (i) {
                case 0:
                    // Only coarse location is checked; fine location is not consulted for this
                    // row.
                    int granted = ActivityCompat.checkSelfPermission(PermissionSettingActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (granted == PackageManager.PERMISSION_GRANTED) {
                        //已经授权
                        bean.isPass = true;
                    } else {
                        //未授权
                        bean.isPass = false;
                    }
                    break;
                case 1:

                    granted = ActivityCompat.checkSelfPermission(PermissionSettingActivity.this, Manifest.permission.CAMERA);
                    if (granted == PackageManager.PERMISSION_GRANTED) {
                        //已经授权
                        bean.isPass = true;
                    } else {
                        //未授权
                        bean.isPass = false;
                    }
                    break;
                case 2:

                    granted = ActivityCompat.checkSelfPermission(PermissionSettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int granted2 = ActivityCompat.checkSelfPermission(PermissionSettingActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);


                    // Both storage permissions must be granted. For example, write granted and
                    // read denied gives isPass false.
                    if (granted == PackageManager.PERMISSION_GRANTED && granted2 == PackageManager.PERMISSION_GRANTED) {
                        //已经授权
                        bean.isPass = true;
                    } else {
                        //未授权
                        bean.isPass = false;
                    }
                    break;
                case 3:

                    granted = ActivityCompat.checkSelfPermission(PermissionSettingActivity.this, Manifest.permission.READ_PHONE_STATE);
                    if (granted == PackageManager.PERMISSION_GRANTED) {
                        //已经授权
                        bean.isPass = true;
                    } else {
                        //未授权
                        bean.isPass = false;
                    }

                    break;
                case 4:

                    granted = ActivityCompat.checkSelfPermission(PermissionSettingActivity.this, Manifest.permission.READ_CONTACTS);
                    if (granted == PackageManager.PERMISSION_GRANTED) {
                        //已经授权
                        bean.isPass = true;
                    } else {
                        //未授权
                        bean.isPass = false;
                    }
                    break;
            }
        }

        // Refreshes every row at once, since any of the five statuses may have changed.
        adapter.notifyDataSetChanged();
    }
}
