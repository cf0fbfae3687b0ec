/*
 * Shows the signed-in user's avatar, name and a personal QR code, and opens the scanner on
 * request, reading the stored avatar, username and userId from SpUtil. On create, the header is
 * filled and the avatar is fetched a second time as a bitmap. That bitmap is framed on a white
 * square by bg2WhiteBitmap and passed to createScanCode, which encodes a link ending in the userId
 * with the bitmap as logo and shows the result in mIvScanCode. The scan button checks camera and
 * audio permissions and either opens ScanActivity directly or first explains the need in a dialog.
 */
package com.ralverix.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.GlideRoundTransform;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;

public class MyScanCodeActivity extends BaseActivity {


    @BindView(R.id.ivHead)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_scan_code)
    ImageView mIvScanCode;
    @BindView(R.id.scan)
    ImageView mScan;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_scan_code;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        initDate();
        obtainAvatarBitmap();
    }

    private void initDate() {
        // A missing or failing avatar falls back to the default head icon.
        Glide.with(this)
                .load(SpUtil.getString("avatar"))
                .error(R.mipmap.default_head_icon)
                .apply(RequestOptions.circleCropTransform())
                .into(mIvHead);
        mTvName.setText(SpUtil.getString("username"));
        mIvBack.setOnClickListener(v -> finish());
        mScan.setOnClickListener(v -> {
            String[] per = new String[]{
                    "android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO"
            };
            // The dialog is skipped only when both permissions are already held. Otherwise the
            // explanation comes first, and the system request starts only after the positive
            // button is pressed.
            if (!AndPermission.hasPermissions(this, per)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示")
                        .setMessage("青禾课堂使用扫描功能需要相机与录音权限,请允许！")
                        .setPositiveButton("同意", (dialog, which) -> {
                            AndPermission.with(this)
                                    .runtime()
                                    .permission(per)
                                    .onGranted(permissions -> {
                                        startActivity(new Intent(this, ScanActivity.class));
                                    })
                                    .onDenied(data -> {
                                        ToastUtil.showShort("申请相机权限失败");
                                    })
                                    .start();

                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                startActivity(new Intent(this, ScanActivity.class));
            }
        });
    }

    /**
     * Loads the avatar as a bitmap with its corners rounded by GlideRoundTransform(12), into a
     * custom target rather than a view so the pixels can be reworked before use.
     */
    private void obtainAvatarBitmap() {

        // The QR code is built once this bitmap arrives. If the avatar fails to load, the code
        // is built without a logo.
        Glide.with(this).asBitmap()
                .skipMemoryCache(false)
                .load(SpUtil.getString("avatar"))
                .transform(new GlideRoundTransform(12))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        bg2WhiteBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        createScanCode(null);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Builds a square whose side is the avatar's shorter side plus 100 dp and draws the avatar
     * offset by half that padding. For example, a 200x300 px avatar on a screen where 100 dp is
     * 300 px gives a 500x500 bitmap with the avatar drawn at (150,150).
     */
    public void bg2WhiteBitmap(Bitmap mBitmap) {
        Bitmap bitmap;
        if (mBitmap.getWidth() < mBitmap.getHeight()) {
            bitmap = Bitmap.createBitmap(mBitmap.getWidth() + DensityUtil.dip2px(this, 100), mBitmap.getWidth() + DensityUtil.dip2px(this, 100), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(mBitmap.getHeight() + DensityUtil.dip2px(this, 100), mBitmap.getHeight() + DensityUtil.dip2px(this, 100), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // Starts fully transparent so the later DST_ATOP pass can tell avatar pixels from empty
        // ones.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        float offset = DensityUtil.dip2px(this, 100) / 2;
        canvas.drawBitmap(mBitmap, offset, offset, paint);
        // With DST_ATOP, the white rectangle shows only where the canvas is still transparent and
        // keeps the avatar where it is opaque. The padding and the corners left transparent by the
        // rounding therefore turn white.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);

        createScanCode(bitmap);
    }

    private void createScanCode(Bitmap bitmap) {
        // Observable.create runs the encoding on the subscribing thread, here the one that
        // delivered the Glide callback. The code is 300 dp wide and drawn in the black color
        // resource, with bitmap as its logo.
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> emitter.onNext(QRCodeEncoder.syncEncodeQRCode("http://cx.shop.example/agent/" + SpUtil.getString("userId"), BGAQRCodeUtil.dp2px(this, 300), getResources().getColor(R.color.black), bitmap)))
                .subscribe(new DisposableObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        mIvScanCode.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
