/*
 * Collects identity-card photos for a real-name check and submits them as records. Each of the
 * three image views opens a camera screen under its own request code, and that screen writes to a
 * fixed file in app storage. On return the file is uploaded, the returned URL is kept and the
 * local image is shown. Finish requires front and back URLs and submits them as one record. When
 * that succeeds, a second record with the handheld photo is sent if one was uploaded, and the
 * screen closes with result 111 after the last success.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.utils.UploadPicUtils;
import com.ralverix.app.presenter.RealRecordPresenter;
import com.ralverix.app.presenter.contract.RealRecordContract;

import java.io.File;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameAuthenticationActivity extends BaseCommonActivity<RealRecordPresenter> implements RealRecordContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ivIdCardRightSide)
    ImageView ivIdCardRightSide;
    @BindView(R.id.ivIdCardWrongSide)
    ImageView ivIdCardWrongSide;
    @BindView(R.id.ivIdCardBothSide)
    ImageView ivIdCardBothSide;
    /**
     * Server URLs of the uploaded photos. Each stays null until its upload succeeds, and the
     * finish checks test exactly that.
     */
    private String mFileRightPicSource;
    private String mFileWrongPicSource;
    private String mFileBothPicSource;
    /**
     * Set true when the handheld-photo record is sent, so the next success closes the screen
     * instead of sending that record again.
     */
    private boolean isUploadPhoto = false;//是否上传了手持身份证件照


    @Override
    public RealRecordPresenter getPresenter() {
        return new RealRecordPresenter(this);
    }

    @Override
    public void initViewAndData() {
        tvTitle.setText("资料完善");
    }

    @OnClick({R.id.ivIdCardRightSide, R.id.ivIdCardWrongSide, R.id.ivIdCardBothSide, R.id.btnFinish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivIdCardRightSide://正面照
                // Request codes pair each capture with its file: 103 front, 104 back, 102
                // handheld. onActivityResult must use the same pairs.
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                    new File(mContext.getFilesDir(), "rightPic.jpg").getAbsolutePath());
                intent.putExtra("contentType",
                    "general");
                startActivityForResult(intent, 103);
                break;
            case R.id.ivIdCardWrongSide://身份证反面照
                Intent intent1 = new Intent(this, CameraActivity.class);
                intent1.putExtra("outputFilePath",
                        new File(mContext.getFilesDir(), "wrongPic.jpg").getAbsolutePath());
                intent1.putExtra("contentType",
                        "general");
                startActivityForResult(intent1, 104);
                break;
            case R.id.ivIdCardBothSide://手持身份证件照
                Intent intent2 = new Intent(this, CameraActivity.class);
                intent2.putExtra("outputFilePath",
                        new File(mContext.getFilesDir(), "personWithCard.jpg").getAbsolutePath());
                intent2.putExtra("contentType",
                        "general");
                startActivityForResult(intent2, 102);
                break;
            case R.id.btnFinish:
                // Front and back are mandatory. The handheld photo is optional and is handled
                // after this record succeeds.
                if (TextUtils.isEmpty(mFileRightPicSource)) {
                    ToastUtil.showShort("请完善正面照信息");
                    return;
                }
                if (TextUtils.isEmpty(mFileWrongPicSource)) {
                    ToastUtil.showShort("请完善反面照信息");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", getIntent().getStringExtra("userId"));
                    jsonObject.put("recordType", "idcard");
                    jsonObject.put("label", "身份证正反面");
                    // Both URLs go into one field, front first, separated by a comma.
                    jsonObject.put("source", mFileRightPicSource + "," + mFileWrongPicSource);
                    mPresenter.realRecord(jsonObject);
                    // Reset so that this record's success is treated as the first step, even if a
                    // handheld record was sent earlier.
                    isUploadPhoto = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful capture that returns data triggers an upload; a cancel or an unknown
        // code does nothing. The front capture also requires contentType "general", while the back
        // and handheld captures accept any non-empty value.
        if (data != null && requestCode == 103 && resultCode == RESULT_OK) {
            String contentType = data.getStringExtra("contentType");
            if (!TextUtils.isEmpty(contentType) && "general".equals(contentType)) {
                String localPath = new File(mContext.getFilesDir(), "rightPic.jpg").getAbsolutePath();

                uploadPic(localPath, 1);

            }
        } else if (data != null && requestCode == 104 && resultCode == RESULT_OK) {
            String contentType = data.getStringExtra("contentType");
            if (!TextUtils.isEmpty(contentType)) {
                String localPath = new File(mContext.getFilesDir(), "wrongPic.jpg").getAbsolutePath();

                uploadPic(localPath, 2);

            }
        } else if (data != null && requestCode == 102 && resultCode == RESULT_OK) {
            String contentType = data.getStringExtra("contentType");
            if (!TextUtils.isEmpty(contentType)) {
                String localPath = new File(mContext.getFilesDir(), "personWithCard.jpg").getAbsolutePath();

                uploadPic(localPath, 3);

            }
        }
    }

    /**
     * Uploads the file at localPath. On success, type selects the slot (1 front, 2 back, 3
     * handheld); the URL is stored there and the local file is displayed.
     */
    private void uploadPic(final String localPath, final int type) {
        //上传图片
        new UploadPicUtils().uploadPics(localPath, this)
            .setOnUploadFinishedListener(new UploadPicUtils.OnUploadFinishedListener() {
                @Override
                public void uploadFail() {
                }

                @Override
                public void uploadSuc(String url) {
                    //图片上传成功后显示本地图片
                    switch (type) {
                        case 1:
                            mFileRightPicSource = url;
                            // Caches are skipped because every capture reuses the same path, so a
                            // cached image for that path could be an earlier photo.
                            Glide.with(RealNameAuthenticationActivity.this).load(localPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivIdCardRightSide);
                            break;
                        case 2:
                            mFileWrongPicSource = url;
                            Glide.with(RealNameAuthenticationActivity.this).load(localPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivIdCardWrongSide);
                            break;
                        case 3:
                            mFileBothPicSource = url;
                            Glide.with(RealNameAuthenticationActivity.this).load(localPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivIdCardBothSide);
                            break;
                    }
                }
            });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    public void realRecordSuc(ResponseBody responseBody) {
        // Second step done: the handheld record has succeeded.
        if (isUploadPhoto) {
            setResult(111);
            finish();
            return;
        }
        // First step done. The handheld photo is sent if one was uploaded; otherwise the screen
        // closes now.
        if (!TextUtils.isEmpty(mFileBothPicSource)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId", getIntent().getStringExtra("userId"));
                jsonObject.put("recordType", "photo");
                jsonObject.put("label", "手持身份证证件照");
                jsonObject.put("source", mFileBothPicSource);
                mPresenter.realRecord(jsonObject);
                isUploadPhoto = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no handheld photo, the card record alone completes the flow.
            setResult(111);
            finish();
        }
    }
}
