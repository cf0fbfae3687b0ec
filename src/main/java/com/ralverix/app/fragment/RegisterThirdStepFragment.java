/*
 * Drives the registration step for real-name certification and dealer agreement signing, followed
 * by submission for review. Each time the fragment resumes, the presenter reloads the status, and
 * registerInitSuccess sets the buttons and the isHetong1/isHetong2 flags. Clicks either open the
 * overseas activities directly or ask the presenter for a URL, which comes back through a callback
 * into startWeb. When a child activity returns result code 111, the status is reloaded after two
 * seconds. Finish submits only when both flags are set, and success moves to the next step; the
 * "area", "type" and "userId" arguments must be present.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralverix.app.R;
import com.ralverix.app.activity.HeTongSignActivity;
import com.ralverix.app.activity.OverseasHeTongSignActivity;
import com.ralverix.app.activity.RealNameAuthenticationActivity;
import com.ralverix.app.bean.AgentDataBean;
import com.ralverix.app.bean.RandCodeBean;
import com.ralverix.app.bean.UserPolicyBean;
import com.ralverix.app.lib.utils.ApplicationUtils;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.presenter.RegisterThirdStepPresenter;
import com.ralverix.app.presenter.contract.IRegisterThirdStepContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class RegisterThirdStepFragment extends RegisterBaseCommonFragment<RegisterThirdStepPresenter>
        implements IRegisterThirdStepContract.View {


    @BindView(R.id.tvReallyHint)
    TextView tvReallyHint;
    @BindView(R.id.tvReallyTips)
    TextView tvReallyTips;
    @BindView(R.id.tvHeTongTips)
    TextView tvHeTongTips;
    @BindView(R.id.btnHeTong1)
    Button btnHeTong1;
    @BindView(R.id.tvHeTong1)
    TextView tvHeTong1;
    @BindView(R.id.llHetong2)
    LinearLayout llHetong2;
    @BindView(R.id.btnHeTong2)
    Button btnHeTong2;
    @BindView(R.id.tvHeTong2)
    TextView tvHeTong2;

    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.btn_pre)
    Button mBtnPre;

    /**
     * Tracks the delayed status reload so onDestroyView can cancel it before it touches views that
     * are gone.
     */
    private Disposable disposable;

    /**
     * Set by the click handler before the presenter request, so the page opened later in startWeb
     * shows the title of the button that started it.
     */
    private String webTitle;
    /**
     * isHetong1 means certification is done and isHetong2 means the agreement counts as signed;
     * the finish check reads both.
     */
    private boolean isHetong1 = false, isHetong2 = false, isHetong3 = false;
    private boolean overseas = false;

    @Override
    public RegisterThirdStepPresenter getPresenter() {
        return new RegisterThirdStepPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        // Any area other than 中国 takes the overseas path; a missing "area" argument throws a
        // NullPointerException here.
        overseas = !getArguments().getString("area").equals("中国");
        // type=personal 个人入驻
        if (getArguments().getString("type").equals("personal")) {
            tvReallyHint.setText("完成实名认证");
        } else {
            tvReallyHint.setText("完成公司认证");
        }

        if (overseas) {
            tvHeTongTips.setText("请根据提示，先完成实名认证，然后完成协议签署。操作成功后请点击【完成】，提交结果。\n经销商号：VMS-" + Objects.requireNonNull(getArguments().getString("userId")));
            tvReallyTips.setText("请准备个人身份证资料，完成实名认证");
        } else {
            tvHeTongTips.setText("法大大是与我司合作的法律服务平台，旨在为各位经销商提供专业可靠的在线合同签署服务，更好的保护经销商的合法权益。请根据提示完成实名认证和合同签署。\n经销商号：VMS-" + Objects.requireNonNull(getArguments().getString("userId")));
            tvReallyTips.setText("请完成实名认证，个人需提供有效身份证件，企业需准备营业执照和法人证件等信息！");
        }

        mBtnPre.setOnClickListener(v -> {
            if (mPreListener != null) {
                mPreListener.onPreStepClicked();
            }
        });
        mBtnNext.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onNextStepClicked();
            }
        });
    }


    /**
     * A fresh map is built on each call so that callers can add or override keys freely; for
     * example, finish replaces source "app" with "register".
     */
    private Map<String, String> getParam() {
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", Objects.requireNonNull(getArguments().getString("userId")));
        map.put("userType", Objects.requireNonNull(getArguments().getString("type")));
        map.put("source", "app");
        map.put("version", ApplicationUtils.getAppVersionName());
        return map;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the status after returning from any signing screen,
        // in addition to the delayed reload in onActivityResult.
        mPresenter.registerInit(getParam());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGetSuccess(RandCodeBean data) {

    }

    @Override
    public void registerInitSuccess(AgentDataBean bean) {
        // 系统进行协议合同时，进入操作协议，协议签署成功的关闭选项：（协议一：实名认证）
        if (bean.getIsHetong1() == 0) {
            // Example: agreement 1 is 0 and close-sign is 1, so isHetong2 becomes true and the
            // bean's agreement 1 is set to 1. A certified user then goes down the "agreement 1
            // signed" path below.
            isHetong2 = bean.getIsHetong1CloseSign() == 1;
            if (isHetong2) {
                // 直接打开协议2
                bean.setIsHetong1(1);
            }
        }
        // 上述接口的参数【isAgentUserReal】，为1 的时候显示（已认证）（按钮消失）
        int isUserReal = bean.getUserType().equals("personal") ? bean.getIsAgentUserReal() : bean.getIsAgentCompanyReal();
        if (isUserReal == 0) {
            // 要显示协议一：实名认证，没有认证的按钮按钮状态是：
            btnHeTong1.setEnabled(true);
            btnHeTong1.setVisibility(View.VISIBLE);
            tvHeTong1.setVisibility(View.GONE);
            initHt_1(0);
            initHt_2(0);
        } else {
            btnHeTong1.setEnabled(false);
            // Only this path sets isHetong1, so finish stays blocked until the server reports
            // certification.
            isHetong1 = true;
            // 更改协议一状态，并禁用按钮
            btnHeTong1.setVisibility(View.GONE);
            tvHeTong1.setVisibility(View.VISIBLE);
            tvHeTong1.setText("已认证");
            tvHeTong1.setTextColor(getResources().getColor(R.color.color_39459a));
            tvHeTong1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico_hetong_rz), null, null, null);
            if (bean.getIsHetong1() == 1) {
                // 开启协议二
                isHetong2 = bean.getIsHetong2() == 1 || bean.getIsHetong1CloseSign() == 1;
                initHt_1(2);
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
        if (bean.getIsHetong1() == 0) {
            if (bean.getIsHetong1CloseSign() == 1) {
                // 系统进行协议合同时，进入操作协议，协议签署成功的关闭选项：（协议一：实名认证）
                btnHeTong2.setEnabled(false);
                btnHeTong2.setVisibility(View.VISIBLE);
                tvHeTong2.setVisibility(View.GONE);
                llHetong2.setVisibility(View.GONE);
            } else {
                // The agreement-2 row is shown only when agreement 1 is unsigned and close-sign is
                // not 1.
                llHetong2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Request code 111 is passed, but the refresh in onActivityResult depends on the result code,
     * so the page being opened must return 111 for the status to update.
     */
    private void startWeb(String url) {
        Intent intent = new Intent(getActivity(), HeTongSignActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", webTitle);
        startActivityForResult(intent, 111);
    }

    @Override
    public void registerCertifiSuccess(Map<String, String> result) {
        startWeb(result.get("url"));
    }

    @Override
    public void registerJxsxySuccess(Map<String, String> result) {
        startWeb(result.get("url"));
    }

    @Override
    public void showTopDLXYInfo(String url) {
        startWeb(url);
    }

    @Override
    public void showMakeSignUrl(String url) {
        startWeb(url);
    }

    @Override
    public void agentNoticeSuc(Object result) {
        // Reached after the presenter accepts the submission; advancing relies on mListener being
        // set.
        mListener.onNextStepClicked();
    }

    @OnClick({R.id.btnHeTong1, R.id.btnHeTong2, R.id.btnFinish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnHeTong1:
                // Overseas users open the certification activity directly with userId. Domestic
                // users first ask the presenter, which answers through registerCertifiSuccess.
                if (overseas) {
                    Intent intent = new Intent(getActivity(), RealNameAuthenticationActivity.class);//境外签署
                    intent.putExtra("userId", Objects.requireNonNull(getArguments().getString("userId")));//境外签署
                    startActivityForResult(intent, 111);//境外签署
                } else {
                    webTitle = "完成实名认证";
                    mPresenter.registerCertifi(getParam());
                }
                break;
            case R.id.btnHeTong2:
                if (overseas) {
                    Intent intent = new Intent(getActivity(), OverseasHeTongSignActivity.class);//境外签署
                    intent.putExtra("userId", Objects.requireNonNull(getArguments().getString("userId")));//境外签署
                    intent.putExtra("tpId", "agent");//境外签署
                    startActivityForResult(intent, 111);//境外签署
                } else {
                    webTitle = "签署经销商协议";
                    // The agreement request adds hetongType "agent" and subjectType "2" to the
                    // common parameters; the URL that comes back is opened through startWeb.
                    Map<String, String> map = getParam();
                    map.put("hetongType", "agent");
                    map.put("subjectType", "2");
                    mPresenter.getMakeSignUrl(map);
                }
                break;
            case R.id.btnFinish:
                // Certification is checked first, so a user missing both steps sees only the
                // certification dialog, whose text reuses tvReallyTips.
                if (!isHetong1) {
                    new DialogUtil().tipsDialog(getActivity(), "请先完成实名认证", tvReallyTips.getText().toString(), null).show();
                    return;
                }
                if (!isHetong2) {
                    new DialogUtil().tipsDialog(getActivity(), "请先完成经销商协议签署", "完成实名认证后，需在线签署经销商协议，根据系统提示操作即可！", null).show();
                    return;
                }
                // 通知提交审核
                Map<String, String> param = getParam();
                param.put("source", "register");
                mPresenter.agentNotice(param);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns result code 111 schedules a status reload two seconds
        // later on the main thread.
        if (resultCode == 111) {
            disposable = Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> mPresenter.registerInit(getParam()));
        }
    }

    @Override
    public void onDestroyView() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    private void initHt_1(int state) {
        btnHeTong2.setEnabled(state == 1);
        btnHeTong2.setVisibility(2 == state ? View.GONE : View.VISIBLE);
        tvHeTong2.setVisibility(2 == state ? View.VISIBLE : View.GONE);
    }

    /**
     * State mapping for the agreement-2 row: 0 shows a disabled button, 1 shows an enabled button,
     * and 2 hides the button and shows the status text instead.
     */
    private void initHt_2(int state) {
        btnHeTong2.setEnabled(state == 1);
        btnHeTong2.setVisibility(2 == state ? View.GONE : View.VISIBLE);
        tvHeTong2.setVisibility(2 == state ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_third_step;
    }

    @Override
    public void showPolicy(UserPolicyBean policyBean, String where) {

    }
}
