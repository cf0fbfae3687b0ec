/*
 * Runs a QR code scanner screen. The ZBar camera view reports decoded text to this activity
 * through the QRCodeView.Delegate callbacks, and the integer "type" extra decides whether that
 * text is routed to another screen or handed back to the caller. The camera preview starts only
 * once the camera permission is held. It is checked again on every onStart and stopped in onStop,
 * so leaving and returning restarts it. The photo album button asks for read storage permission,
 * opens PhotoWallActivity for request code 107, and feeds the first chosen picture's path back
 * into the same view for decoding, so album images reach the same success callback as live scans.
 */
package com.ralverix.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;

import java.util.ArrayList;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {


    @BindView(R.id.zbarview)
    ZBarView mQRCodeView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_photo_album)
    TextView mTvPhotoAlbum;

    /**
     * Request code matched in onRequestPermissionsResult to start the camera preview once the
     * camera permission is granted.
     */
    private static final int REQ_CODE_CAMERA_PERMISSION = 100;
    /**
     * Request code for the storage permission; a grant opens the album picker.
     */
    private static final int PERMISSIONS_EXTERNAL_STORAGE = 801;
    /**
     * Selects how onScanQRCodeSuccess handles a result. 0, also the default when the extra is
     * absent, routes known links; 1 returns the raw text with result code 1002; any other value
     * leaves the screen open without acting on the text.
     */
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);

        type = getIntent().getIntExtra("type", 0);

        // Registering the delegate before the camera starts in onStart ensures scan results and
        // camera errors reach this activity.
        mQRCodeView.setDelegate(this);

        initListener();
    }

    private void initListener() {
        mIvBack.setOnClickListener(v -> onBackPressed());
        // The dialog only asks for permission. The picker itself is opened from
        // onRequestPermissionsResult after a grant, so a denial ends with a toast instead.
        mTvPhotoAlbum.setOnClickListener(v -> {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ScanActivity.this);
            alertDialog.setTitle("温馨提示")
                    .setMessage("示例应用使用相册功能需要存储权限,请允许！")
                    .setPositiveButton("同意", (dialog, which) -> {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSIONS_EXTERNAL_STORAGE);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            alertDialog.create().show();
        });
    }

    /**
     * Handles both live scans and album decodes. With type 0 the text is matched against agent
     * profile and register link prefixes in order. The match uses contains, not startsWith, and
     * replace removes every occurrence of the prefix, so the agent prefix followed by 42 yields
     * userId 42, while any text before the prefix stays in the value. Register links return the
     * remainder as inviteCode with RESULT_OK. Unmatched text is only toasted, and the screen stays
     * open.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        // Vibrates before the text is checked, so an empty decode still gives feedback.
        vibrate();
        if (!TextUtils.isEmpty(result)) {
            if (type == 0) {
                if (result.contains("http://cx.example/agent/")) {
                    String userId = result.replace("http://cx.example/agent/", "");
                    Intent intent1;
                    // When the scanned id equals the stored userId, the intent carries no userId
                    // extra; both branches open the same activity.
                    if (SpUtil.getString("userId").equals(userId)) {
                        intent1 = new Intent(this, HomePageOfOtherActivity.class);
                    } else {
                        intent1 = new Intent(this, HomePageOfOtherActivity.class);
                        intent1.putExtra("userId", userId);
                    }
                    // finish after launching, so back from the profile screen skips the scanner.
                    startActivity(intent1);
                    finish();
                } else if (result.contains("https://cx.example/agent/")) {
                    String userId = result.replace("https://cx.example/agent/", "");
                    Intent intent1;
                    if (SpUtil.getString("userId").equals(userId)) {
                        intent1 = new Intent(this, HomePageOfOtherActivity.class);
                    } else {
                        intent1 = new Intent(this, HomePageOfOtherActivity.class);
                        intent1.putExtra("userId", userId);
                    }
                    startActivity(intent1);
                    finish();
                } else if (result.contains(HttpUrlsConstants.BaseDaiLiUrl + "register/")) {
                    String inviteCode = result.replace(HttpUrlsConstants.BaseDaiLiUrl + "register/", "");
                    // Reuses the launching intent as the result data, so any extras it came with
                    // are returned alongside inviteCode.
                    setResult(RESULT_OK, getIntent().putExtra("inviteCode", inviteCode));
                    finish();
                } else if (result.contains("https://bms.example/register/")) {
                    String inviteCode = result.replace("https://bms.example/register/", "");
                    setResult(RESULT_OK, getIntent().putExtra("inviteCode", inviteCode));
                    finish();
                } else if (result.contains("https://ams.example/register/")) {
                    String inviteCode = result.replace("https://ams.example/register/", "");
                    setResult(RESULT_OK, getIntent().putExtra("inviteCode", inviteCode));
                    finish();
                } else {
                    ToastUtil.showShort(result);
                }
            } else if (1 == type) {
                Intent intent = getIntent();
                intent.putExtra("data", result);
                // Type 1 returns the raw text under "data" with the custom result code 1002
                // instead of RESULT_OK, so callers must check for 1002.
                setResult(1002, intent);
                finish();
            }
        } else {
            // Reached for null or empty text, such as an album picture with no readable code.
            ToastUtil.showShort("未识别到二维码");
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtil.showShort("识别错误");
    }


    /**
     * Runs on every return to the foreground because onStop releases the camera. Without the
     * permission it shows a dialog: accept requests the permission, and the preview then starts
     * from onRequestPermissionsResult; cancel closes the screen. With the permission, scanning
     * starts at once.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ScanActivity.this);
            alertDialog.setTitle("温馨提示")
                    .setMessage("示例应用使用扫一扫二维码功能需要相机权限,请允许！")
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ScanActivity.this, new String[]{Manifest.permission.CAMERA}, REQ_CODE_CAMERA_PERMISSION);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            alertDialog.create().show();
        } else {
            startScan();
        }
    }

    /**
     * The camera is opened first, then the scan frame is drawn and recognition begins on preview
     * frames.
     */
    private void startScan() {
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        // Releases the camera whenever the screen is no longer visible; onStart reopens it.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Frees the scan view's own resources before the activity is torn down.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds.
        vibrator.vibrate(200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 107 is the request code used when PhotoWallActivity starts after the storage grant. Only
        // the first picture in imgList is decoded, and a null or empty list is ignored.
        if (requestCode == 107 && data != null) {
            ArrayList<PicMediaEntity> imgList = (ArrayList<PicMediaEntity>) data.getSerializableExtra("imgList");

            if (imgList != null && imgList.size() > 0) {
                String picturePath = imgList.get(0).getLocalPath();
                mQRCodeView.decodeQRCode(picturePath);
            }
        }
    }

    /**
     * Each request asks for a single permission, so only grantResults[0] is checked. An empty
     * array, as when the request is interrupted, counts as a denial. A camera denial leaves the
     * screen open with no preview and shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CODE_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                ToastUtil.showLong(R.string.camera_permission_required);
            }
        }
        if (requestCode == PERMISSIONS_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(this, PhotoWallActivity.class), 107);
            } else {
                ToastUtil.showLong("本功能需要存储权限.");
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
