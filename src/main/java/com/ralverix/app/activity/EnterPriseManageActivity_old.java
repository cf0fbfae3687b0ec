/*
 * Shows the dealer centre screen: a header with the account's phone and name, fixed rows that open
 * enterprise detail screens, and a grid of dealer tiles whose set, labels and badges depend on the
 * enterprise info the server returns. Each onResume asks the presenter for that info.
 * showEnterpriseInfo then builds six tile maps from parallel static arrays, hides some by level,
 * user type and agent flags, and loads the rest into the adapter. It also installs the tile click
 * handler and requests the exam status, which showUpgradeStatus writes into the exam tile. The
 * last response, the exam status and the licence-timeout flag together decide where a tap leads.
 */
package com.ralverix.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.EnterPriseManageAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.presenter.EnterPriseManagePresenter;
import com.ralverix.app.presenter.contract.EnterPriseManageContract;
import com.ralverix.app.reversion.utils.UMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterPriseManageActivity_old extends BaseCommonActivity<EnterPriseManagePresenter> implements EnterPriseManageContract.View {
    private static final String TAG = "EnterPriseManageA";

    @BindView(R.id.tv_title)
    TextView mTxtTitle;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.tv_enterprise_num)
    TextView tvEnterpriseNum;

    @BindView(R.id.tv_enterprise_name)
    TextView tvEnterpriseName;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ivState)
    ImageView ivState;
    @BindView(R.id.ll_project_line_one)
    LinearLayout llProjectLineOne;

    @BindView(R.id.rl_enterprise_info)
    RelativeLayout mRlEnterpriseInfo;
    @BindView(R.id.rl_staff_list)
    RelativeLayout mRlStaffList;
    @BindView(R.id.rl_pay_taxes)
    RelativeLayout mRlPayTaxes;
    @BindView(R.id.rl_staff_certificate)
    RelativeLayout mRlStaffCertificate;
    @BindView(R.id.rl_empower)
    RelativeLayout mRlEmpower;

    @BindView(R.id.rl_business_license)
    RelativeLayout mRlBusinessLicense;
    @BindView(R.id.rl_boss_card)
    RelativeLayout mRlBossCard;
    @BindView(R.id.tv_daili_title)
    TextView tvDailiTitle;
    @BindView(R.id.recyclerView_dl)
    RecyclerView ry_dl;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.iv_enterPriseInfo)
    ImageView ivEnterPriseInfo;
    @BindView(R.id.iv_staff_list)
    ImageView ivStaffList;
    @BindView(R.id.iv_pay_taxes)
    ImageView ivPayTaxes;
    @BindView(R.id.iv_employee_certification)
    ImageView ivEmployeeCertification;
    @BindView(R.id.iv_business_license)
    ImageView ivBusinessLicense;
    @BindView(R.id.iv_boss_ID)
    ImageView ivBossID;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;
    @BindView(R.id.rl_daili)
    RelativeLayout rlDaili;
    @BindView(R.id.tv_main_project_des)
    TextView tvMainProjectDes;
    @BindView(R.id.img_licence_unfinished)
    ImageView imgLicenceUnfinished;
    @BindView(R.id.img_employee_certificate_unfinished)
    ImageView imgEmployeeCertificateUnfinished;
    @BindView(R.id.img_certificate_unfinished)
    ImageView imgCertificateUnfinished;


    private EnterpriseInfo mEnterpriseInfo;
    /**
     * Last exam result from showUpgradeStatus (1 passed, 2 failed, other not taken); it stays 0
     * until that reply arrives, so an early tap on the exam tile skips the retake prompt.
     */
    private double status;
    private boolean isNeedHeTong = false;
    /**
     * level, parentId and userType are first read from the intent, then overwritten by every
     * enterprise-info response.
     */
    private String level;
    private String parentId;
    private String userType;
    private EnterPriseManageAdapter dlAdapter;
    /**
     * dl_txt, dl_img and dl_type are parallel arrays read by the same index, so they must stay the
     * same length and order. showEnterpriseInfo addresses tiles by fixed positions 1, 2, 3 and 5,
     * so reordering these arrays changes which tile each rule affects.
     */
    private static final String[] dl_txt = new String[]{"经销商信息", "合同/协议", "申请公司化\n运营", "经销商考试", "管理系统","营业执照\n上传"};
    private static final int[] dl_img = new int[]{R.mipmap.icon_dl_center_info, R.mipmap.icon_dl_center_ht, R.mipmap.icon_dl_cov_company, R.mipmap.ico_bg_exam, R.mipmap.icon_dl_in,R.mipmap.icon_dl_sczz};
    private static final String[] dl_type = new String[]{"jxsxx", "ht", "gshyy", "jxsks", "glxt","sczz"};

    /**
     * Set only when the agent has no licence on record and the licence countdown has reached zero
     * or below; while true, the company-operation and management-system tiles show a tip instead
     * of opening.
     */
    private boolean isYyzzTimeout = false;//判断营业执照是否超时

    @Override
    public EnterPriseManagePresenter getPresenter() {
        return new EnterPriseManagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_manage_old;
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        initListener();
        mTxtTitle.setText("经销商中心");
        rlDaili.setVisibility(View.GONE);
        isNeedHeTong = getIntent().getBooleanExtra("hetong", false);
        level = getIntent().getStringExtra("level");
        parentId = getIntent().getStringExtra("parentId");
        userType = getIntent().getStringExtra("userType");
//level=1400是经销商,900是经销点;userType=personal/company
        if (isNeedHeTong) {
            int fromType = getIntent().getIntExtra("fromType", 1);
            DaiLiHTSignActivity.start(this, fromType);
            finish();
        }

        // Four columns, so six tiles wrap onto two rows and three or four tiles fit on one.
        ry_dl.setLayoutManager(new GridLayoutManager(this, 4));
        dlAdapter = new EnterPriseManageAdapter(R.layout.item_enterprise_manage);
        ry_dl.setAdapter(dlAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than once at creation refreshes badges and tiles whenever the
        // user comes back from a detail or signing screen.
        requestEnterpriseInfo();
    }

    private void initListener() {
        // Taps on this row do nothing until the first response has set mEnterpriseInfo, because
        // that info is passed on as the "info" extra.
        mRlEnterpriseInfo.setOnClickListener(view ->
                {
                    if (mEnterpriseInfo != null) {
                        Intent intent = new Intent(this, EnterpriseBasicInfoActivity.class);
                        intent.putExtra("info", mEnterpriseInfo);
                        startActivity(intent);
                    }
                }
        );

        mRlStaffList.setOnClickListener(view -> startActivity(new Intent(this, EnterpriseStaffListActivity.class)));
        mRlPayTaxes.setOnClickListener(view -> startActivity(new Intent(this, EnterprisePayTaxesActivity.class)));
        mRlStaffCertificate.setOnClickListener(view -> startActivity(new Intent(this, EnterpriseStaffCertificateActivity.class)));
        mRlBusinessLicense.setOnClickListener(view -> {
            if (mEnterpriseInfo != null) {
                Intent intent = new Intent(this, EnterpriseBusinessLicenseActivity.class);
                // Every "yyzz" record overwrites the two source extras, so if the list holds
                // several, the last one in list order is the one sent.
                for (EnterpriseInfo.Record record : mEnterpriseInfo.getRecordList()) {
                    if ("yyzz".equals(record.getRecordType())) {
                        intent.putExtra("extra_licence_source", record.getSource());
                        intent.putExtra("extra_licence_show_source", record.getShowSource());
                    }
                }
                if (mEnterpriseInfo.getAgentData() != null) {
                    // isYyzz 0 means no licence on record, and it asks the licence screen to
                    // collect one; when agent data is absent the extra is left out.
                    intent.putExtra("extra_need_update_info", mEnterpriseInfo.getAgentData().getIsYyzz() == 0);
                }
                // Mainland is decided only by the country code string "86"; a missing user info
                // counts as not mainland.
                intent.putExtra("extra_is_mainland", mEnterpriseInfo.getUserInfo() != null && "86".equals(mEnterpriseInfo.getUserInfo().getCountryCode()));
                startActivity(intent);
            }
        });
        mRlBossCard.setOnClickListener(v -> DaiLiHtActivity.start(this, 1));
        ivBack.setOnClickListener(v -> onBackPressed());
        mRlEmpower.setOnClickListener(v -> DaiLiHtActivity.start(this, 0));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void requestEnterpriseInfo() {
        // Both flags ask the server to include the record list and the user info, which the
        // licence row and the header rely on.
        Map<String, String> params = new ArrayMap<>();
        params.put("isRecordList", "1");
        params.put("isUserInfo", "1");
        FormatParamsUtil.formatParams(params);
        // The reply is handled by showEnterpriseInfo, which this class implements for the
        // contract.
        mPresenter.reqEnterpriseInfo(params);
    }

    @Override
    public void showEnterpriseInfo(EnterpriseInfo info) {
        rlDaili.setVisibility(View.VISIBLE);
        level = info.getLevel();
        parentId = info.getParentId();
        userType = info.getUserType();
        // A fresh list on every call, so visibility decisions from an earlier response never carry
        // over.
        List<HashMap<String, Object>> data = getDaiLiData();

        // Index 5 is the licence-upload tile. It is kept and badged only for level "900" or
        // company users, and only when licence info is present; otherwise it is dropped from the
        // grid.
        if ((level.equals("900") || TextUtils.equals(userType, "company")) && info.getYyzzMap() != null) {//代理需要展示卡片
            data.get(5).put("visible", true);
            // Missing agent data, or any isYyzz other than 0, counts as a licence on file: the
            // badge shows approved and the timeout flag is cleared. Only isYyzz 0 reaches the
            // status lookup.
            if (info.getAgentData() == null || info.getAgentData() != null && info.getAgentData().getIsYyzz() != 0) {
                isYyzzTimeout = false;
                data.get(5).put("state", R.mipmap.icon_dl_zz_ytg);
            } else {
                // Example: a day count of 0 or -2 sets the timeout flag; a positive count leaves
                // the flag as it was.
                if (info.getYyzzMap().getDay() <= 0) {
                    isYyzzTimeout = true;
                }
                if (TextUtils.equals(info.getYyzzMap().getStatus(), "incomplete")) {
                    data.get(5).put("state", R.mipmap.icon_dl_zz_dsc);
                } else if (TextUtils.equals(info.getYyzzMap().getStatus(), "waiting")) {
                    data.get(5).put("state", R.mipmap.icon_dl_zz_shz);
                } else if (TextUtils.equals(info.getYyzzMap().getStatus(), "success")) {
                    data.get(5).put("state", R.mipmap.icon_dl_zz_ytg);
                } else if (TextUtils.equals(info.getYyzzMap().getStatus(), "fail")) {
                    data.get(5).put("state", R.mipmap.icon_dl_zz_wtg);
                } else {
                    // Any status outside the four known values gets the same badge as
                    // "incomplete".
                    data.get(5).put("state", R.mipmap.icon_dl_zz_dsc);
                }
            }
        } else {
            data.get(5).put("display", false);
        }
        // Index 2 is company operation and index 3 is the exam. For level "900", company operation
        // shows only when isAudit is 1 and the exam is hidden. For "1400" both are hidden. Any
        // other level shows the exam and hides company operation.
        if (level.equals("900")) {//经销点不需要考试
            if (info.getIsAudit() == 1) {//公司化运营显示
                data.get(2).put("display", true);
            } else {
                data.get(2).put("display", false);
            }
            data.get(3).put("display", false);
        } else {
            if (TextUtils.equals("1400", level)) {
                data.get(3).put("display", false);
            } else {
                data.get(3).put("display", true);
            }
            data.get(2).put("display", false);
        }
        // Stored before the early return below, so the header and the fixed rows use the new info
        // even when the grid is left as it was.
        mEnterpriseInfo = info;
        if (mEnterpriseInfo.getUserInfo() != null) {
            mEnterpriseInfo.setMobile(mEnterpriseInfo.getUserInfo().getMobile());
            // The user info's country code string is parsed into an int, and the header below
            // prints it with the mobile, e.g. 86 and a number give "86 - number".
            mEnterpriseInfo.setCountryCode(Integer.valueOf(mEnterpriseInfo.getUserInfo().getCountryCode()));
        }
        tvEnterpriseNum.setText(mEnterpriseInfo.getCountryCode() + " - " + mEnterpriseInfo.getMobile());
        tvEnterpriseName.setText(mEnterpriseInfo.getName());
        EnterpriseInfo.AgentData agentData = mEnterpriseInfo.getAgentData();
        // With no agent data the method returns here. The grid is not refreshed, the click
        // listener is not replaced and the upgrade status is not requested, so the grid keeps
        // whatever the previous response left in it. A grid that no response has filled yet
        // keeps the dealer section hidden, rather than showing it empty.
        if (agentData == null) {
            LogUtils.d(TAG, "this phenomenon could be recognized as info has already been completed");
            if (dlAdapter.getData().isEmpty()) {
                rlDaili.setVisibility(View.GONE);
            }
            return;
        }

        // An approved company operation shows the company row and removes tile 2 again, even for
        // level "900" with isAudit 1.
        if (mEnterpriseInfo.getAgentCompany() != null) {
            if (TextUtils.equals("success", mEnterpriseInfo.getAgentCompany().getStatus())) {
                rlCompany.setVisibility(View.VISIBLE);
                //隐藏公司化运营
                data.get(2).put("display", false);
            }
        }
        // The licence and employee-record badges appear for any value other than 1, so 0 and
        // unexpected values both mark the item unfinished.
        if (agentData.getIsYyzz() != 1) {
            imgLicenceUnfinished.setVisibility(View.VISIBLE);
        } else {
            imgLicenceUnfinished.setVisibility(View.GONE);
        }

        if (agentData.getIsEmployeeRecord() != 1) {
            imgEmployeeCertificateUnfinished.setVisibility(View.VISIBLE);
        } else {
            imgEmployeeCertificateUnfinished.setVisibility(View.GONE);
        }

        // Personal users are checked on user real-name status, everyone else on company real-name
        // status. The 0/1 flags are multiplied, so one zero among the three gives 0; e.g. 1*1*0
        // selects the real-name agreement label.
        int empower1 = mEnterpriseInfo.getUserType().equals("personal") ? mEnterpriseInfo.getAgentData().getIsAgentUserReal() : mEnterpriseInfo.getAgentData().getIsAgentCompanyReal();
        if (empower1 * mEnterpriseInfo.getAgentData().getIsHetong1() * mEnterpriseInfo.getAgentData().getIsHetong2() == 0) {
            data.get(1).put("txt", "实名协议");
        } else {
            data.get(1).put("txt", "经销商协议");
        }
        // The list must be in the adapter before requestUpgradeStatus, because showUpgradeStatus
        // looks for the exam tile in the adapter's current data.
        dlAdapter.setNewData(getDisplayDaiLiData(data));
        // A new listener replaces the last one on each response. Its closure captures this call's
        // info, which the licence branch reads, while the other branches read the field.
        dlAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index the filtered list, so the tile is found by its "type" key, not
                // by its position in the static arrays.
                String s = (String) ((HashMap) adapter.getData().get(position)).get("type");
                Activity mContext = EnterPriseManageActivity_old.this;
                switch (s) {
                    case "jxsxx":
                        DaiLiInfoActivity.start(mContext, mEnterpriseInfo);
                        UMManager.onEvent(EnterPriseManageActivity_old.this, "166");
                        break;
                    case "ht":
                        // If contract 1 is unsigned but its signing is closed, the flag is set to
                        // 1 on the stored model. The changed value lasts until the next response
                        // replaces the model.
                        if (mEnterpriseInfo != null && mEnterpriseInfo.getAgentData() != null) {
                            //合同1已关闭签署时视为已签
                            if (mEnterpriseInfo.getAgentData().getIsHetong1() == 0 && mEnterpriseInfo.getIsHetong1CloseSign() == 1) {
                                mEnterpriseInfo.getAgentData().setIsHetong1(1);
                            }
                            int empower = mEnterpriseInfo.getUserType().equals("personal") ? mEnterpriseInfo.getAgentData().getIsAgentUserReal() : mEnterpriseInfo.getAgentData().getIsAgentCompanyReal();
                            // Same three-flag product as the label above. A zero opens signing in
                            // mode 2; otherwise the agreement screen opens in mode 0.
                            if (empower * mEnterpriseInfo.getAgentData().getIsHetong1() * mEnterpriseInfo.getAgentData().getIsHetong2() == 0) {
                                DaiLiHTSignActivity.start(mContext, 2);
                            } else {
                                DaiLiHtActivity.start(mContext, 0);
                            }
                        }
                        UMManager.onEvent(EnterPriseManageActivity_old.this, "167");
                        break;
                    case "gshyy":
                        // The licence timeout is checked before anything else, so an overdue
                        // licence blocks the flow even for approved companies.
                        if (isYyzzTimeout) {
                            showTipDialog("请先完成营业执照的上传");
                            return;
                        }
                        if (mEnterpriseInfo != null) {
                            if (mEnterpriseInfo.getAgentCompany() == null) {
                                showUpgradeDialog();
                            } else {
                                // With both the third contract and the operation real-name check
                                // complete, only "waiting" and "refuse" react; any other company
                                // status does nothing on tap. Missing either flag sends the user
                                // to the company change screen in mode 1.
                                if (mEnterpriseInfo.getAgentData().getIsHetong3() == 1 && mEnterpriseInfo.getAgentData().getIsAgentCompanyOperationReal() == 1) {
                                    if (TextUtils.equals("waiting", mEnterpriseInfo.getAgentCompany().getStatus())) {
                                        showDLWaitDialog();
                                    } else if (TextUtils.equals("refuse", mEnterpriseInfo.getAgentCompany().getStatus())) {
                                        showErrorDialog(mEnterpriseInfo.getAgentCompany().getRemark());
                                    }
                                } else {
                                    ChangeCompanyActivity.start(mContext, 1);
                                }
                            }
                        }
                        break;
                    case "jxsks":
                        // A user who has passed is asked to confirm a retake; any other status
                        // opens the exam directly.
                        if (status == 1) {
                            final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
                            View view1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_second_confirm, null);
                            TextView tv_confirm = view1.findViewById(R.id.tv_confirm);
                            TextView tv_cancel = view1.findViewById(R.id.tv_cancel);
                            TextView tv_content = view1.findViewById(R.id.tv_content);
                            tv_confirm.setOnClickListener(v -> {
                                Intent intent = new Intent(mContext, UpgradeExamActivity.class);
                                startActivity(intent);
                            });
                            tv_cancel.setOnClickListener(v -> dialog.dismiss());
                            tv_confirm.setText("确定");
                            tv_cancel.setText("取消");
                            tv_content.setText("您已通过该类别准入考试，确定需要重考吗？");
                            dialog.setContentView(view1);
                            dialog.setCanceledOnTouchOutside(true);
                            Window window = dialog.getWindow();
                            window.setWindowAnimations(R.style.AnimScalAlpha);
                            WindowManager.LayoutParams wlp = window.getAttributes();
                            // Integer arithmetic on the screen width; e.g. 1080 px gives
                            // 1080*275/375 = 792 px.
                            wlp.width = DensityUtil.getScreenWidth(mContext) * 275 / 375;//定义宽度
                            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;//定义高度
                            wlp.gravity = Gravity.CENTER;
                            dialog.show();
                        } else {
                            Intent intent = new Intent(mContext, UpgradeExamActivity.class);
                            startActivity(intent);
                        }
                        UMManager.onEvent(EnterPriseManageActivity_old.this, "168");
                        break;
                    case "glxt":
                        if (isYyzzTimeout) {
                            showTipDialog("请先完成营业执照的上传");
                            return;
                        }
                        DaiLiSystemActivity.start(mContext);
                        UMManager.onEvent(EnterPriseManageActivity_old.this, "169");
                        break;
                    case "sczz":
                        //营业执照跳转
                        if (info.getYyzzMap() != null) {
                            // A missing or "incomplete" status opens upload with the remaining
                            // days, clamped at zero (e.g. -3 becomes 0). Any other status opens
                            // the detail screen by licence id. Nothing happens when licence info
                            // is absent.
                            if (TextUtils.equals(info.getYyzzMap().getStatus(), "incomplete") ||
                                    TextUtils.isEmpty(info.getYyzzMap().getStatus())) {
                                ZhiZhaoActivity.start(mContext, Math.max(info.getYyzzMap().getDay(), 0));
                            } else {
                                ZhiZhaoDetailActivity.start(mContext, info.getYyzzMap().getYyzzId());
                            }
                        }
                        break;
                }
            }
        });
        // Runs only when agent data exists; the reply reaches showUpgradeStatus.
        mPresenter.requestUpgradeStatus();
    }

    /**
     * Every tile starts hidden as a card ("visible" false) but included in the grid ("display"
     * true) with the not-taken state badge. showEnterpriseInfo and showUpgradeStatus flip these
     * keys later.
     */
    private List<HashMap<String, Object>> getDaiLiData() {
        List<HashMap<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < dl_txt.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("txt", dl_txt[i]);
            map.put("img", dl_img[i]);
            map.put("type", dl_type[i]);
            map.put("visible", false);
            map.put("display", true);
            map.put("state", R.mipmap.bg_upgrade_state_0);
            data.add(map);
        }
        return data;
    }

    /*
       将 显示 的 数据筛选 再显示
     */
    private List<HashMap<String, Object>> getDisplayDaiLiData(List<HashMap<String, Object>> data) {
        List<HashMap<String, Object>> displayData = new ArrayList<>();
        for (HashMap<String, Object> map : data) {
            if ((boolean) map.get("display")) {
                displayData.add(map);
            }
        }
        return displayData;
    }

    @Override
    public void showUpgradeStatus(Integer status) {
        // Stored even when no exam tile is shown, because the exam tap handler reads it later.
        this.status = status;
        List<HashMap<String, Object>> data = dlAdapter.getData();
        //0是未考试，1是通过 2是失败
        for (int i = 0; i < data.size(); i++) {
            // Only the exam tile is updated, and only that position is redrawn. If the exam tile
            // was filtered out, the grid is unchanged.
            if (TextUtils.equals((String) data.get(i).get("type"), "jxsks")) {
                data.get(i).put("visible", true);
                if (status == 1) {
                    data.get(i).put("state", R.mipmap.bg_upgrade_state_1);
                } else if (status == 2) {
                    data.get(i).put("state", R.mipmap.bg_upgrade_state_2);
                } else {
                    data.get(i).put("state", R.mipmap.bg_upgrade_state_0);
                }
                dlAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Cannot be dismissed by back or outside taps; the only exits are cancel, or confirm, which
     * opens the company change screen in mode 0.
     */
    private void showUpgradeDialog() {
        View view = View.inflate(this, R.layout.dialog_go_to_empower, null);
        Dialog dialog = new DialogUtil().normalDialog(mContext, view);
        dialog.setCancelable(false);
        TextView tvTitle = view.findViewById(R.id.txt_title);
        TextView tvContent = view.findViewById(R.id.txt_content);
        TextView tvCancel = view.findViewById(R.id.txt_cancel);
        tvTitle.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        tvContent.setText("公司化运营是对官方合伙人级别经销商开放的功能,您必须拥有一个公司主体才能签署,确定进行公司化运营吗?");

        TextView tvConfirm = view.findViewById(R.id.txt_confirm);

        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            ChangeCompanyActivity.start(this, 0);
        });

        dialog.show();
    }

    /**
     * Shows only the given text with a single dismiss button; the caller returns right after, so
     * no navigation follows.
     */
    private void showTipDialog(String s) {
        View view = View.inflate(this, R.layout.dialog_go_to_empower, null);
        Dialog dialog = new DialogUtil().normalDialog(mContext, view);
        dialog.setCancelable(false);
        TextView tvTitle = view.findViewById(R.id.txt_title);
        TextView tvContent = view.findViewById(R.id.txt_content);
        TextView tvConfirm = view.findViewById(R.id.txt_confirm);
        tvTitle.setVisibility(View.VISIBLE);
        tvConfirm.setText("知道了");
        tvContent.setText(s);
        tvConfirm.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Unlike the other dialogs, the title is not made visible; confirm only dismisses.
     */
    private void showDLWaitDialog() {
        View view = View.inflate(this, R.layout.dialog_go_to_empower, null);
        Dialog dialog = new DialogUtil().normalDialog(mContext, view);
        dialog.setCancelable(false);
        TextView tvContent = view.findViewById(R.id.txt_content);
        tvContent.setText("您的公司化运营申请正在审核中,预计需要1-2个工作日完成审核,请耐心等待。");
        TextView tvConfirm = view.findViewById(R.id.txt_confirm);

        tvConfirm.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Shows the server's refusal remark, and confirm leads to the company change screen in mode 3
     * so the user can resubmit.
     */
    private void showErrorDialog(String str) {
        View view = View.inflate(this, R.layout.dialog_go_to_empower, null);
        Dialog dialog = new DialogUtil().normalDialog(mContext, view);
        dialog.setCancelable(false);
        TextView tvContent = view.findViewById(R.id.txt_content);
        tvContent.setText(str);
        TextView tvConfirm = view.findViewById(R.id.txt_confirm);

        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            ChangeCompanyActivity.start(this, 3);
        });

        dialog.show();
    }


    /**
     * Builds but does not show the dialog; the caller must call show(). Confirm only dismisses,
     * while cancel calls MyActivityManager's logoutApp.
     */
    private Dialog confirmDialog(String content) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_second_confirm, null);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvConfirm.setOnClickListener(v -> dialog.dismiss());
        tvCancel.setOnClickListener(v -> MyActivityManager.getInstance().logoutApp());
        tvConfirm.setText("继续操作");
        tvCancel.setText("重新登录");
        tvContent.setText(content);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimScalAlpha);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.getScreenWidth(this) * 275 / 375; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER;
        return dialog;
    }
}
