/*
 * Hub screen with two parallel rows of entries, one for business code "2C-GGYYS" and one for
 * "2C-JKGLS". Each row opens courses, the exam, certificate upload and the badge list. A single
 * request loads both badge counts and the introduction URL into `codeNumberBean`. The introduction
 * clicks depend on that bean and request it again if it is still missing. The banner image is
 * resized to the screen width at a fixed aspect ratio.
 */
package com.ralverix.app.certificate;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.certificate.bean.CodeNumberBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ScreenUtils;
import com.ralverix.app.reversion.utils.UMManager;

/**
 * All clickable views share this activity as their listener and are told apart by id in `onClick`.
 */
public class CertificateActivity extends ZBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.cl_yys_ckkc)
    ConstraintLayout cl_yys_ckkc;
    @BindView(R.id.cl_yys_ksks)
    ConstraintLayout cl_yys_ksks;
    @BindView(R.id.cl_yys_sczs)
    ConstraintLayout cl_yys_sczs;
    @BindView(R.id.cl_yys_wz)
    ConstraintLayout cl_yys_wz;
    @BindView(R.id.cl_gls_ckkc)
    ConstraintLayout cl_gls_ckkc;
    @BindView(R.id.cl_gls_ksks)
    ConstraintLayout cl_gls_ksks;
    @BindView(R.id.cl_gls_sczs)
    ConstraintLayout cl_gls_sczs;
    @BindView(R.id.cl_gls_wz)
    ConstraintLayout cl_gls_wz;

    @BindView(R.id.tv_yys_wz_count)
    TextView tv_yys_wz_count;
    @BindView(R.id.tv_gls_wz_count)
    TextView tv_gls_wz_count;


    /**
     * Null until the count request succeeds; it gates the introduction page and supplies its URL.
     */
    private CodeNumberBean codeNumberBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `SYSTEM_UI_FLAG_LIGHT_STATUS_BAR` exists from API 23 (M), so the transparent status bar
        // with dark icons is only set there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        configSize(iv);
        setListener();
		getData();
    }

    /**
     * Sends 200 events with ids "0" through "199".
     */
    private void test() {
        for (int i=0; i<200;i++){
            UMManager.onEvent(this, ""+i);
        }

    }

    private void configSize(View view) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        // Height keeps a 216:369 ratio to the full width: a width of 1080 px gives 1080 × 216 /
        // 369 ≈ 632.2, truncated to 632 px.
        layoutParams.height = (int) ((float) layoutParams.width * 216f / 369f);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Eleven views are routed to `onClick`.
     */
    private void setListener() {
        iv_back.setOnClickListener(this);
        iv_1.setOnClickListener(this);
        tv_introduce.setOnClickListener(this);
        cl_yys_ckkc.setOnClickListener(this);
        cl_yys_ksks.setOnClickListener(this);
        cl_yys_sczs.setOnClickListener(this);
        cl_yys_wz.setOnClickListener(this);
        cl_gls_ckkc.setOnClickListener(this);
        cl_gls_ksks.setOnClickListener(this);
        cl_gls_sczs.setOnClickListener(this);
        cl_gls_wz.setOnClickListener(this);

    }

    /**
     * On success, caches the bean and writes the badge count for each row; a null result leaves
     * both the cache and the texts unchanged.
     */
    private void getData() {
		HttpMethods.getInstance().getApiServer().certificateCodeNumber().compose(Rxutil.handleResult())
				.compose(Rxutil.rxSchedulerHelper()).subscribeWith(new DefaultSubscriber<CodeNumberBean>(this) {

                    @Override
                    public void onNext(CodeNumberBean typeBean) {
                        if (typeBean != null) {
                            codeNumberBean = typeBean;
                            tv_gls_wz_count.setText("获得" + codeNumberBean.glNumber + "枚徽章认证");
                            tv_yys_wz_count.setText("获得" + codeNumberBean.yyNumber + "枚徽章认证");
                        }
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
    public void onClick(View v) {
        // Each case handles one view id; the course and upload entries also log a numbered event
        // through `UMManager`.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_1:
            case R.id.tv_introduce:
                // Before the counts arrive, a click only re-requests them, and the user has to
                // click again to open the page.
                if (codeNumberBean != null) {
                    SimpleRuleActivity.start(this, codeNumberBean.introduceUrl, "详情介绍");
                }else {
					getData();
                }
                break;
            case R.id.cl_yys_ckkc:
                // The business code picks which row's content the next screen shows.
                CheckCourseActivity.start(this, "2C-GGYYS");
                UMManager.onEvent(this,"171");
                break;
            case R.id.cl_yys_ksks:
                // Both exam entries pass -1 as the second argument.
                StartExamActivity.start(this, "2C-GGYYS", -1);
                break;
            case R.id.cl_yys_sczs:
                UploadCertificateActivity.start(this, "2C-GGYYS");
                UMManager.onEvent(this,"180");
                break;
            case R.id.cl_yys_wz:
                // Both badge entries open the same list and log the same event id.
                startActivity(new Intent(this, BadgeListActivity.class));
                UMManager.onEvent(this,"182");
                break;
            case R.id.cl_gls_ckkc:
                CheckCourseActivity.start(this, "2C-JKGLS");
                UMManager.onEvent(this,"175");
                break;
            case R.id.cl_gls_ksks:
                StartExamActivity.start(this, "2C-JKGLS", -1);
                break;
            case R.id.cl_gls_sczs:
                UploadCertificateActivity.start(this, "2C-JKGLS");
                UMManager.onEvent(this,"181");
                break;
            case R.id.cl_gls_wz:
                startActivity(new Intent(this, BadgeListActivity.class));
                UMManager.onEvent(this,"182");
                break;
        }
    }
}
