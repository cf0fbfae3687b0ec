/*
 * Shows a non-cancelable upload progress dialog with in-progress, success and error panels,
 * switched by rest and setResult. A ProgressView drives the bar, and each progress report moves a
 * Lottie animation along it through its left margin. At 100 the report is passed on through
 * OnFinishAnim. Pixel-per-percent and animation-width values start from dp estimates and are
 * replaced once the views are laid out. Methods other than the null-checked setters touch views
 * directly, so onCreateView must have run first.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DensityUtil;

public class DownLoadDialogFragment extends DialogFragment {
    private LottieAnimationView lottieAnimationView;
    private ProgressView progressView;
    private AppCompatTextView tvNum;
    private AppCompatTextView tvRest;
    private AppCompatTextView tvState;
    private AppCompatTextView tvReason;
    private LinearLayout layoutDown;
    private LinearLayout layoutSuc;
    private LinearLayout layoutError;
    private AppCompatImageView imgClose;
    private int type = 0;

    private Context context;
    private View view;
    /**
     * Pixels the bar covers per percent of progress, multiplied by the current percent to find
     * where the animation sits.
     */
    private int progressBarViewForOne = 0;
    private int viewWidth = 0;
    private int progress = 0;

    public interface OnClickViewListener {
        void onclick(int viewId);
    }

    public interface OnFinishAnim {
        void onFinish();
    }

    public interface OnViewCreateListener {
        void onCreatView();
    }

    private OnClickViewListener onClickViewListener;
    private OnFinishAnim onFinishAnim;
    private OnViewCreateListener onViewCreateListener;


    public DownLoadDialogFragment() {
    }

    /**
     * When no context is given, including through the no-argument constructor, onCreateView falls
     * back to the inflater's context.
     */
    public DownLoadDialogFragment(Context context) {
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Back press and outside touch no longer close the dialog, so it closes only through
        // dismiss.
        setCancelable(false);
        view = inflater.inflate(R.layout.dialog_download, container, false);
        if (null == context) {
            context = inflater.getContext();
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        lottieAnimationView = view.findViewById(R.id.lottieView);
        progressView = view.findViewById(R.id.progressBar);

        tvNum = view.findViewById(R.id.tv_num);
        tvReason = view.findViewById(R.id.tv_reason);
        tvRest = view.findViewById(R.id.tv_rest);
        tvState = view.findViewById(R.id.tv_state);
        layoutDown = view.findViewById(R.id.layout_down);
        layoutSuc = view.findViewById(R.id.layout_suc);
        layoutError = view.findViewById(R.id.layout_error);
        imgClose = view.findViewById(R.id.img_close);
        tvRest.setBackground(BackGroundUtil.creat(1, Color.parseColor("#ffcccccc"), 0, 4));
        // Estimate from a 270 dp bar until the posted task replaces it with the measured width
        // divided by 100.
        progressBarViewForOne = DensityUtil.dip2px(context, 270) / 100;
        progressView.post(() -> progressBarViewForOne = progressView.getWidth() / 100);
        viewWidth = DensityUtil.dip2px(context, 50);
        lottieAnimationView.post(() -> viewWidth = lottieAnimationView.getWidth());
        progressView.setProgressListener(progress -> {
            this.progress = progress;
            // The margin moves only once the bar position passes the animation's width. Example: 8
            // px per percent, a 100 px animation and progress 50 give 400 > 100 and a margin of
            // 400 - (100 - 25) = 325.
            if (viewWidth < progressBarViewForOne * progress) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lottieAnimationView.getLayoutParams();
                layoutParams.leftMargin = progressBarViewForOne * progress - (viewWidth - progress / 2);
                lottieAnimationView.setLayoutParams(layoutParams);
            }
            if (100 == progress && null != onFinishAnim) {
                onFinishAnim.onFinish();
            }
        });
        imgClose.setOnClickListener(v -> DownLoadDialogFragment.this.dismiss());
        tvRest.setOnClickListener(v -> {
            if (null != onClickViewListener) {
                onClickViewListener.onclick(1);
            }
        });
        // Posted so the creation callback runs on a later main-thread pass, after onCreateView has
        // returned the view.
        tvNum.post(new Runnable() {
            @Override
            public void run() {
                if (null != onViewCreateListener) {
                    onViewCreateListener.onCreatView();
                }
            }
        });

    }

    /**
     * Returns to the in-progress state at 0 with the animation at the left edge; the success
     * panel's visibility is not changed.
     */
    public void rest() {
        progressView.setProgress(0);
        imgClose.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        layoutDown.setVisibility(View.VISIBLE);
        tvState.setText("正在上传");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lottieAnimationView.getLayoutParams();
        layoutParams.leftMargin = 0;
        lottieAnimationView.setLayoutParams(layoutParams);
    }

    public void addProgress(int addNum){
        if (null!=progressView){
            // When the bar already sits at 100 and a full step of 100 is requested, completion is
            // reported at once.
            if (progressView.getProgress()==100&&100==addNum&&null!=onFinishAnim){
                onFinishAnim.onFinish();
            }
            progressView.setAddNum(addNum).setRunCount(addNum);
            // Bigger steps get shorter delays: addNum 10 gives 51 - 5 = 46, and addNum 100 gives
            // 1.
            progressView.setDelayMillis(51-addNum/2);
            progressView.startRun();
        }


    }

    public void setTvNum(int surNum, int allNum) {
        if (null != tvNum) {
            // Builds HTML so that only the counts are red, for example 3/10 inside the uploading
            // text.
            tvNum.setText(Html.fromHtml(String.format("正在上传<font color='#E91631'>%s/%s</font>个", surNum, allNum)));
        }
    }

    public void setState(String state) {
        if (null != tvState) {
            tvState.setText(state);
        }
    }

    /**
     * Failure also shows the close icon, the only view here that dismisses the dialog, along with
     * the reason text.
     */
    public void setResult(boolean sucFlag, String reason) {
        if (sucFlag) {
            layoutDown.setVisibility(View.GONE);
            layoutSuc.setVisibility(View.VISIBLE);
        } else {
            layoutDown.setVisibility(View.GONE);
            layoutError.setVisibility(View.VISIBLE);
            imgClose.setVisibility(View.VISIBLE);
            tvReason.setText(reason);
        }


    }

    public void setOnClickViewListener(OnClickViewListener onClickViewListener) {
        this.onClickViewListener = onClickViewListener;
    }

    public void setOnFinishAnim(OnFinishAnim onFinishAnim) {
        this.onFinishAnim = onFinishAnim;
    }

    public void setOnViewCreateListener(OnViewCreateListener onViewCreateListener) {
        this.onViewCreateListener = onViewCreateListener;
    }
}
