/*
 * Shows a certificate-style layout whose template text is filled in at startup. The "xxx"
 * placeholder in the content becomes the stored username, and "年月日" in the time text becomes
 * today's date. A long press on the container opens a bottom popup; confirming it renders the
 * container to a bitmap on an IO thread and saves it to the gallery. A toast with the outcome is
 * then shown on the main thread. The back arrow closes the screen.
 */
package com.ralverix.app.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.lib.utils.DownLoadUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.TimeUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.reversion.school.dialog.SavePopup;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CredentialDetailActivity extends ZBaseActivity {

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.cl)
    ConstraintLayout cl;


    @Override
    public int getLayoutId() {
        return R.layout.activity_credential;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from API 23 (M), so dark status bar icons
        // are requested only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            //浅色状态栏，深色图标
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        isDarkFontStatusBar(true);
        // String.replace changes every occurrence of "xxx" in the layout's text. If the layout
        // text lacks the placeholder, it is left unchanged.
        String content = tv_content.getText().toString().replace("xxx", SpUtil.getString("username"));
        tv_content.setText(content);
        // Only the literal "年月日" placeholder is replaced, using the current time in the format
        // given by TimeUtils.getYYRFormat.
        content = tv_time.getText().toString().replace("年月日", TimeUtils.millis2String(System.currentTimeMillis(), TimeUtils.getYYRFormat()));
        tv_time.setText(content);
        // Returning false reports the long press as not consumed. A new popup and listener are
        // built for each press.
        cl.setOnLongClickListener(v -> {
            SavePopup savePopup = new SavePopup(this);
            // The popup reports a boolean, and only true starts the save.
            savePopup.setListener(b -> {
                if (b) {
                    saveImage();
                }
            });
            // isDestroyOnDismiss lets each popup be discarded after closing, which fits creating a
            // new SavePopup on every long press.
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(true)
                    .popupAnimation(PopupAnimation.TranslateFromBottom)
                    .asCustom(savePopup)
                    .show();
            return false;
        });
        iv_back.setOnClickListener(v -> finish());
    }

    /**
     * 保存图片到本地相册
     */
    private void saveImage() {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // Captures cl as it is currently drawn, so the saved image includes the filled-in name
            // and date.
            Bitmap bitmap = QMUIDrawableHelper.createBitmapFromView(cl);
            int i = DownLoadUtil.saveImageToGalleryWithReturn(this, bitmap, true);
            // A return of 0 means the image was saved. Any other value shows the prompt to enable
            // storage permission.
            if (i == 0) {
                emitter.onNext("图片保存完毕");
            } else {
                emitter.onNext("请开启存储权限");
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String o) {
                        ToastUtil.showShort(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
