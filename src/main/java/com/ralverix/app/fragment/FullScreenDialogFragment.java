/*
 * Shows a full-screen, non-cancelable result dialog for a challenge: a blurred screenshot of the
 * underlying screen as backdrop, a pass or fail title, icons and background frames, the course
 * logo, and an optional reward button. The caller passes either a ready bitmap or an Activity to
 * capture, plus the pass, lucky and Qlp flags, the logo URL and the medal id. The flags and
 * strings survive recreation through the saved-state bundle, and the bitmap does not. initView
 * builds the whole UI once, from onCreateView. Dismissal, whether from the back icon or elsewhere,
 * reaches onDismiss, which forwards it to an optional OnDialogDismiss listener.
 */
package com.ralverix.app.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralverix.app.R;
import com.ralverix.app.activity.MainActivity;
import com.ralverix.app.activity.VclassCJActivity;
import com.ralverix.app.lib.manager.WmpdManager;
import com.ralverix.app.reversion.utils.UMManager;
import com.ralverix.app.widget.CustomProgressDialog;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 测评
 */
public class FullScreenDialogFragment extends DialogFragment {
    // 返回
    ImageView ivBack;
    // 标题
    TextView tvTitle;
    // 状态图标
    AppCompatImageView imgStatus;
    // 成功背景框
    AppCompatImageView imgSucBg;
    // 错误背景框
    AppCompatImageView imgErrorBg;
    // 课程类型
    AppCompatImageView imgType;
    // 状态星星
    AppCompatImageView imgStar;
    // 抽奖
    AppCompatImageView imgCj;
    /**
     * Source image for the blurred backdrop. onSaveInstanceState does not store it.
     */
    private Bitmap bitmap;
    /**
     * When isQlp is true it decides the reward button, and isLucky is then ignored.
     */
    private boolean isPass, isLucky, isQlp;
    private String logurl;
    /**
     * Loading indicator shown while the blurred backdrop is prepared, and dismissed whether that
     * load succeeds or fails.
     */
    private CustomProgressDialog mDialog;
    private String medalId;
    /**
     * Invoked only from onDismiss. It can be assigned directly or through setOnDialogDismiss.
     */
    public OnDialogDismiss onDialogDismiss = null;


    public FullScreenDialogFragment() {
    }

    /**
     * @param bitmap 背景图片
     * @param isPass  是否通关
     * @param isLucky 是否有抽奖
     * @param logurl  课程logo
     */
    public FullScreenDialogFragment(Bitmap bitmap, boolean isPass, boolean isLucky, boolean isQlp, String logurl, String medalId) {
        // The bitmap is kept as given, with no crop or copy, and blurred later in initView.
        this.bitmap = bitmap;
        this.isPass = isPass;
        this.isLucky = isLucky;
        this.isQlp = isQlp;
        this.logurl = logurl;
        this.medalId = medalId;
    }

    public FullScreenDialogFragment(Activity context, boolean isPass, boolean isLucky, boolean isQlp, String logurl,String medalId) {
        // Captures the screen at construction time, so the caller must build this while the
        // Activity's content is already drawn.
        this.bitmap = activityScreenShot(context);
        this.isPass = isPass;
        this.isLucky = isLucky;
        this.isQlp = isQlp;
        this.logurl = logurl;
        this.medalId = medalId;
    }

    /**
     * Returns the decor view's drawing cache cropped to start at the top of the visible display
     * frame, which drops the status bar strip.
     */
    public static Bitmap activityScreenShot(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // 启用绘图缓存
        decorView.setDrawingCacheEnabled(true);
        // 调用下面这个方法，才会重新进行ondraw绘制流程，如果不主动调用的话，有可能获取不到最新的bitmap对象
        decorView.buildDrawingCache();
        //获取缓存回来的bitmap对象
        Bitmap bitmap = decorView.getDrawingCache();
        // 获取内容区域的高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int[] location = new int[2];
        decorView.getLocationOnScreen(location);
        // For example, if frame.top is 72 and the decor view sits at screen y 0, then 72 rows are
        // skipped. A 2000-pixel-tall cache then yields a 1928-pixel bitmap starting at row 72.
        int statusBarHeight = frame.top - location[1];
        Bitmap ret = Bitmap.createBitmap(bitmap, 0, statusBarHeight, bitmap.getWidth(),
                bitmap.getHeight() - statusBarHeight);
        //        获取bitmap对象后，销毁缓存区
        decorView.destroyDrawingCache();
        // The cropped bitmap comes from createBitmap and is returned after the cache is destroyed.
        return ret;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the flags under the same keys written in onSaveInstanceState. Without a saved
        // state, the values set by the constructor are kept.
        if (savedInstanceState != null) {
            isPass = savedInstanceState.getBoolean("isPass");
            isLucky = savedInstanceState.getBoolean("isLucky");
            isQlp = savedInstanceState.getBoolean("isQlp");
            logurl = savedInstanceState.getString("logurl");
            medalId = savedInstanceState.getString("medalId");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isPass", isPass);
        outState.putBoolean("isLucky", isLucky);
        outState.putBoolean("isQlp", isQlp);
        outState.putString("logurl", logurl);
        outState.putString("medalId", medalId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content is set, which is why window setup
        // happens here, ahead of inflation.
        Window window = getDialog().getWindow();
        if (window != null) {
            // A fully transparent window background lets the inflated layout and its blurred
            // backdrop fill the screen.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        // Back presses and outside touches will not close the dialog, so the back icon is the only
        // close path offered in this UI.
        setCancelable(false);
        View view = inflater.inflate(R.layout.diglog_vclass_exam_reault, container, false);
        initView(view);
        return view;
    }

    /**
     * 控制弹窗位置、大小
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reapplies full-width, full-height, top-anchored window attributes on every resume, so
        // the dialog keeps covering the screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams param = window.getAttributes();
            param.height = ViewGroup.LayoutParams.MATCH_PARENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            param.gravity = Gravity.TOP;
            window.setAttributes(param);
        }
    }

    private void initView(View view) {
        mDialog = new CustomProgressDialog(view.getContext(), R.style.MyDialog);
        ivBack = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        imgStatus = view.findViewById(R.id.img_status);
        imgSucBg = view.findViewById(R.id.img_suc_bg);
        imgType = view.findViewById(R.id.img_type);
        imgStar = view.findViewById(R.id.img_star);
        imgErrorBg = view.findViewById(R.id.img_error_bg);
        imgCj = view.findViewById(R.id.img_cj);
        // In the Qlp case, MainActivity is started before dismissing. Otherwise the dialog only
        // closes.
        ivBack.setOnClickListener(v -> {
            if (isQlp) {
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
            dismiss();
        });
        tvTitle.setText(isPass ? "挑战完成" : "挑战失败");

        // The logo skips the disk cache, and a failed load shows the defeat image in its place.
        Glide.with(getContext()).load(logurl)
                .placeholder(R.color.transparent)
                .error(R.mipmap.defeat)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imgType);
        ConstraintLayout layout = view.findViewById(R.id.layout);
        // The content stays hidden behind the progress dialog until the blur load finishes, so it
        // never appears without its backdrop on success.
        layout.setVisibility(View.GONE);
        mDialog.show();
        Glide.with(this)
                .load(bitmap)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(12, 3)))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        layout.setBackground(resource);
                        layout.setVisibility(View.VISIBLE);
                        mDialog.dismiss();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // On failure the content is still revealed and the spinner closed, just
                        // without a backdrop.
                        layout.setVisibility(View.VISIBLE);
                        mDialog.dismiss();
                        super.onLoadFailed(errorDrawable);
                    }
                });


        // Pass and fail each set the status icon, exactly one of the two frames, and a coloured or
        // gray star.
        if (isPass) {
            imgStatus.setBackgroundResource(R.mipmap.icon_vclass_exam_result_suc);
            imgSucBg.setVisibility(View.VISIBLE);
            imgErrorBg.setVisibility(View.GONE);
            imgStar.setBackgroundResource(R.mipmap.icon_vclass_exam_result_star);
        } else {
            imgStatus.setBackgroundResource(R.mipmap.icon_vclass_exam_result_error);
            imgSucBg.setVisibility(View.GONE);
            imgErrorBg.setVisibility(View.VISIBLE);
            imgStar.setBackgroundResource(R.mipmap.icon_vclass_exam_result_star_gray);
        }
        // In Qlp mode the button shows only on a pass. Its click calls WmpdManager and logs
        // analytics event "10".
        if (isQlp) {
            imgCj.setImageResource(R.mipmap.ic_z_kqplq);
            if (isPass) {
                imgCj.setVisibility(View.VISIBLE);
                imgCj.setOnClickListener(v -> {
                    WmpdManager.getInstance().goWmpd();
                    UMManager.onEvent(getActivity(), "10");
                });
            } else {
                imgCj.setVisibility(View.GONE);
            }
        } else {
            // Outside Qlp mode the button shows whenever isLucky is set, regardless of pass, and
            // opens VclassCJActivity with medalId.
            if (isLucky) {
                imgCj.setImageResource(R.mipmap.icon_vclass_exam_result_cj);
                imgCj.setOnClickListener(v -> {
                    VclassCJActivity.start(getContext(), medalId);
                });
                imgCj.setVisibility(View.VISIBLE);
            } else {
                imgCj.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener runs after the framework's dismissal handling and only if one was set.
        super.onDismiss(dialog);
        if (onDialogDismiss != null) {
            onDialogDismiss.onDismiss();
        }
    }

    public void setOnDialogDismiss(OnDialogDismiss onDialogDismiss) {
        this.onDialogDismiss = onDialogDismiss;
    }

    public interface OnDialogDismiss {
        void onDismiss();
    }
}
