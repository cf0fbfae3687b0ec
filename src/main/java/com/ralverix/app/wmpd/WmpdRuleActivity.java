/*
 * Shows a rule screen whose content is one tall image loaded from a URL, in one of two modes
 * chosen by the caller. start() packs the URL, an exam type and a fromSelf flag into the intent,
 * and onCreate reads them back. onCreate then sets the title, picks whether tv_xy or the bottom
 * bar is visible, wires the clicks and starts the image load under a progress dialog. Clicks close
 * the screen, open WmpdUserXyActivity with the same three extras, or start VClassExamStartActivity
 * for the exam type.
 */
package com.ralverix.app.wmpd;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.activity.VClassExamStartActivity;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.reversion.utils.UMManager;
import com.ralverix.app.widget.BigImgView;
import com.ralverix.app.widget.CustomProgressDialog;

public class WmpdRuleActivity extends ZBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_xy) TextView tv_xy;
    @BindView(R.id.tv_user_xy) TextView tv_user_xy;
    @BindView(R.id.biv) BigImgView biv;
    @BindView(R.id.iv_tz) ImageView iv_tz;
    @BindView(R.id.cl_bottom) ConstraintLayout cl_bottom;
    /**
     * Filled from the intent in onCreate. They stay at their defaults (false, null, null) when the
     * intent carries no extras.
     */
    private boolean fromSelf;
    private String ruleImg;
    private String examType;

    /**
     * The extras keys written here must match the ones onCreate reads; fromsSelf selects the mode.
     */
    public static void start(Context context, String ruleImg, String examType, boolean fromsSelf) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromSelf", fromsSelf);
        bundle.putString("ruleImg", ruleImg);
        bundle.putString("examType", examType);
        Intent intent = new Intent(context, WmpdRuleActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_wmpd_rule;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists from API 23, so it is applied only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);//透明状态栏
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );//设置状态栏的文字颜色为黑色
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromSelf = bundle.getBoolean("fromSelf");
            ruleImg = bundle.getString("ruleImg");
            examType = bundle.getString("examType");
        }
        // A missing URL only shows a toast. The screen still opens, and showLongImage below
        // returns without loading anything.
        if (ruleImg == null || TextUtils.isEmpty(ruleImg)) {
            ToastUtil.showLong("规则说明url异常");
        }

        // fromSelf true shows tv_xy and hides the bottom bar, and false does the reverse, so
        // exactly one of the two is visible.
        if (fromSelf) {
            tv_title.setText("唯蜜派单规则说明");
            tv_xy.setVisibility(View.VISIBLE);
            cl_bottom.setVisibility(View.GONE);
        }else {
            tv_title.setText("唯蜜派单说明");
            tv_xy.setVisibility(View.GONE);
            cl_bottom.setVisibility(View.VISIBLE);
        }

        iv_back.setOnClickListener(this);
        iv_tz.setOnClickListener(this);
        tv_user_xy.setOnClickListener(this);
        tv_xy.setOnClickListener(this);

        showLongImage();
    }

    /**
     * Returns before the dialog is created when there is no URL, so no dialog is left open.
     */
    private void showLongImage() {
        if (ruleImg == null || TextUtils.isEmpty(ruleImg)) {
            return;
        }
        final CustomProgressDialog progressDialog = new CustomProgressDialog(this, R.style.MyDialog);
        progressDialog.show();
        // The request is tied to this activity's lifecycle. SIZE_ORIGINAL keeps the decoded image
        // at full size instead of scaling it to a view's bounds, and DiskCacheStrategy.ALL caches
        // both the downloaded data and the decoded result.
        Glide
            .with(this)
            .load(ruleImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .error(R.mipmap.defeat)
            .listener(new RequestListener<Drawable>() {
                // Both listener callbacks return false so Glide still hands the result to the
                // target below. Their only job is to close the dialog on success or failure.
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressDialog.dismiss();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressDialog.dismiss();
                    return false;
                }
            })
            .into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady( Drawable resource,Transition<? super Drawable> transition) {
                    // The loaded drawable goes to the BigImgView through setDrawableRes.
                    biv.setDrawableRes(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
    }

    @Override public void onClick(View v) {
        // tv_xy and tv_user_xy share one branch, so both open the agreement screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_xy:
            case R.id.tv_user_xy:
                goUserXy();
                break;
            case R.id.iv_tz:
                openTz();
                break;

            default:
        }
    }

    /**
     * Opens the exam start screen with the exam type taken from the intent, then records two
     * analytics events.
     */
    private void openTz() {
        VClassExamStartActivity.start(this, examType);
        UMManager.onEvent(this, "8");
        UMManager.onEvent(this, "9");
    }

    /**
     * Passes on the same three extras, so the agreement screen sets its bottom bar from the same
     * fromSelf value.
     */
    private void goUserXy() {
        WmpdUserXyActivity.start(this, ruleImg, examType, fromSelf);
    }
}
