/*
 * Runs the agent's real-name verification and agreement signing step. Each onResume fetches
 * enterprise info, stores the user id and type, and picks domestic or overseas wording. It then
 * asks the presenter for signing status through registerInit. The presenter answers through
 * showInitSuccess, which sets the isHetong1 and isHetong2 flags and the button and label states,
 * and through showTopDLXYInfo or showMakeSignUrl, which open a web page titled by the webTitle set
 * just before the request. The finish button needs both flags before it notifies the server and
 * moves on to the success screen.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.AgentDataBean;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ApplicationUtils;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.DaiLiHtSignPresenter;
import com.ralverix.app.presenter.contract.DaiLiHtSignContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 实名认证/合同签署
 */
public class DaiLiHTSignActivity extends BaseCommonActivity<DaiLiHtSignPresenter> implements DaiLiHtSignContract.View {
    @BindView(R.id.btnHeTong1)
    Button btnHeTong1;
    @BindView(R.id.tvHeTong1)
    TextView tvHeTong1;
    @BindView(R.id.btnHeTong2)
    Button btnHeTong2;
    @BindView(R.id.tvHeTong2)
    TextView tvHeTong2;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.img_line)
    ImageView imgLine;
    @BindView(R.id.tvReallyHint)
    TextView tvReallyHint;
    @BindView(R.id.btnFinish)
    Button btnFinish;
    @BindView(R.id.tvHeTongTips)
    TextView tvHeTongTips;
    @BindView(R.id.tvReallyTips)
    TextView tvReallyTips;
    @BindView(R.id.llHetong2)
    LinearLayout llHetong2;

    /**
     * fromType is read back only when finishing, where it is passed on to the success screen with
     * 1 as the default.
     */
    public static void start(Context context,int fromType){
        Intent intent = new Intent(context, DaiLiHTSignActivity.class);
        intent.putExtra("fromType",fromType);
        context.startActivity(intent);
    }

    /**
     * Status returned by the presenter's init call. It stays null until showInitSuccess runs, and
     * finishing while it is null skips the success screen.
     */
    private AgentDataBean bean;
    private Disposable disposable;
    private EnterpriseInfo mEnterpriseInfo;
    private String userId;
    /**
     * User type from the enterprise info; sent as userType and compared to "personal" to choose
     * the hint text.
     */
    private String type;
    /**
     * isHetong1 means verification is done and isHetong2 means the agreement is signed; both gate
     * the finish button, and overseas chooses native screens over web signing.
     */
    private boolean isHetong1 = false, isHetong2 = false, isHetong3 = false, overseas = false;
    /**
     * Title for the next web page; set in onViewClicked before the presenter request whose URL
     * reply reaches startWeb.
     */
    private String webTitle;

    @Override
    public DaiLiHtSignPresenter getPresenter() {
        return new DaiLiHtSignPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this); // 设置状态栏透明
        StatusBarUtil.setDarkMode(this);
        ivBack.setOnClickListener(v -> onBackPressed());
        tvTitle.setText("实名认证/合同签署");
    }

    /**
     * Builds a fresh map on each call, so callers can add or overwrite keys without affecting
     * other requests; finishing, for example, replaces source with "register". userId and type are
     * null until the first enterprise info reply arrives.
     */
    private Map<String, String> getParam() {
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", userId);
        map.put("userType", type);
        map.put("source", "app");
        map.put("version", ApplicationUtils.getAppVersionName());
        return map;
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including after the signing screens started for
        // result, so the shown status is refetched from the server each time.
        super.onResume();
        Map<String, String> map1 = new ArrayMap<>();
        map1.put("isRecordList", "1");
        map1.put("isUserInfo", "1");
        FormatParamsUtil.formatParams(map1);
        HttpMethods.getInstance().getApiServer().requestEnterpriseInfo(map1).compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<EnterpriseInfo>(mContext) {
                    @Override
                    public void onNext(EnterpriseInfo enterpriseInfo) {
                        mEnterpriseInfo = enterpriseInfo;
                        type = enterpriseInfo.getUserType();
                        userId = enterpriseInfo.getUserId();
                        // registerInit is started only here, after userId and type are stored,
                        // because getParam reads them.
                        mPresenter.registerInit(getParam());

                        if (type.equals("personal")) {
                            tvReallyHint.setText("完成实名认证");
                        } else {
                            tvReallyHint.setText("完成公司认证");
                        }
                        // Overseas when the numeric area code is below 5000 or the area name
                        // contains Hong Kong, Macau or Taiwan. For example, code 4000 gives true,
                        // while code 5100 gives true only if the area name contains one of those
                        // places.
                        overseas = Integer.parseInt(enterpriseInfo.getAreacode()) < 5000 || enterpriseInfo.getAreaStr().contains("香港") || enterpriseInfo.getAreaStr().contains("澳门") || enterpriseInfo.getAreaStr().contains("台湾");
                        if (overseas) {
                            tvHeTongTips.setText("请根据提示，先完成实名认证，然后完成协议签署。操作成功后请点击【完成】，提交结果。\n经销商号：" + "VMS-" + userId);
                            // Addresses the person by FrName, falling back to Name when FrName is
                            // empty.
                            tvReallyTips.setText((TextUtils.isEmpty(mEnterpriseInfo.getFrName()) ? mEnterpriseInfo.getName() : mEnterpriseInfo.getFrName()) + "，请准备个人身份证资料，完成实名认证");
                        } else {
                            tvHeTongTips.setText("法大大是与我司合作的法律服务平台，旨在为各位经销商提供专业可靠的在线合同签署服务，更好的保护经销商的合法权益。请根据提示完成实名认证和合同签署。\n经销商号：" + "VMS-" + userId);
                            tvReallyTips.setText((TextUtils.isEmpty(mEnterpriseInfo.getFrName()) ? mEnterpriseInfo.getName() : mEnterpriseInfo.getFrName()) + "，请完成实名认证，个人需提供有效身份证件，企业需准备营业执照和法人证件等信息！");
                        }
                    }

                });
    }

    @OnClick({R.id.btnHeTong1, R.id.btnHeTong2, R.id.btnFinish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnHeTong1:
                // Overseas users verify in a native screen; others get a verification URL from the
                // presenter, which comes back through a callback that opens the web screen.
                if (overseas) {
                    Intent intent = new Intent(this, RealNameAuthenticationActivity.class);
                    intent.putExtra("userId", userId);
                    startActivityForResult(intent, 111);
                } else {
                    webTitle = "完成实名认证";
                    mPresenter.reqShiMingInfo(getParam());
                }
                break;
            case R.id.btnHeTong2:
                if (overseas) {
                    Intent intent = new Intent(this, OverseasHeTongSignActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("tpId", "agent");
                    startActivityForResult(intent, 111);
                } else {
                    webTitle = "签署经销商协议";
                    // The agreement request adds hetongType "agent" and subjectType "2" to the
                    // usual parameters.
                    Map<String, String> param = getParam();
                    param.put("hetongType", "agent");
                    param.put("subjectType", "2");
                    mPresenter.getMakeSignUrl(param);
                }
                break;
            case R.id.btnFinish:
                // The checks run in order, so a user missing both steps is told only about
                // verification; that dialog reuses the verification tips text.
                if (!isHetong1) {
                    new DialogUtil().tipsDialog(this, "请先完成实名认证", tvReallyTips.getText().toString(), null).show();
                    return;
                }
                if (!isHetong2) {
                    new DialogUtil().tipsDialog(this, "请先完成经销商协议签署", "完成实名认证后，需在线签署经销商协议，根据系统提示操作即可！", null).show();
                    return;
                }

                // The notice is sent and the screen moves on at once without waiting for the
                // reply; agentNoticeSuc does nothing with the result.
                Map<String, String> param = getParam();
                param.put("source", "register");
                mPresenter.agentNotice(param);

                // The isAudit value from the init status decides which message and exit the
                // success screen uses.
                if(bean!=null){
                    Intent intent = new Intent(this, DaiLiHTSignSuccessActivity.class);
                    intent.putExtra("isAudit",bean.getIsAudit());
                    intent.putExtra("fromType",getIntent().getIntExtra("fromType",1));
                    startActivity(intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void agentNoticeSuc(Object obj) {
    }

    @Override
    public void showInitSuccess(AgentDataBean bean) {
        // A zero isHetong1 with close-sign 1 counts as signed: isHetong2 becomes true and the bean
        // is changed to isHetong1 = 1, so the checks below take the signed path.
        if (bean.getIsHetong1() == 0) {
            isHetong2 = bean.getIsHetong1CloseSign() == 1;
            if (isHetong2) {
                bean.setIsHetong1(1);
            }
        }
        this.bean = bean;
        // Individuals are judged by isAgentUserReal and companies by isAgentCompanyReal; 0 means
        // not yet verified.
        int isAuthentication = bean.getUserType().equals("personal") ? bean.getIsAgentUserReal() : bean.getIsAgentCompanyReal();
        if (isAuthentication == 0) {
            // 未完成
            btnHeTong1.setEnabled(true);
            btnHeTong1.setVisibility(View.VISIBLE);
            tvHeTong1.setVisibility(View.GONE);
            initHt_1(0);
            initHt_2(0);
        } else {
            // 已完成
            btnHeTong1.setEnabled(false);
            isHetong1 = true;
            btnHeTong1.setVisibility(View.GONE);
            tvHeTong1.setVisibility(View.VISIBLE);
            tvHeTong1.setText("已认证");
            tvHeTong1.setTextColor(getResources().getColor(R.color.color_39459a));
            tvHeTong1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_hetong_rz), null, null, null);

            // Example: verified, isHetong1 1 and isHetong2 0 gives initHt_1(2) and then
            // initHt_2(1), leaving the agreement button visible and enabled. With isHetong2 1 it
            // ends in state 2, where the button is hidden and the label is shown.
            if (bean.getIsHetong1() == 1) {
                isHetong2 = true;
                initHt_1(2); // 隐藏
                if (bean.getIsHetong2() == 1) {
                    initHt_2(2);
                } else {
                    initHt_2(1);
                }
            } else {
                initHt_1(1);
                initHt_2(0);
            }
        }

        // Uses the bean after the change above to decide whether the agreement row is visible.
        if (bean.getIsHetong1() == 0) {
            if (bean.getIsHetong1CloseSign() == 1) {
                btnHeTong2.setEnabled(false);
                btnHeTong2.setVisibility(View.VISIBLE);
                tvHeTong2.setVisibility(View.GONE);
                llHetong2.setVisibility(View.GONE);
            } else {
                llHetong2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every web page shares request code 111 and the title in webTitle, which must be set before
     * the presenter request that leads here.
     */
    private void startWeb(String url) {
        Intent intent = new Intent(this, HeTongSignActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", webTitle);
        startActivityForResult(intent, 111);
    }

    @Override
    public void showTopDLXYInfo(String url) {
        // Presenter callback carrying a URL to open in the web screen.
        startWeb(url);
    }

    @Override
    public void showMakeSignUrl(String url) {
        startWeb(url);
    }

    /**
     * state 为 1 时按钮可点击，为 2 时隐藏按钮并显示文字
     */
    private void initHt_1(int state) {
        // Acts on the agreement button and label; state 0 leaves the button visible but disabled,
        // with the label hidden.
        btnHeTong2.setEnabled(state == 1);
        btnHeTong2.setVisibility(2 == state ? View.GONE : View.VISIBLE);
        tvHeTong2.setVisibility(2 == state ? View.VISIBLE : View.GONE);
    }

    /**
     * state 为 1 时按钮可点击，为 2 时隐藏按钮并显示文字
     */
    private void initHt_2(int state) {
        // Same mapping as initHt_1, applied to the same button and label, so whichever of the two
        // is called last decides their state.
        btnHeTong2.setEnabled(state == 1);
        btnHeTong2.setVisibility(2 == state ? View.GONE : View.VISIBLE);
        tvHeTong2.setVisibility(2 == state ? View.VISIBLE : View.GONE);
    }
    @Override
    public int getLayoutId() {
        // Layout whose views the generated binding looks up by id.
        return R.layout.activity_dl_ht_sign;
    }

}
