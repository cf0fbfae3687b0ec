/*
 * Shows the dealer center screen and decides, from enterprise data fetched on each resume, where
 * taps lead and whether the user may leave. onResume() builds request flags and asks the presenter
 * for enterprise info. The presenter reports back through showEnterpriseInfo(), which caches the
 * result in mEnterpriseInfo and fills the name, phone and license row. The contract row click and
 * onBackPressed() both read that cached object and multiply its status flags, so any zero flag
 * makes the product zero. Until the first result arrives, mEnterpriseInfo is null: the clicks that
 * need it do nothing, while back works normally.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.DaiLiInfoCenterPresenter;
import com.ralverix.app.presenter.contract.DaiLiInfoCenterContract;

import java.util.HashMap;
import java.util.Map;

public class DaiLiInfoCenterActivity extends BaseCommonActivity<DaiLiInfoCenterPresenter> implements DaiLiInfoCenterContract.View {
    @BindView(R.id.tv_title)
    TextView mTxtTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_dl_info)
    RelativeLayout rlDlInfo;
    @BindView(R.id.rl_ht)
    RelativeLayout rlHt;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.tv_enterprise_name)
    TextView tvEnterpriseName;
    @BindView(R.id.tv_enterprise_num)
    TextView tvEnterpriseNum;
    @BindView(R.id.tv_main_project_des)
    TextView tvMainProjectDes;
    @BindView(R.id.rl_business_license)
    RelativeLayout rlBusinessLicense;
    @BindView(R.id.iv_boss_ID)
    ImageView ivBossID;
    @BindView(R.id.img_certificate_unfinished)
    ImageView imgCertificateUnfinished;
    @BindView(R.id.rl_boss_card)
    RelativeLayout rlBossCard;
    @BindView(R.id.ll_project_line_one)
    LinearLayout llProjectLineOne;
    @BindView(R.id.iv_pay_taxes)
    ImageView ivPayTaxes;
    @BindView(R.id.rl_pay_taxes)
    RelativeLayout rlPayTaxes;
    @BindView(R.id.iv_employee_certification)
    ImageView ivEmployeeCertification;
    @BindView(R.id.img_employee_certificate_unfinished)
    ImageView imgEmployeeCertificateUnfinished;
    @BindView(R.id.rl_staff_certificate)
    RelativeLayout rlStaffCertificate;
    @BindView(R.id.rl_empower)
    RelativeLayout rlEmpower;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    private String level;
    private String parentId;
    private String userType;
    private boolean canBack=false;
    private boolean isStay;
    private boolean isCompleted;
    private EnterpriseInfo mEnterpriseInfo;

    /**
     * Starts the screen with no extras, because everything it shows is fetched after launch.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DaiLiInfoCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public DaiLiInfoCenterPresenter getPresenter() {
        // Passes this activity to the presenter as its contract view, which is the route by which
        // showEnterpriseInfo() gets called back.
        return new DaiLiInfoCenterPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        mTxtTitle.setText("经销商中心");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from the contract or info screens refreshes the
        // status flags used by the click and back checks.
        requestEnterpriseInfo();
    }

    private void requestEnterpriseInfo() {
        Map<String, String> params = new HashMap<>();
        // Both flags are sent as the string "1", and the map passes through FormatParamsUtil
        // before it reaches the presenter.
        params.put("isRecordList", "1");
        params.put("isUserInfo", "1");
        FormatParamsUtil.formatParams(params);
        mPresenter.reqEnterpriseInfo(params);
    }

    @OnClick({R.id.rl_business_license, R.id.iv_back, R.id.rl_ht, R.id.rl_dl_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_ht:
                if (mEnterpriseInfo == null) {
                    break;
                }
                // Product of the real-name flag and then both contract flags. For example, a
                // personal user with IsAgentUserReal 1, IsHetong1 1 and IsHetong2 0 gives 1*1*0 =
                // 0, which opens the signing screen with 1; with all flags at 1 the product is 1
                // and DaiLiHtActivity opens with 0.
                int num = 1;
                // Any userType other than "personal" uses the company verification flag.
                if (mEnterpriseInfo.getUserType().equals("personal")) {
                    num = num * mEnterpriseInfo.getAgentData().getIsAgentUserReal();
                } else {
                    num = num * mEnterpriseInfo.getAgentData().getIsAgentCompanyReal();
                }
                num = num * mEnterpriseInfo.getAgentData().getIsHetong1();
                num = num * mEnterpriseInfo.getAgentData().getIsHetong2();
                if (num == 0) {
                    DaiLiHTSignActivity.start(this, 1);
                }else {
                    DaiLiHtActivity.start(this,0);
                }
                break;
            case R.id.rl_dl_info:
                if (mEnterpriseInfo == null) {
                    break;
                }
                // Passes the cached enterprise object, including the mobile copied onto it in
                // showEnterpriseInfo().
                DaiLiInfoActivity.start(this, mEnterpriseInfo);
                break;
            default:
                break;
        }
    }


    @Override
    public void showEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        level = enterpriseInfo.getLevel();
        parentId = enterpriseInfo.getParentId();
        userType = enterpriseInfo.getUserType();
        mEnterpriseInfo = enterpriseInfo;
        // Copies the mobile from the nested user info onto the top-level object, so the phone line
        // below reads it from there.
        mEnterpriseInfo.setMobile(mEnterpriseInfo.getUserInfo().getMobile());
        tvEnterpriseName.setText(mEnterpriseInfo.getName());
        // Formats the phone line as the country code, a spaced dash, then the mobile.
        tvEnterpriseNum.setText(mEnterpriseInfo.getUserInfo().getCountryCode()+" - "+mEnterpriseInfo.getMobile());
        // The license row is shown only for level "900" with IsAudit equal to 1; otherwise it is
        // made INVISIBLE, which hides it but keeps its space in the layout.
        if (level.equals("900") && enterpriseInfo.getIsAudit() == 1) {
            rlBusinessLicense.setVisibility(View.VISIBLE);
        } else {
            rlBusinessLicense.setVisibility(View.INVISIBLE);
        }
        mEnterpriseInfo.getAgentData();
    }

    @Override
    public void onBackPressed() {
        // iv_back taps also route here, so the toolbar arrow and the system back key go through
        // the same gate.
        if (mEnterpriseInfo != null) {
            int num = 1;
            if (mEnterpriseInfo.getUserType().equals("personal")) {
                num = num * mEnterpriseInfo.getAgentData().getIsAgentUserReal();
            } else {
                num = num * mEnterpriseInfo.getAgentData().getIsAgentCompanyReal();
            }
            num = num * mEnterpriseInfo.getAgentData().getIsHetong1();
            num = num * mEnterpriseInfo.getAgentData().getIsHetong2();
            // Uses the same product as the contract row click, so any zero flag keeps the user
            // here with the back_tips toast.
            if (num == 0) {
                ToastUtil.showLong(R.string.back_tips);
                return;
            }else {
                // Once all flags pass, the audit flag decides. For example, num 1 with IsAudit 0
                // gives 0, so a toast shows and the screen stays; IsAudit 1 lets the normal back
                // proceed.
                if (num * mEnterpriseInfo.getIsAudit() == 0){
                    ToastUtil.showLong("请等待审核完成");
                }else {
                    super.onBackPressed();
                }
            }
        }else {
            // No data has arrived yet, for example because the request has not returned, so
            // leaving is not blocked.
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_daili_info_center;
    }
}
