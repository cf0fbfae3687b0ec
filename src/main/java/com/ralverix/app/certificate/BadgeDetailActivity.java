/*
 * Shows the details of one earned badge. `start` passes the chosen medal in under the key "bean",
 * `onCreate` reads it back, `getData` requests the detail for its `configId`, and `config` fills
 * the views from the response. A `fromChannel` of "vms" shows the score panel and a download
 * button, and any other value shows the content panel with the button hidden. The download button
 * opens a full-screen `VMCertificateFragment` holding the detail bean and hides itself. Back
 * closes that dialog and shows the button again. AutoSize scales the layout to the screen height
 * using an 812 dp design height.
 */
package com.ralverix.app.certificate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.certificate.bean.BadgeDetailBean;
import com.ralverix.app.certificate.bean.BadgeListBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.GlideUtils;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

public class BadgeDetailActivity extends ZBaseActivity implements CustomAdapt {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_fenshu)
    TextView tv_fenshu;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_count_zq)
    TextView tv_count_zq;
    @BindView(R.id.tv_count_cw)
    TextView tv_count_cw;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.cl_gj)
    ConstraintLayout cl_gj;
    @BindView(R.id.cl_wm)
    ConstraintLayout cl_wm;


    /**
     * Medal chosen in the list screen, read from the launching intent; its `configId` is the key
     * for the detail request.
     */
    private BadgeListBean.FromListDTO.MedalListDTO dto;

    /**
     * Null until `config` receives a response; the download click and `changeDetailBean` both read
     * it.
     */
    private BadgeDetailBean mDetailBean;

    /**
     * Null until the first download click; `onBackPressed` checks it before touching the dialog.
     */
    VMCertificateFragment dialogFragment;

    public static void start(Activity activity, BadgeListBean.FromListDTO.MedalListDTO dto) {
        Intent intent = new Intent(activity, BadgeDetailActivity.class);

        Bundle bundle = new Bundle();
        // The key "bean" must match the one `onCreate` reads.
        bundle.putSerializable("bean",dto);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_badge_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen();
        // The bound views are only touched after `super.onCreate` returns.
        super.onCreate(savedInstanceState);
        Bundle bundle=getIntent().getExtras();
        // Without extras, `dto` keeps its null default.
        if(bundle!=null){
            dto= (BadgeListBean.FromListDTO.MedalListDTO) bundle.getSerializable("bean");
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getData();
    }

    private void getData() {
        // The one emitted detail goes to `config`; the error and completion callbacks do nothing
        // here.
        HttpMethods.getInstance().getApiServer().certificateDetail(dto.configId).compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper()).subscribeWith(new DefaultSubscriber<BadgeDetailBean>(this) {
                    @Override
                    public void onNext(BadgeDetailBean dtoList) {
                        config(dtoList);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void config(BadgeDetailBean detailBean) {
        // A null response leaves the views and `mDetailBean` as they were, so the download click
        // and `changeDetailBean` still see the previous value or null.
        if (detailBean==null){
            return;
        }
        mDetailBean = detailBean;
        tv_grade.setText(""+detailBean.title);
        // A missing issue date becomes empty, so the line then holds only the fixed suffix.
        String d = detailBean.issueDate==null?"":detailBean.issueDate;
        tv_time.setText(d+" 获得该成就");
        // The icon source is turned into a sized URL through `AppUtils` before Glide loads it into
        // the badge image.
        String realUrl = AppUtils.getImageUrlInRealSize(this, detailBean.icoSource);
        GlideUtils.loadImage(this,iv, realUrl);
        // Only the exact channel "vms" selects this branch; null or any other value falls to the
        // else branch.
        if ("vms".equals(detailBean.fromChannel)){
            cl_wm.setVisibility(View.VISIBLE);
            cl_gj.setVisibility(View.INVISIBLE);
            showDownload(true);
            // A business code other than these three leaves `tv_title` with whatever text it
            // already had.
            if ("2C-GGYYS".equals(detailBean.businessCode)){
                tv_title.setText("示例公共营养师");
            }else if ("2C-JKGLS".equals(detailBean.businessCode)){
                tv_title.setText("示例健康管理师");
            }else if ("2B-PXJS".equals(detailBean.businessCode)){
                tv_title.setText("示例培训讲师");
            }
            tv_score.setText("考核分数");
            tv_count_zq.setText(""+detailBean.rightTotal);
            // Wrong answers are derived from the totals and clamped at zero: 20 topics with 17
            // right shows 3, and 20 topics with 22 right gives -2, which shows 0.
            int wrong = detailBean.topicTotal - detailBean.rightTotal;
            if (wrong < 0)wrong = 0;
            tv_count_cw.setText(""+wrong);
            tv_fenshu.setText(""+detailBean.examMake);
        }else {
            cl_wm.setVisibility(View.INVISIBLE);
            cl_gj.setVisibility(View.VISIBLE);
            showDownload(false);

            if ("2C-GGYYS".equals(detailBean.businessCode)){
                tv_title.setText("国家认证公共营养师");
            }else if ("2C-JKGLS".equals(detailBean.businessCode)){
                tv_title.setText("国家认证健康管理师");
            }else if ("2B-PXJS".equals(detailBean.businessCode)){
                tv_title.setText("国家认证培训讲师");
            }
            tv_score.setText("获得权益");
            tv_content.setText(detailBean.content);
        }

        // The listener is set in both branches, but in the non-"vms" branch the button is
        // INVISIBLE, and an invisible view receives no clicks.
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click builds a new fragment and replaces the stored reference, so back only
                // checks the most recent dialog.
                dialogFragment = new VMCertificateFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean",mDetailBean);
                dialogFragment.setArguments(bundle);
                // Style 0 is the normal dialog style, paired with the full-screen theme.
                dialogFragment.setStyle(0,  R.style.FullScreenTheme);
                dialogFragment.show(getSupportFragmentManager(),"certificate");
                // The button stays hidden while the dialog is up; `onBackPressed` shows it again.
                showDownload(false);
            }
        });
    }


     @Override
     public void onBackPressed() {
         // If the certificate dialog is showing, back dismisses it, restores the download button
         // and stops there; otherwise the default back handling runs.
         if (dialogFragment != null) {
             if (dialogFragment.getDialog() != null) {
                 if (dialogFragment.getDialog().isShowing()) {
                     dialogFragment.dismiss();
                     showDownload(true);
                     return;
                 }
             }
         }
         super.onBackPressed();
     }

    /**
     * The height-based density is re-applied before visibility changes so the view is laid out
     * with the 812 dp scale.
     */
    public void showDownload(boolean isShow){
        AutoSize.autoConvertDensityBaseOnHeight(this, 812.0f);
        tv_download.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * Stores the given URL on the current detail bean; `mDetailBean` must already be set by
     * `config`, or the assignment throws.
     */
    public void changeDetailBean(String realUrl) {
        AutoSize.autoConvertDensityBaseOnHeight(this, 812.0f);
        mDetailBean.showPhotoSource = realUrl;
    }


    /**
     * Together with `getSizeInDp` this tells AutoSize to scale by height against 812 dp, the same
     * value `showDownload` and `changeDetailBean` pass explicitly.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 812f;
    }
}
