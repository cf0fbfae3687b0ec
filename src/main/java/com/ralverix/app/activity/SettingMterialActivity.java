/*
 * Profile editing screen: it shows the stored nickname, user id and avatar, lets the user pick and
 * crop one photo, and submits the nickname and picture path. Picking goes through
 * PhotoWallActivity with request 100, which fills imgList and starts cropping with request 15; the
 * crop result replaces the first entry's path and sets mHeadImageLocalPath. Save writes a
 * SettingUpdateProEntity with save(), starts SettingUpdateProService and waits behind a progress
 * dialog. A broadcast with action "个人信息更新完成" carries a result type to SettingUpdateReceiver, which
 * is registered in initView and unregistered in onDestroy.
 */
package com.ralverix.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.hubert.guide.util.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.constants.NormalConstants;
import com.ralverix.app.entity.SettingUpdateProEntity;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.lib.utils.FileUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.service.SettingUpdateProService;
import com.ralverix.app.widget.CustomProgressDialog;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人信息设置页面
 */

public class SettingMterialActivity extends BaseActivity {
    @BindView(R.id.iv_setting_protrait)
    ImageView mIvProtrait;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.et_nickname)
    EditText mEtNickname;
    @BindView(R.id.tv_setting_level)
    TextView mTvAgentLevel;
    @BindView(R.id.tv_setting_number)
    TextView mTvAgentNumber;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.ll_scan)
    LinearLayout mLlScan;
    @BindView(R.id.txt_user_id_desc)
    TextView txtUserIdDesc;
    @BindView(R.id.tv_zx)
    TextView tv_zx;


    /**
     * Shown when a save starts and dismissed only by the receiver, for either handled result type.
     */
    private CustomProgressDialog mDialog;
    /**
     * Reused across saves; its path and nickname are overwritten each time before save().
     */
    private SettingUpdateProEntity mEntity;
    /**
     * Holds the picked photos; with maxPhotoNum set to 1, only entry 0 goes through cropping.
     */
    private ArrayList<SettingUpdateProEntity> imgList = new ArrayList<>();
    private SettingUpdateReceiver mSettingUpdateReceiver;
    /**
     * Empty until a crop succeeds, and reset on every pick result, so a cancelled pick leaves the
     * stored avatar unchanged after a save.
     */
    private String mHeadImageLocalPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);
        mDialog = new CustomProgressDialog(SettingMterialActivity.this, R.style.MyDialog);
        mSettingUpdateReceiver = new SettingUpdateReceiver();
        // Registration must stay paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mSettingUpdateReceiver, new IntentFilter("个人信息更新完成"));

        mTvSave.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getString(R.string.string_source_setting));

        if (AppUtils.isEmployee()) {
            txtUserIdDesc.setText(R.string.user_id);
        }

        // Prefills the stored name, puts the cursor at its end and shows the clear icon because
        // the field is not empty.
        if (!TextUtils.isEmpty(SpUtil.getString("username"))) {
            mEtNickname.setText(SpUtil.getString("username"));
            mEtNickname.setSelection(SpUtil.getString("username").length());
            mIvClear.setVisibility(View.VISIBLE);
        }
        // The displayed number is a fixed prefix followed by the stored user id.
        mTvAgentNumber.setText("ralverix-" + SpUtil.getString("userId"));
        // Loads the stored avatar into a circle crop, falling back to the default head icon on
        // error.
        Glide.with(this).load(SpUtil.getString("avatar")).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(mIvProtrait);
        //EditText的监听
        mEtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the clear icon visible exactly when the field has text.
                if (s.toString().length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });
        mIvClear.setOnClickListener(view -> mEtNickname.setText(""));
        mIvBack.setOnClickListener(view -> finish());
        mLlScan.setOnClickListener(view -> startActivity(new Intent(SettingMterialActivity.this, MyScanCodeActivity.class)));
        mTvSave.setOnClickListener(view -> {
            // An empty nickname stops the save with a toast; whitespace-only text passes this
            // check.
            if (TextUtils.isEmpty(mEtNickname.getText().toString())) {
                ToastUtil.showShort(R.string.setting_et_nickname);
                return;
            }

            // Joins every picture path with a trailing comma, e.g. a.png and b.png give
            // "a.png,b.png,"; the last comma is cut below.
            StringBuilder sb = new StringBuilder();
            if (imgList.size() > 0) {
            for (SettingUpdateProEntity entity : imgList) {
                sb.append(entity.getPicPath() + ",");
            }
        }
        if (null == mEntity) {
            mEntity = new SettingUpdateProEntity();
        }
        // With no picture picked the path is set to empty, so only the nickname changes.
        if (TextUtils.isEmpty(sb)) {
            mEntity.setPicPath("");
        } else {
            String picpaths = sb.toString().substring(0, sb.length() - 1);
            // sb is non-empty here, so cutting length minus one removes exactly the final comma.
            mEntity.setPicPath(sb.toString().substring(0, sb.length() - 1));
        }
        mEntity.setNickname(mEtNickname.getText().toString());
        mEntity.save();
        Intent intent = new Intent(this, SettingUpdateProService.class);
        startService(intent);
        // The dialog stays up until the update broadcast arrives.
        mDialog.show();
    });
        mIvProtrait.setOnClickListener(view -> {
        Intent intent = new Intent(SettingMterialActivity.this, PhotoWallActivity.class);
        // Limits the picker to one photo; request code 100 routes its result to the pick branch of
        // onActivityResult.
        intent.putExtra("maxPhotoNum", 1);
        startActivityForResult(intent, 100);
    });

        tv_zx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingMterialActivity.this, DestroyIdTipActivity.class));
            }
        });
}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            //处理头像选择的回调
            imgList.clear();
            mHeadImageLocalPath = "";
            if (resultCode == RESULT_OK) {
                ArrayList<PicMediaEntity> images = (ArrayList<PicMediaEntity>) data.getSerializableExtra("imgList");
                if (images != null && images.size() > 0) {
                    for (PicMediaEntity entity : images) {
                        SettingUpdateProEntity settingUpdateProEntity = new SettingUpdateProEntity();
                        settingUpdateProEntity.setPicPath(entity.getLocalPath());
                        imgList.add(settingUpdateProEntity);
                    }
                    //对头像进行剪切操作
                    String url = imgList.get(0).getPicPath();
                    if (!TextUtils.isEmpty(url)) {
                        // false makes cutWithUCrop empty the output folder before writing the new
                        // crop.
                        cutWithUCrop(url, false);
                    }
                }
            }
        } else if (requestCode == 15) {
            //处理头像剪切的回调
            if (resultCode == RESULT_OK) {
                // The crop output URI becomes a file path that is shown in the portrait and
                // written over the first imgList entry, so the next save sends the cropped path.
                Uri resultUri = UCrop.getOutput(data);
                mHeadImageLocalPath = FileUtils.getPathAbove19(SettingMterialActivity.this, resultUri);
                Glide.with(this).load(mHeadImageLocalPath).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(mIvProtrait);
                imgList.get(0).setPicPath(mHeadImageLocalPath);
            }
        }
    }


    /**
     * 剪切图片
     */
    private void cutWithUCrop(String path, boolean fromCapture) {
        // Both values come from the screen width, so the crop frame is square, e.g. 1080 by 1080
        // on a screen 1080 pixels wide, and the output is capped at that size.
        int viewWidth = DeviceInfo.getScreenW(getApplicationContext());
        int viewHeight = DeviceInfo.getScreenW(getApplicationContext());
        String path_out = NormalConstants.HEAD_AFTER_SHEAR_DIR;
        // The parent folder is created first because mkdir makes only one directory level.
        File dirCrop = new File(FileUtils.Ralverix_DIR);
        if (!dirCrop.exists()) {
            boolean res = dirCrop.mkdir();
            LogUtil.i("res: " + res);
        }
        File dirCrop2 = new File(path_out);
        if (!dirCrop2.exists()) {
            boolean res = dirCrop2.mkdir();
            LogUtil.i("res: " + res);
        }
        // For non-camera sources, earlier crops in the output folder are deleted before writing
        // the new one.
        if (!fromCapture) {
            FileUtils.deleteFiles(path_out);
        }
        // A time-based file name keeps each crop output distinct.
        String path_out_unique = dirCrop2.getPath() + File.separator + System.currentTimeMillis() + ".png";
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.showShort("文件不存在");
        }
        Intent intent = UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(path_out_unique)))
                .withAspectRatio(viewWidth, viewHeight)
                .withMaxResultSize(viewWidth, viewHeight)
                .getIntent(SettingMterialActivity.this);
        // The UCrop intent keeps its extras but is redirected to MyCropActivity; request 15 routes
        // its result to the crop branch.
        intent.setClass(SettingMterialActivity.this, MyCropActivity.class);
        startActivityForResult(intent, 15);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the receiver does not outlive the activity.
        unregisterReceiver(mSettingUpdateReceiver);
    }


    class SettingUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "成功" and "失败" types are handled; any other type leaves the dialog open.
            String type = intent.getStringExtra("type");
            switch (type) {
                case "成功":
                    // On "成功" the nickname text is stored, the avatar is replaced only if a crop
                    // was made, and the screen closes.
                    SpUtil.putString("username", mEtNickname.getText().toString());
                    if (!TextUtils.isEmpty(mHeadImageLocalPath)) {
                        SpUtil.putString("avatar", mHeadImageLocalPath);
                    }
                    mDialog.dismiss();
                    finish();
                    break;
                case "失败":
                    // On "失败" only the dialog closes, leaving the screen open so the user can save
                    // again.
                    mDialog.dismiss();
                    break;
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_mterial;
    }
}
