/*
 * Presents a centred dialog with a QR image and a copy button for a code, both supplied by a
 * subclass through getWxImageUrl, getWxCode and getMd5. When an image URL is given, the image
 * cached under files/business_card/<md5>.jpg is decoded, and its content is re-encoded as a fresh
 * QR bitmap. If no cached file exists, the URL image is shown through Glide while DownloadUtils
 * fetches it to that path for the same decoding. Download, decode and encode failures each fall
 * back to the Glide-loaded URL image. qrBitmap records which of the two is on screen and decides
 * what a long press saves.
 */
package com.ralverix.app.businessCard.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.ralverix.app.R;
import com.ralverix.app.download.DownloadListener;
import com.ralverix.app.download.DownloadUtils;
import com.ralverix.app.lib.qr.QrCodeUtils;
import com.ralverix.app.lib.utils.DownLoadUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

public abstract class WxDialog extends Dialog {
    private ImageView iv_close;
    private ImageView iv_qr;
    private TextView tv_tips_1;
    private TextView tv_copy;
    //保存的二维码图片
    private Bitmap qrBitmap;

    public WxDialog(Context context) {
        this(context, R.style.ZCustomDialog);
    }

    public WxDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_wx);
        initSelf(context);

        iv_close = findViewById(R.id.iv_close);
        iv_qr = findViewById(R.id.iv_qr);
        tv_copy = findViewById(R.id.tv_copy);
        tv_tips_1 = findViewById(R.id.tv_tips_1);

        iv_qr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //保存二维码图片
                if(qrBitmap==null) {
                    // With no generated bitmap, the Glide image is showing, so the source URL is
                    // saved through DownLoadUtil.saveImg instead.
                    DownLoadUtil.saveImg(context, getWxImageUrl(), true);
                } else {
                    DownLoadUtil.saveImageToGallery(context,qrBitmap, true);
                }
                return true;
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                //复制
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The code from getWxCode is read at click time. The button is hidden further down
                // when that code is empty.
                clipboard.setText(getWxCode());
                ToastUtil.showLong("已复制到剪贴板");
            }
        });

        // TextUtils.isEmpty also covers null. Either way both the QR view and its tip are hidden,
        // and no download or decoding starts.
        if(TextUtils.isEmpty(getWxImageUrl())) {
            iv_qr.setVisibility(View.GONE);
            tv_tips_1.setVisibility(View.GONE);
        } else {
            iv_qr.setVisibility(View.VISIBLE);
            tv_tips_1.setVisibility(View.VISIBLE);

            // This path must match the one genQr downloads to, because a file found here when the
            // dialog is opened again is decoded instead of being downloaded again.
            String savedPath = context.getFilesDir().getAbsolutePath() + "/business_card/"
                    + getMd5() + ".jpg";
            File file = new File(savedPath);
            if(file.exists()) {
                //下载过
                analyzeBitmap(context,savedPath);
            } else {
                //未下载过，先展示默认的图片
                defaultQrImage(context);
                // The placeholder is set before the download starts, so the view is not blank
                // while it runs. A successful download then goes through analyzeBitmap and
                // createQr, which replaces it.
                genQr(context,getWxImageUrl());
            }
        }

        // The copy button's visibility depends only on the code, whether or not a QR is shown.
        if(TextUtils.isEmpty(getWxCode())) {
            tv_copy.setVisibility(View.GONE);
        } else {
            tv_copy.setVisibility(View.VISIBLE);
        }
    }

    public abstract String getWxCode();
    public abstract String getWxImageUrl();
    public abstract String getMd5();

    private void initSelf(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The width is 292/375 of the screen width; the height wraps the content.
        int dialogWidth = (int) (292*screenWidth/375.0f);
        lp.width = dialogWidth;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }


    /**
     * Downloads the URL to files/business_card/<md5>.jpg. On success the saved path goes to
     * analyzeBitmap; on failure the placeholder is shown.
     */
    private void genQr(Context context,String imgUrl) {
        String filesPath = context.getFilesDir().getAbsolutePath()
                + "/business_card/";
        String imgName = getMd5() + ".jpg";
        DownloadUtils.
                download(imgUrl,
                        filesPath + imgName,
                        new DownloadListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onProgress(long currentLength, float progress) {
                                Log.i("zoomself", "downloaded:" + currentLength + " progress:" + progress);
                            }

                            @Override
                            public void onError(Throwable e) {
                                //下载失败使用默认图片
                                Observable.timer(1, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                defaultQrImage(context);
                                            }
                                        });
                            }

                            @Override
                            public void onSuccess(String path) {
                                //解析图片二维码
                                analyzeBitmap(context,path);
                            }
                        });
    }

    private void analyzeBitmap(Context context,String imgPath) {
        // Decodes the QR content from the image file. On success the text is re-encoded by
        // createQr; on failure the placeholder is shown on the main thread, the same way as after
        // a failed download.
        QrCodeUtils.analyzeBitmap(imgPath, new QrCodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                Log.i("zoomself", "解析结果:" + result);
                createQr(context,result,imgPath);
            }

            @Override
            public void onAnalyzeFailed() {
                //解析失败使用默认图片
                Observable.timer(1, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                defaultQrImage(context);
                            }
                        });

            }
        });
    }

    private void createQr(Context context,String content,String originalQrPath) {
        // Encoding runs on the io scheduler and the result is delivered on the main thread, where
        // the view is updated. The bitmap is encoded in black at 88 dp, converted to pixels with
        // BGAQRCodeUtil.dp2px.
        Observable.<Bitmap>create(emitter -> {
                    emitter.onNext(
                            QRCodeEncoder.syncEncodeQRCode(content,
                                    BGAQRCodeUtil.dp2px(context, 88),
                                    context.getResources().getColor(R.color.black)));
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        // FIT_XY stretches the generated bitmap to the view bounds, unlike the
                        // CENTER_CROP used for the placeholder.
                        iv_qr.setScaleType(ImageView.ScaleType.FIT_XY);
                        //二维码
                        qrBitmap = bitmap;
                        iv_qr.setImageBitmap(bitmap);
                    }
                    @Override
                    public void onError(Throwable e) {
                        defaultQrImage(context);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void defaultQrImage(Context context) {
        //默认图片
        qrBitmap = null;
        iv_qr.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.loadImage(context,iv_qr,getWxImageUrl());
    }
}
