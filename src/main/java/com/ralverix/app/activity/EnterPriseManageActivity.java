/*
 * Shows a dealer management screen. On each resume it asks the presenter for enterprise info, and
 * showEnterpriseInfo rebuilds a six-entry grid of dealer functions from that response, deciding
 * which entries are listed, their badge images and the licence-upload gating flag. It then asks
 * the presenter for the exam upgrade status, and showUpgradeStatus writes that status back into
 * the adapter's exam entry. Clicks on grid entries and fixed panels open other activities or web
 * pages, some of them blocked by a tip dialog while isYyzzTimeout is set. mEnterpriseInfo, status
 * and isYyzzTimeout are filled by these callbacks and read by the click handlers.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding4.view.RxView;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.adapter.EnterPriseManageAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.base.BaseWebViewActivity;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.bean.WebParamBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.EnterPriseManagePresenter;
import com.ralverix.app.presenter.contract.EnterPriseManageContract;
import com.ralverix.app.reversion.utils.UMManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

public class EnterPriseManageActivity extends BaseCommonActivity<EnterPriseManagePresenter> implements EnterPriseManageContract.View {


    private static final String TAG = "EnterPriseManageA";

    /**
     * The three arrays are parallel: index i of dl_txt, dl_img and dl_type describes one grid
     * entry. showEnterpriseInfo addresses entries by fixed index (1 contract, 2 company operation,
     * 3 exam, 5 licence upload), so reordering any array breaks those lookups.
     */
    private static final String[] dl_txt = {"经销商信息", "合同/协议", "申请公司化\n运营", "经销商考试", "管理系统", "上传营业\n执照"};
    private static final int[] dl_img = {R.mipmap.ic_z_jxszx_jxszx, R.mipmap.ic_z_jxszx_jxsxy,
            R.mipmap.icon_dl_cov_company, R.mipmap.ic_z_jxszx_jxsks, R.mipmap.icon_dl_in,
            R.mipmap.ic_z_jxszx_scyyzz};
    private static final String[] dl_type = {"jxsxx",     //经销商信息
            "ht",      //合同/协议
            "gshyy",   //公司化运营
            "jxsks",   //经销商考试
            "glxt",    //管理系统
            "sczz"};  //上传营业执照
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.cl_jxs)
    ConstraintLayout cl_jxs;
    @BindView(R.id.cl_qy)
    ConstraintLayout cl_qy;
    @BindView(R.id.cl_hyxt)
    ConstraintLayout cl_hyxt;
    @BindView(R.id.tv_title_jxs)
    TextView tv_title_jxs;
    @BindView(R.id.tv_title_qy)
    TextView tv_title_qy;

    @BindView(R.id.ll_qy_qyxx)
    LinearLayout ll_qy_qyxx;

    @BindView(R.id.ll_qy_yghmc)
    LinearLayout ll_qy_yghmc;

    @BindView(R.id.ll_qy_ygzmzl)
    LinearLayout ll_qy_ygzmzl;

    @BindView(R.id.ll_qy_ygjysq)
    LinearLayout ll_qy_ygjysq;

    @BindView(R.id.ll_qy_jsnszm)
    LinearLayout ll_qy_jsnszm;

    @BindView(R.id.cl_jxsxt)
    ConstraintLayout cl_jxsxt;

    @BindView(R.id.cl_tytjg)
    ConstraintLayout cl_tytjg;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.img_employee_certificate_unfinished)
    ImageView imgEmployeeCertificateUnfinished;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.recyclerView_dl)
    RecyclerView ry_dl;

    /**
     * Exam upgrade status from the last showUpgradeStatus call. It stays 0 until then, so the exam
     * entry opens the exam directly without the retake prompt.
     */
    private double status;

    //是否需要签合同
    private boolean isNeedHeTong = false;
    /**
     * Last enterprise info passed to showEnterpriseInfo. It is null until the first response,
     * which is why the edit and basic-info clicks check it first.
     */
    private EnterpriseInfo mEnterpriseInfo;
    private String level;
    private String parentId;
    private String userType;
    private EnterPriseManageAdapter dlAdapter;
    /**
     * Set when the licence record is pending (agent isYyzz is 0) and its remaining days are zero
     * or less. While it is true, the management-system and company-operation entries show a tip
     * instead of navigating. It is cleared only in the branch where isYyzz is non-zero or agent
     * data is absent, so other responses keep the previous value.
     */
    private boolean isYyzzTimeout = false;

    @Override
    public EnterPriseManagePresenter getPresenter() {
        return new EnterPriseManagePresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        initListener();
        tv_edit.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#444444"), DensityUtil.dip2px(this, 4)));
        cl_jxs.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#FFFFFF"), DensityUtil.dip2px(this, 10)));
        cl_qy.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#FFFFFF"), DensityUtil.dip2px(this, 10)));
        cl_jxs.setVisibility(View.GONE);

        isNeedHeTong = getIntent().getBooleanExtra("hetong", false);
        level = getIntent().getStringExtra("level");
        parentId = getIntent().getStringExtra("parentId");
        userType = getIntent().getStringExtra("userType");
        // With hetong=true the screen forwards to the contract signing page with the intent's
        // fromType (default 1) and finishes itself. The setup below still runs on the finishing
        // instance.
        if (isNeedHeTong) {
            int fromType = getIntent().getIntExtra("fromType", 1);
            DaiLiHTSignActivity.start(this, fromType);
            finish();
        }
        // Four-column grid. The adapter starts empty and is filled by showEnterpriseInfo.
        ry_dl.setLayoutManager(new GridLayoutManager(this, 4));
        dlAdapter = new EnterPriseManageAdapter(R.layout.item_enterprise_manage);
        ry_dl.setAdapter(dlAdapter);
        if (AppStoreUtils.showMemberAgent()) {
            cl_hyxt.setVisibility(View.VISIBLE);
        } else {
            cl_hyxt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Info is re-requested on every resume, so returning from any page opened here rebuilds
        // the grid from fresh data.
        requestEnterpriseInfo();
    }

    private void initListener() {
        iv_back.setOnClickListener(v -> onBackPressed());

        //编辑经销商信息
        tv_edit.setOnClickListener(v -> {
            if (mEnterpriseInfo != null) {
                DaiLiInfoActivity.start(EnterPriseManageActivity.this, mEnterpriseInfo);
                UMManager.onEvent(this, "166");
            }
        });

        ll_qy_qyxx.setOnClickListener(v -> {
            if (mEnterpriseInfo != null) {
                Intent intent = new Intent(EnterPriseManageActivity.this, EnterpriseBasicInfoActivity.class);
                intent.putExtra("info", mEnterpriseInfo);
                startActivity(intent);
            }
        });

        ll_qy_yghmc.setOnClickListener(v -> {
            startActivity(new Intent(EnterPriseManageActivity.this, EnterpriseStaffListActivity.class));
        });

        ll_qy_ygzmzl.setOnClickListener(v -> {
            startActivity(new Intent(EnterPriseManageActivity.this, EnterpriseStaffCertificateActivity.class));
        });

        ll_qy_ygjysq.setOnClickListener(v -> {
            DaiLiHtActivity.start(this, 1);
        });

        ll_qy_jsnszm.setOnClickListener(v -> {
            startActivity(new Intent(EnterPriseManageActivity.this, EnterprisePayTaxesActivity.class));
        });

        //进入经销商系统
        cl_jxsxt.setOnClickListener(v -> {
            if (isYyzzTimeout) {
                showTipDialog("请先完成营业执照的上传");
                return;
            }
            DaiLiSystemActivity.start(EnterPriseManageActivity.this);
            UMManager.onEvent(this, "169");
        });

        //跳转会员系统
        RxView.clicks(cl_hyxt).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    appMemberAgent();
                });
        //跳转特约页面
        RxView.clicks(cl_tytjg).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    goTeyue();
                });

    }

    private void goMemberAgent(int agent) {
        WebParamBean webParamBean = new WebParamBean();
        webParamBean.showTitleBar = true;
        // The query carries the stored token, the fixed access mode, the server's agent value and
        // the stored user id. For example, agent 2 yields
        // member/loading?accessToken=<token>&accessMode=vlook&memberAgent=2&userId=<id> after the
        // base address.
        webParamBean.url = HttpUrlsConstants.BaseH5Url + "member/loading" + "?accessToken=" + SpUtil.getString("token") + "&accessMode=vlook&memberAgent=" + agent + "&userId=" + SpUtil.getString("userId");
        BaseWebViewActivity.start(this, webParamBean);
        UMManager.onEvent(this, "220");
    }

    //获取会员代理状态后跳转会员页面
    private void appMemberAgent() {
        HttpMethods.getInstance().getApiServer().appMemberAgent()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(this) {
                    @Override
                    public void onNext(Integer agent) {
                        // A null agent value from the server is passed on as 0.
                        int result = agent != null ? agent : 0;
                        goMemberAgent(result);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Only an HTTP 404 is treated as the feature not being open yet and shown
                        // as a toast. Every other failure, including non-HTTP errors, goes to the
                        // default subscriber handling.
                        boolean canGoMemberAgent = true;

                        if (e instanceof HttpException) {
                            canGoMemberAgent = ((HttpException) e).code() != 404;
                        }

                        if (canGoMemberAgent) {
                            super.onError(e);
                        } else {
                            ToastUtil.showShort("暂未开放，敬请期待~");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void goTeyue() {
        WebParamBean webParamBean = new WebParamBean();
        webParamBean.showTitleBar = true;
        webParamBean.url = HttpUrlsConstants.BaseH5Url + "teyue" + "?accessToken=" + SpUtil.getString("token") + "&accessMode=vlook&userId=" + SpUtil.getString("userId");
        // Only the base page address is logged, not the query that contains the token.
        LogUtils.d(TAG,  "Jump to Teyue URL: " + HttpUrlsConstants.BaseH5Url + "teyue");
        BaseWebViewActivity.start(this, webParamBean);
        UMManager.onEvent(this, "221");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 获取经销商信息
     */
    private void requestEnterpriseInfo() {
        // Both flags ask the server to include record lists and userInfo. The response arrives
        // through the presenter in showEnterpriseInfo.
        Map<String, String> params = new ArrayMap<>();
        params.put("isRecordList", "1");
        params.put("isUserInfo", "1");//是否返回userInfo
        FormatParamsUtil.formatParams(params);
        mPresenter.reqEnterpriseInfo(params);
    }


    @Override
    public void showEnterpriseInfo(EnterpriseInfo info) {
        cl_jxs.setVisibility(View.VISIBLE);
        level = info.getLevel();
        parentId = info.getParentId();
        userType = info.getUserType();
        // A fresh default list is built for each response, so display flags from an earlier
        // response never carry over. Only the adapter's data and isYyzzTimeout persist between
        // calls.
        List<HashMap<String, Object>> dlData = getDaiLiData();
        //等级为900或公司用户时展示营业执照上传
        if (level.equals("900") || TextUtils.equals(userType, "company")) {
            if (info.getYyzzMap() != null) {
                dlData.get(5).put("visible", true);
                // With isYyzz 0 the state image follows the licence status: incomplete, waiting,
                // success and fail each pick an image, and any other value falls back to the
                // incomplete image. Otherwise the approved image is used and the gating flag is
                // cleared.
                if(info.getAgentData()!=null&&info.getAgentData().getIsYyzz()==0){
                    if (info.getYyzzMap().getDay() <= 0){
                        isYyzzTimeout = true;
                    }

                    if (TextUtils.equals(info.getYyzzMap().getStatus(), "incomplete")) {
                        dlData.get(5).put("state", R.mipmap.icon_dl_zz_dsc);
                    } else if (TextUtils.equals(info.getYyzzMap().getStatus(), "waiting")) {
                        dlData.get(5).put("state", R.mipmap.icon_dl_zz_shz);
                    } else if (TextUtils.equals(info.getYyzzMap().getStatus(), "success")) {
                        dlData.get(5).put("state", R.mipmap.icon_dl_zz_ytg);
                    } else if (TextUtils.equals(info.getYyzzMap().getStatus(), "fail")) {
                        dlData.get(5).put("state", R.mipmap.icon_dl_zz_wtg);
                    } else {
                        dlData.get(5).put("state", R.mipmap.icon_dl_zz_dsc);
                    }
                }else {
                    isYyzzTimeout = false;
                    dlData.get(5).put("state", R.mipmap.icon_dl_zz_ytg);
                }
            } else {
                dlData.get(5).put("display", false);
            }
        } else {
            dlData.get(5).put("display", false);
        }
        //按等级决定公司化运营与经销商考试的显示
        if (level.equals("900")) {
            if (info.getIsAudit() == 1) {
                dlData.get(2).put("display", true);
            } else {
                dlData.get(2).put("display", false);
            }
            dlData.get(3).put("display", false);
        } else {
            //等级为1400时不展示经销商考试
            if (TextUtils.equals("1400", level)) {
                dlData.get(3).put("display", false);
            } else {
                dlData.get(3).put("display", true);
            }
            dlData.get(2).put("display", false);
        }
        mEnterpriseInfo = info;
        // The mobile and country code from userInfo overwrite the top-level fields before the
        // header is filled; the country code string is parsed with Integer.valueOf.
        if (info.getUserInfo() != null) {
            mEnterpriseInfo.setMobile(mEnterpriseInfo.getUserInfo().getMobile());
            mEnterpriseInfo.setCountryCode(Integer.valueOf(mEnterpriseInfo.getUserInfo().getCountryCode()));
        }
        // Produces text such as "86 - 13800000000".
        tv_tel.setText(mEnterpriseInfo.getCountryCode() + " - " + mEnterpriseInfo.getMobile());
        tv_name.setText(mEnterpriseInfo.getName());
        Glide.with(this).load(SpUtil.getString("avatar")).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(iv_head);
        EnterpriseInfo.AgentData agentData = mEnterpriseInfo.getAgentData();
        // Returning here skips the adapter update, the click listener, the title toggle and the
        // upgrade status request. The grid keeps whatever an earlier response set; a grid that no
        // response has filled yet keeps the dealer section hidden, rather than showing it empty.
        if (agentData == null) {
            LogUtils.d(TAG, "this phenomenon could be recognized as info has already been completed");
            //若为空,说明该用户已完成了信息补全的步骤
            if (dlAdapter.getData().isEmpty()) {
                cl_jxs.setVisibility(View.GONE);
            }
            return;
        }

        // An approved company record (status "success") reveals the enterprise panel and clears
        // the company-operation entry.
        if (mEnterpriseInfo.getAgentCompany() != null && TextUtils.equals("success", mEnterpriseInfo.getAgentCompany().getStatus())) {
            cl_qy.setVisibility(View.VISIBLE);
            dlData.get(2).put("display", false);
        }

        if (agentData.getIsEmployeeRecord() != 1) {
            imgEmployeeCertificateUnfinished.setVisibility(View.VISIBLE);
        } else {
            imgEmployeeCertificateUnfinished.setVisibility(View.GONE);
        }
        // The product is non-zero only when all three factors are non-zero: the real-name flag
        // (user for personal accounts, company otherwise) and both contract flags. For example, 1
        // * 1 * 0 gives 0, meaning not fully signed.
        int isRealHeTong = (mEnterpriseInfo.getUserType().equals("personal") ? mEnterpriseInfo.getAgentData().getIsAgentUserReal()
                : mEnterpriseInfo.getAgentData().getIsAgentCompanyReal()) * mEnterpriseInfo.getAgentData().getIsHetong1() *
                mEnterpriseInfo.getAgentData().getIsHetong2();
        if (isRealHeTong == 0) {
            //签名合同：未签署
            dlData.get(1).put("txt", "经销商协议");
        } else {
            //签名合同：已签署
            dlData.get(1).put("txt", "经销商协议");
        }
        // Only entries whose display flag is true reach the adapter, minus gshyy and glxt, so
        // adapter positions differ from dlData indices. That is why the click handler reads each
        // item's type instead of using its position.
        dlAdapter.setNewData(getDisplayDaiLiData(dlData));
        dlAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The type key set in getDaiLiData decides the action; an unknown type matches no
                // case and does nothing.
                String type = (String) ((HashMap<String, Object>) adapter.getData().get(position)).get("type");
                switch (type) {
                    case "jxsxx":
                        //经销商信息
                        DaiLiInfoActivity.start(EnterPriseManageActivity.this, mEnterpriseInfo);
                        UMManager.onEvent(EnterPriseManageActivity.this, "166");
                        break;
                    case "ht":
                        //合同/协议
                        if (mEnterpriseInfo != null && mEnterpriseInfo.getAgentData() != null) {
                            // When contract one is unsigned but the server marks its signing
                            // closed (isHetong1CloseSign 1), it is counted as signed by writing 1
                            // into the cached agent data. The product below and later clicks then
                            // see it as signed.
                            if (mEnterpriseInfo.getAgentData().getIsHetong1() == 0 && mEnterpriseInfo.getIsHetong1CloseSign() == 1) {
                                mEnterpriseInfo.getAgentData().setIsHetong1(1);
                            }
                            int isRealHeTong = (mEnterpriseInfo.getUserType().equals("personal") ? mEnterpriseInfo.getAgentData().getIsAgentUserReal()
                                    : mEnterpriseInfo.getAgentData().getIsAgentCompanyReal()) * mEnterpriseInfo.getAgentData().getIsHetong1() *
                                    mEnterpriseInfo.getAgentData().getIsHetong2();
                            if (isRealHeTong == 0) {
                                //签名合同：未签署
                                DaiLiHTSignActivity.start(EnterPriseManageActivity.this, 2);
                            } else {
                                //签名合同：已签署
                                DaiLiHtActivity.start(EnterPriseManageActivity.this, 0);
                            }
                        }
                        UMManager.onEvent(EnterPriseManageActivity.this, "167");
                        break;
                    case "gshyy":
                        //公司化运营
                        if (isYyzzTimeout) {
                            showTipDialog("请先完成营业执照的上传");
                            return;
                        }

                        // With no company record, a prompt leads to ChangeCompanyActivity mode 0.
                        // If the company contract and its real-name flag are both 1, "waiting"
                        // shows the review dialog and "refuse" shows the server's remark; any
                        // other status does nothing. Otherwise the signing flow opens in mode 1.
                        if (mEnterpriseInfo != null) {
                            if (mEnterpriseInfo.getAgentCompany() == null) {
                                showUpgradeDialog();
                            } else {
                                if (mEnterpriseInfo.getAgentData().getIsHetong3() == 1 && mEnterpriseInfo.getAgentData().getIsAgentCompanyOperationReal() == 1) {
                                    //公司化运营：已签署
                                    if (TextUtils.equals("waiting", mEnterpriseInfo.getAgentCompany().getStatus())) {
                                        showDLWaitDialog();
                                    } else if (TextUtils.equals("refuse", mEnterpriseInfo.getAgentCompany().getStatus())) {
                                        showErrorDialog(mEnterpriseInfo.getAgentCompany().getRemark());
                                    }
                                } else {
                                    //公司化运营：未签署
                                    ChangeCompanyActivity.start(EnterPriseManageActivity.this, 1);
                                }
                            }
                        }
                        break;
                    case "jxsks":
                        //经销商考试
                        if (status == 1) {
                            Dialog dialog = confirmDialog("您已通过该类别准入考试，确定需要重考吗？");
                            TextView tv_confirm = dialog.findViewById(R.id.tv_confirm);
                            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                            TextView tv_content = dialog.findViewById(R.id.tv_content);
                            tv_confirm.setOnClickListener(v -> {
                                Intent intent = new Intent(EnterPriseManageActivity.this, UpgradeExamActivity.class);
                                startActivity(intent);
                            });
                            tv_cancel.setOnClickListener(v -> dialog.dismiss());
                            tv_confirm.setText("确定");
                            tv_cancel.setText("取消");
                            tv_content.setText("您已通过该类别准入考试，确定需要重考吗？");
                            dialog.show();
                        } else {
                            Intent intent = new Intent(EnterPriseManageActivity.this, UpgradeExamActivity.class);
                            startActivity(intent);
                        }
                        UMManager.onEvent(EnterPriseManageActivity.this, "168");
                        break;
                    case "glxt":
                        //管理系统
                        if (isYyzzTimeout) {
                            showTipDialog("请先完成营业执照的上传");
                            return;
                        }

                        DaiLiSystemActivity.start(EnterPriseManageActivity.this);
                        UMManager.onEvent(EnterPriseManageActivity.this, "169");
                        break;
                    case "sczz":
                        //营业执照
                        if (info.getYyzzMap() != null) {
                            // A missing or "incomplete" status opens the upload page, with
                            // remaining days clamped at 0 (for example -3 becomes 0). Any other
                            // status opens the details of the record by its id.
                            if (TextUtils.equals(info.getYyzzMap().getStatus(), "incomplete") || TextUtils.isEmpty(info.getYyzzMap().getStatus())) {
                                ZhiZhaoActivity.start(EnterPriseManageActivity.this, Math.max(info.getYyzzMap().getDay(), 0));
                            } else {
                                ZhiZhaoDetailActivity.start(EnterPriseManageActivity.this, info.getYyzzMap().getYyzzId());
                            }
                        }
                        break;
                }
            }
        });
        // The dealer section title is shown only when the enterprise panel above it is visible.
        if (cl_qy.getVisibility() == View.VISIBLE) {
            tv_title_jxs.setVisibility(View.VISIBLE);
        } else {
            tv_title_jxs.setVisibility(View.GONE);
        }
        // Requested only after setNewData, so showUpgradeStatus can find the exam entry in the
        // adapter. If the exam entry is not listed, that loop changes nothing.
        mPresenter.requestUpgradeStatus();
    }

    /**
     * Each entry starts listed (display true), with visible false and the default state image;
     * showEnterpriseInfo then overrides entries by index.
     */
    private List<HashMap<String, Object>> getDaiLiData() {
        List<HashMap<String, Object>> dlData = new ArrayList<>();
        for (int i = 0; i < dl_txt.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("txt", dl_txt[i]);
            map.put("img", dl_img[i]);
            map.put("type", dl_type[i]);
            map.put("visible", false);
            map.put("display", true);
            map.put("state", R.mipmap.bg_upgrade_state_0);
            dlData.add(map);
        }
        return dlData;
    }

    /**
     * Entries gshyy and glxt are always dropped, whatever their display flag, and the others are
     * kept in order when display is true. The boolean cast relies on every map having a display
     * key, which getDaiLiData guarantees.
     */
    private List<HashMap<String, Object>> getDisplayDaiLiData(List<HashMap<String, Object>> dlData) {
        List<HashMap<String, Object>> displayData = new ArrayList<>();
        for (HashMap<String, Object> hashMap : dlData) {
            String type = (String) hashMap.get("type");
            boolean display = (boolean) hashMap.get("display");

            if (TextUtils.equals("gshyy", type) || TextUtils.equals("glxt", type)) {
                Log.i("zoomself", "type:" + type + "过滤");
            } else if (display) {
                displayData.add(hashMap);
            }
        }
        return displayData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_manage;
    }

    @Override
    public void showUpgradeStatus(Integer status) {
        // Stored first so that later exam clicks see it. Status 1 and 2 pick their own images, and
        // any other value uses the default image. Only the changed item is redrawn.
        this.status = status;
        List<HashMap<String, Object>> data = dlAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            String type = (String) data.get(i).get("type");
            if (TextUtils.equals(type, "jxsks")) {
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
     * Cannot be dismissed by back press. Cancel only closes it, while confirm closes it and opens
     * ChangeCompanyActivity in mode 0.
     */
    private void showUpgradeDialog() {
        View upgradeDialogView = View.inflate(this, R.layout.dialog_go_to_empower, null);
        DialogUtil dialogUtil = new DialogUtil();
        final Dialog normalDialog = dialogUtil.normalDialog(mContext, upgradeDialogView);
        normalDialog.setCancelable(false);
        TextView txtTitle = upgradeDialogView.findViewById(R.id.txt_title);
        TextView txtContent = upgradeDialogView.findViewById(R.id.txt_content);
        TextView txtCancel = upgradeDialogView.findViewById(R.id.txt_cancel);
        txtTitle.setVisibility(View.VISIBLE);
        txtCancel.setVisibility(View.VISIBLE);
        txtCancel.setOnClickListener(v -> normalDialog.dismiss());
        txtContent.setText("公司化运营是对官方合伙人级别经销商开放的功能，您必须拥有一个公司主体才能签署，确定进行公司化运营吗?");
        TextView txtConfirm = upgradeDialogView.findViewById(R.id.txt_confirm);
        txtConfirm.setOnClickListener(v -> {
            normalDialog.dismiss();
            ChangeCompanyActivity.start(this, 0);
        });
        normalDialog.show();
    }

    /**
     * A single-button notice whose confirm text becomes "知道了" and only closes the dialog.
     */
    private void showTipDialog(String msg) {
        View upgradeDialogView = View.inflate(this, R.layout.dialog_go_to_empower, null);
        DialogUtil dialogUtil = new DialogUtil();
        final Dialog normalDialog = dialogUtil.normalDialog(mContext, upgradeDialogView);
        normalDialog.setCancelable(false);
        TextView txtTitle = upgradeDialogView.findViewById(R.id.txt_title);
        TextView txtContent = upgradeDialogView.findViewById(R.id.txt_content);
        TextView tvConfirm = upgradeDialogView.findViewById(R.id.txt_confirm);
        txtTitle.setVisibility(View.VISIBLE);
        tvConfirm.setText("知道了");
        txtContent.setText(msg);
        tvConfirm.setOnClickListener(v -> normalDialog.dismiss());
        normalDialog.show();
    }

    /**
     * Shows the pending-review message; its confirm only closes the dialog.
     */
    private void showDLWaitDialog() {
        View upgradeDialogView = View.inflate(this, R.layout.dialog_go_to_empower, null);
        DialogUtil dialogUtil = new DialogUtil();
        final Dialog normalDialog = dialogUtil.normalDialog(mContext, upgradeDialogView);
        normalDialog.setCancelable(false);
        TextView txtContent = upgradeDialogView.findViewById(R.id.txt_content);
        txtContent.setText("您的公司化运营申请正在审核中，预计需要 1-2 个工作日完成审核，请耐心等待。");
        upgradeDialogView.findViewById(R.id.txt_confirm).setOnClickListener(v -> normalDialog.dismiss());
        normalDialog.show();
    }

    /**
     * Shows the rejection remark from the company record. Confirm closes the dialog and opens
     * ChangeCompanyActivity in mode 3.
     */
    private void showErrorDialog(String msg) {
        View upgradeDialogView = View.inflate(this, R.layout.dialog_go_to_empower, null);
        DialogUtil dialogUtil = new DialogUtil();
        final Dialog normalDialog = dialogUtil.normalDialog(mContext, upgradeDialogView);
        normalDialog.setCancelable(false);
        TextView txtContent = upgradeDialogView.findViewById(R.id.txt_content);
        txtContent.setText(msg);
        upgradeDialogView.findViewById(R.id.txt_confirm).setOnClickListener(v -> {
            normalDialog.dismiss();
            ChangeCompanyActivity.start(this, 3);
        });
        normalDialog.show();
    }

    /**
     * Builds the dialog without showing it; the caller shows it. By default, confirm ("继续操作") only
     * dismisses and cancel ("重新登录") logs out through MyActivityManager, and callers may replace
     * both.
     */
    private Dialog confirmDialog(String msg) {
        Dialog confirDialog = new Dialog(this, R.style.CustomDialog);
        View diagView = LayoutInflater.from(this).inflate(R.layout.dialog_second_confirm, null);
        TextView tv_confirm = diagView.findViewById(R.id.tv_confirm);
        TextView tv_cancel = diagView.findViewById(R.id.tv_cancel);
        TextView tv_content = diagView.findViewById(R.id.tv_content);

        tv_confirm.setOnClickListener(v -> confirDialog.dismiss());
        tv_cancel.setOnClickListener(v -> {
            MyActivityManager.getInstance().logoutApp();
        });
        tv_confirm.setText("继续操作");
        tv_cancel.setText("重新登录");
        tv_content.setText(msg);

        //获得dialog的window窗口
        confirDialog.setContentView(diagView);
        confirDialog.setCanceledOnTouchOutside(true);
        Window window = confirDialog.getWindow();
        window.setWindowAnimations(R.style.AnimScalAlpha);

        //设置dialog的宽度为屏幕宽度的275/375，高度自适应
        WindowManager.LayoutParams lp = window.getAttributes();
        // Multiplication happens before the integer division. For example, a 1080 px screen gives
        // 1080 * 275 / 375 = 792 px.
        lp.width = DensityUtil.getScreenWidth(this) * 275 / 375;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        //设置dialog的重心
        lp.gravity = Gravity.CENTER;
        return confirDialog;
    }
}
