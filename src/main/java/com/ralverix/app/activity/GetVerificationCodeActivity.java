/*
 * Handles the code step of phone sign-in. It reads the number and prefix from the starting intent,
 * shows a captcha popup and, once that is solved, asks the presenter to send an SMS code. The
 * presenter reports back through sendSuc, which starts a 90-second retry countdown, or through
 * toMainActivity, toRegisterActivity or onEmployeeLogin. Entering every digit in the code view
 * triggers login automatically, and the login button does the same by hand. The countdown runs on
 * the shared RxTimerUtil timer, which onDestroy cancels.
 */
package com.ralverix.app.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.RxTimerUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.GetVerificationCodePresenter;
import com.ralverix.app.presenter.contract.GetVerificationCodeContract;
import com.ralverix.app.widget.VerifyCodeView;
import com.ralverix.app.wmpd.dialog.CaptchaDialog;

import java.util.HashMap;
import java.util.Map;

public class GetVerificationCodeActivity extends BaseCommonActivity<GetVerificationCodePresenter> implements GetVerificationCodeContract.View {

    @BindView(R.id.tv_code_info)
    TextView tvCodeInfo;
    @BindView(R.id.verify_code_view)
    VerifyCodeView verifyCodeView;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.iv_astronaut)
    ImageView mIvAstronaut;

    private String mPhoneNum;
    private String mPhonePre;
    /**
     * Seconds left before another code may be requested. sendSuc resets it to 90 and each timer
     * tick lowers it by one.
     */
    private int reTryTime = 90;


    @Override
    public int getLayoutId() {
        return R.layout.activity_get_verification_code;
    }

    @Override
    public GetVerificationCodePresenter getPresenter() {
        return new GetVerificationCodePresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);

        initListener();

        Intent intent = getIntent();
        mPhoneNum = intent.getStringExtra("phoneNum");
        mPhonePre = intent.getStringExtra("phonePre");

        // Shows the prefix after "+" followed by the number. A missing extra would appear as the
        // text "null".
        tvCodeInfo.setText("已发送6位数验证码至 +" + mPhonePre + " " + mPhoneNum);


        // Even the first send goes through the captcha, so no code is requested until the popup
        // reports a result.
        queryVerification();
        floatAnim(mIvAstronaut);
    }

    /**
     * Floats the view between -8dp and +8dp and back to -8dp over 4 seconds, repeating without
     * end. Starting and ending at the same offset makes each loop join smoothly.
     */
    private void floatAnim(View view){
        //创建ObjectAnimator对象
        ObjectAnimator animator = ObjectAnimator.ofFloat( view, "translationY",
                -DensityUtil.dip2px(this, 8),
                DensityUtil.dip2px(this, 8),
                -DensityUtil.dip2px(this, 8));
        animator.setDuration(4000);         //设置动画时间4秒
        animator.setRepeatCount(ObjectAnimator.INFINITE);    //动画重复次数
        animator.start();                   //启动动画
    }

    private void queryVerification() {
        //带验证码的输入弹框
        CaptchaDialog popup = new CaptchaDialog(this);
        popup.setOnLoginVerifyListener(new CaptchaDialog.OnLoginVerifyListener() {
            @Override
            public void onResult(String ticket, String randStrs) {
                // The solved captcha gives ticket and randStrs, which go out unchanged as "ticket"
                // and "randstrs" with the send request.
                LogUtils.d("######pic " + ticket + " " + randStrs);

                //发送验证码
                Map<String, String> map = new HashMap<>();
                // Concatenating with "" turns a null number into the text "null" instead of
                // putting a null value into the map.
                map.put("mobile", "" + mPhoneNum);
                map.put("deviceId", "" + DeviceInfo.getDeviceID(GetVerificationCodeActivity.this));
                map.put("countryCode", mPhonePre);
                map.put("source", "vlook");

                map.put("ticket", ticket);
                map.put("randstrs", randStrs);

                mPresenter.sendVerification(map);

            }

            @Override
            public void onDismiss() {

                popup.dismiss();
            }
        });

        // Touching outside cannot close the popup, so it closes only through its own dismiss path.
        // Because it is destroyed on dismiss, every queryVerification call builds a new dialog.
        new XPopup.Builder(GetVerificationCodeActivity.this)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(popup)
                .show();
    }


    private void initListener() {

        mIvBack.setOnClickListener(view -> finish());


        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Runs once the code view reports complete input. It enables the button and logs
                // in at once, so the user does not need to press it.
                btnLogin.setEnabled(true);

                login();
            }

            @Override
            public void invalidContent() {
                btnLogin.setEnabled(false);
            }
        });

        tvRetry.setOnClickListener(view -> {
            // For prefix "86" the number must have exactly 11 characters before a new captcha is
            // shown. Other prefixes skip this check.
            if ("86".equals(mPhonePre) && mPhoneNum.length() != 11) {
                ToastUtil.showShort("请输入正确的手机号");
                return;
            }
            queryVerification();
        });

        btnLogin.setOnClickListener(view -> login());
    }

    private void login() {
        //用户登录
        Map<String, String> map = new HashMap<>();
        map.put("mobile", "" + mPhoneNum);
        map.put("deviceId", "" + DeviceInfo.getDeviceID(GetVerificationCodeActivity.this));
        map.put("grant_type", "mobile");
        map.put("scope", "app");
        map.put("client_id", HttpUrlsConstants.clientId);
        map.put("client_secret", HttpUrlsConstants.clientSecret);

        // The entered code travels as "validCode" alongside the fixed grant, scope and client
        // fields.
        map.put("validCode", "" + verifyCodeView.getEditContent());
        mPresenter.login(map);
    }


    /**
     * 验证码重试计时
     */
    private void setRetryTime() {

        // Ticks every 1000 ms. Starting from 90, the first tick shows 89 and makes the link
        // unclickable. On the 90th tick the value reaches 0, the link text resets and becomes
        // clickable, and the timer is cancelled.
        RxTimerUtil.interval(1000, (number) -> {
            reTryTime--;

            // A tick can arrive after the screen is gone, so views are touched only while the
            // activity is alive. The counter still decreases either way.
            if (!isDestroyed() && tvRetry != null) {
                if (reTryTime <= 0) {
                    tvRetry.setText("获取验证码");
                    tvRetry.setClickable(true);

                    RxTimerUtil.cancel();
                } else {
                    tvRetry.setText("重新获取" + reTryTime);
                    tvRetry.setClickable(false);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancels the shared timer before teardown so no later tick runs against views being
        // destroyed.
        RxTimerUtil.cancel();
        super.onDestroy();
    }

    @Override
    public void toMainActivity() {
        Intent intent = getIntent();
        // A launch whose action is "receive.push.msg" reuses the original intent, keeping its
        // extras, and only retargets it to MainActivity. Any other launch opens MainActivity with
        // a fresh intent.
        if (!"receive.push.msg".equals(getIntent().getAction())) {
            //首页
            startActivity(new Intent(this, MainActivity.class));
        } else {
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
        // Then closes every tracked activity except MainActivity.
        MyActivityManager.getInstance().finishActivityExceptThis("MainActivity");
    }

    @Override
    public void sendSuc() {
        ToastUtil.showShort("发送验证码成功");
        //倒计时 重新发送验证码
        reTryTime = 90;
        setRetryTime();
    }

    @Override
    public void toRegisterActivity(String accessToken, String registerLevel, String registerParentId) {
        // Passes the presenter's token and registration values on to the registration screen. This
        // screen does not finish.
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("access_token", accessToken);
        intent.putExtra("register_level", registerLevel);
        intent.putExtra("register_parentId", registerParentId);

        startActivity(intent);
    }

    @Override
    public void onEmployeeLogin() {
        ToastUtil.showShort(R.string.employee_login_tips);
    }
}
