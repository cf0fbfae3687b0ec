/*
 * Screen for linking a phone number to the account described by a WeixinInfoBean passed in the
 * intent. The user picks a country prefix in GetAreaPreNumActivity, enters a number, and taps the
 * code link. The presenter first checks whether the number exists; if it does, a captcha dialog's
 * result sends the SMS request, and sendSuc starts a 90-step countdown. The bind button submits a
 * login request together with the Weixin data. Whether that button is enabled depends on shared
 * state (mPhoneNum, mPhonePre, mCode, reTryTime) that the text watchers and the prefix result keep
 * updating.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.WeixinInfoBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.RxTimerUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.BindWeixinPresenter;
import com.ralverix.app.presenter.contract.BindWeixinContract;
import com.ralverix.app.wmpd.dialog.CaptchaDialog;

import java.util.HashMap;
import java.util.Map;

public class BindWeixinActivity extends BaseCommonActivity<BindWeixinPresenter> implements BindWeixinContract.View {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.iv_reset)
    ImageView mIvReset;
    @BindView(R.id.tv_prefix_num)
    TextView tvPrefixNum;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;

    /**
     * This stays null if the intent has no "weixin" extra. setHeadView then skips the avatar, and
     * login receives null.
     */
    private WeixinInfoBean mWeixinBean;
    private String mPhoneNum = "";
    /**
     * Holds the country prefix without the "+". "86" selects the strict 11-digit rule; any other
     * value needs 5 or more digits.
     */
    private String mPhonePre = "86";
    private String mCode = "";
    /**
     * Holds the countdown value. 90 means no countdown is running, and the phone watcher only
     * enables the bind button at 90.
     */
    private int reTryTime = 90;

    @Override
    public BindWeixinPresenter getPresenter() {
        return new BindWeixinPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_weixin;
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);

        mWeixinBean = (WeixinInfoBean) getIntent().getSerializableExtra("weixin");
        setHeadView();
        initListener();
    }

    private void setHeadView() {
        if (mWeixinBean != null) {
            // Loads the avatar from getFace with a circular crop.
            Glide.with(this).load(mWeixinBean.getFace()).apply(RequestOptions.circleCropTransform()).into(ivHead);
        }
    }

    private void initListener() {
        //返回
        mIvBack.setOnClickListener(v -> {
            finish();
        });
        tvPrefixNum.setOnClickListener(v -> {
            Intent intent = new Intent(this, GetAreaPreNumActivity.class);
            // Request code 11 must match the check in onActivityResult.
            startActivityForResult(intent,11);
        });
        mIvReset.setOnClickListener(v -> {
            etPhone.setText("");
        });
        //输入手机号
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPhoneNum = etPhone.getText().toString();
                // Example with prefix 86, the code "123456" already typed and no countdown: typing
                // the 11th digit enables the button, and deleting one digit disables it. If the
                // code is shorter than 6 characters, this watcher leaves the button state
                // unchanged.
                if ("86".equals(mPhonePre)) {
                    if (mPhoneNum.length() == 11 && reTryTime == 90) {
                        if (mCode.length() == 6) {
                            btnBind.setEnabled(true);
                        }
                    } else {
                        if (mCode.length() == 6) {
                            btnBind.setEnabled(false);
                        }
                    }
                } else {
                    // Other prefixes need at least 5 digits. For example, "12345" with a full code
                    // and reTryTime at 90 enables the button.
                    if (mPhoneNum.length() >= 5 && reTryTime == 90) {
                        if (mCode.length() == 6) {
                            btnBind.setEnabled(true);
                        }
                    } else {
                        if (mCode.length() == 6) {
                            btnBind.setEnabled(false);
                        }
                    }
                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the phone watcher, this one always sets the button state and ignores
                // reTryTime, so a full code can enable the button while a countdown is running.
                mCode = etCode.getText().toString();
                if ("86".equals(mPhonePre)) {
                    if (mPhoneNum.length() == 11 && mCode.length() == 6) {
                        btnBind.setEnabled(true);
                    } else {
                        btnBind.setEnabled(false);
                    }
                } else {
                    if (mPhoneNum.length() >= 5 && mCode.length() == 6) {
                        btnBind.setEnabled(true);
                    } else {
                        btnBind.setEnabled(false);
                    }
                }
            }
        });
        //发送短信验证码
        tvGetCode.setOnClickListener(v -> {
            // Only the 86 prefix is length-checked here; other prefixes go straight to the
            // existence check.
            if ("86".equals(mPhonePre) && mPhoneNum.length() != 11) {
                ToastUtil.showShort("请输入正确的手机号");
                return;
            }
            // The outcome comes back through onCheckFinished.
            mPresenter.checkIsValid(mPhoneNum);
        });

        //确定
        btnBind.setOnClickListener(v -> {
            // The mobile field carries no country prefix here, unlike the SMS request. The code is
            // read fresh from etCode rather than from mCode.
            Map<String, String> params = new HashMap<>();
            params.put("mobile", "" + mPhoneNum);
            params.put("deviceId", "" + DeviceInfo.getDeviceID(this));
            params.put("grant_type", "mobile");
            params.put("scope", "app");
            params.put("client_id", HttpUrlsConstants.clientId);
            params.put("client_secret", HttpUrlsConstants.clientSecret);
            params.put("validCode", "" + etCode.getText().toString());
            mPresenter.login(params, mWeixinBean);
        });
    }

    private void setRetryTime() {
        // The captcha's onResult sends the SMS request with the returned ticket and random string,
        // plus the number, device id and prefix. onDismiss closes the popup.
        CaptchaDialog popup = new CaptchaDialog(this);
        popup.setOnLoginVerifyListener(new CaptchaDialog.OnLoginVerifyListener() {
            @Override
            public void onResult(String ticket, String randStr) {
                LogUtils.d("######pic " + ticket + " " + randStr);

                Map<String, String> params = new HashMap<>();
                params.put("mobile", "" + mPhoneNum);
                params.put("deviceId", "" + DeviceInfo.getDeviceID(BindWeixinActivity.this));
                params.put("countryCode", mPhonePre);
                params.put("source", "vlook");
                params.put("ticket", ticket);
                params.put("randstrs", randStr);

                mPresenter.sendVerification(params);
            }

            @Override
            public void onDismiss() {
                popup.dismiss();
            }
        });


        // The popup opens from the bottom and ignores outside touches. It is destroyed on dismiss,
        // so each request builds a new dialog.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(popup)
                .show();
    }

    @Override
    public void sendSuc() {
        ToastUtil.showShort("发送验证码成功");

        // Resetting to 90 before scheduling makes a new send restart the count. Example: tick 1
        // sets 89 and shows the retry label with 89. The 90th tick reaches 0, restores the label,
        // resets the value to 90 and cancels the timer.
        reTryTime = 90;
        RxTimerUtil.interval(1000, (number) -> {
            reTryTime--;
            // Once the activity is destroyed or the view is unbound, UI updates are skipped, but
            // the counter still decrements.
            if (!this.isDestroyed() && tvGetCode != null) {
                if (reTryTime == 0) {
                    tvGetCode.setText("获取验证码");
                    reTryTime = 90;
                    RxTimerUtil.cancel();
                } else {
                    tvGetCode.setText("重新获取" + reTryTime);
                }
            }
        });
    }

    @Override
    public void onCheckFinished(boolean isPhoneNumberExists) {
        if (isPhoneNumberExists) {
            // Only numbers that already exist get the captcha and SMS step.
            setRetryTime();
        } else {
            ToastUtil.showShort("该手机号未注册，请先注册后再绑定");
        }
    }

    @Override
    public void toRegisterActivity(String accessToken, String registerLevel, String registerParentId) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("access_token",accessToken);
        intent.putExtra("register_level",registerLevel);
        intent.putExtra("register_parentId",registerParentId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before teardown so that no tick runs against a finished
        // screen.
        RxTimerUtil.cancel();
        super.onDestroy();
    }

    @Override
    public void goMainActivity() {
        final Intent intent = getIntent();
        // An intent with the push action is reused, keeping its action and extras, and redirected
        // to MainActivity; otherwise a plain intent is started.
        if (!"receive.push.msg".equals(getIntent().getAction())) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
        // Passes "MainActivity" to MyActivityManager to finish the other tracked activities.
        MyActivityManager.getInstance().finishActivityExceptThis("MainActivity");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the prefix picker's result. A cancelled pick or missing data keeps the old
        // prefix.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    mPhonePre = data.getStringExtra("preNum");
                    tvPrefixNum.setText("+" + mPhonePre);

                    // Re-checks the button with the new prefix, using the phone watcher's rules,
                    // because switching to or from 86 changes the required length.
                    mPhoneNum = etPhone.getText().toString();

                    if ("86".equals(mPhonePre)) {
                        if (mPhoneNum.length() == 11 && reTryTime == 90) {
                            if (mCode.length() == 6) {
                                btnBind.setEnabled(true);
                            }
                        } else {
                            if (mCode.length() == 6) {
                                btnBind.setEnabled(false);
                            }
                        }
                    } else {
                        if (mPhoneNum.length() >= 5 && reTryTime == 90) {
                            if (mCode.length() == 6) {
                                btnBind.setEnabled(true);
                            }
                        } else {
                            if (mCode.length() == 6) {
                                btnBind.setEnabled(false);
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onEmployeeLogin() {
        ToastUtil.showShort(R.string.employee_login_tips);
    }
}
