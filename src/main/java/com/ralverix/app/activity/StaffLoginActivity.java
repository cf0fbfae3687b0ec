/*
 * Staff sign-in screen. The user picks a company from SearchCompanyActivity and a country prefix
 * from GetAreaPreNumActivity, types a phone number, asks for a code and logs in. Asking for a code
 * first calls the presenter's checkIsValid. A true answer in onCheckFinished opens a captcha, and
 * its result is sent as a verification request. sendSuc then starts a 90-second countdown on the
 * code button. Shared fields connect these steps: mPhoneNum, mPreNum, reTryTime and mParentId.
 * Login sends the phone, device id, client credentials and typed code plus the chosen company id,
 * and toMainActivity moves on to MainActivity.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.RxTimerUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.StaffLoginPresenter;
import com.ralverix.app.presenter.contract.StaffLoginContract;
import com.ralverix.app.wmpd.dialog.CaptchaDialog;

import java.util.HashMap;
import java.util.Map;

public class StaffLoginActivity extends BaseCommonActivity<StaffLoginPresenter> implements StaffLoginContract.View {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_company_name)
    LinearLayout mLlCompanyName;
    @BindView(R.id.tv_prefix_num)
    TextView mTvPrefixNum;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.ll_phone_num)
    LinearLayout mLlPhoneNum;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.et_code)
    EditText mEtCode;

    /**
     * Copy of the phone field's text, refreshed in afterTextChanged. Validation reads the field
     * itself, while the requests send this copy.
     */
    private String mPhoneNum;
    /**
     * Country code without the "+". isPhoneNumValid checks the displayed prefix text rather than
     * this value, but the enable rule and the requests read this field.
     */
    private String mPreNum = "86";
    /**
     * Seconds left before another code may be requested. 90 is the idle value that the "86" enable
     * rule checks; it also holds during the countdown's first second.
     */
    private int reTryTime = 90;
    /**
     * Company id from the picker, passed to presenter.login; null until a company is chosen.
     */
    private String mParentId;

    @Override
    public StaffLoginPresenter getPresenter() {
        return new StaffLoginPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        mTvTitle.setText("员工登录");
        initListener();
    }

    private void initListener() {

        mIvBack.setOnClickListener(view -> finish());

        mLlCompanyName.setOnClickListener(view -> {
            // The picked company comes back in onActivityResult under request code 0x7c.
            startActivityForResult(new Intent(this, SearchCompanyActivity.class), 0x7c);
        });

        //登录
        mTvLogin.setOnClickListener(v -> {
            // Checks run in order: a company is shown, the phone is valid (isPhoneNumValid shows
            // its own toast), and a code is typed. Only when all pass does login run.
            if (TextUtils.isEmpty(mTvCompanyName.getText().toString())) {
                ToastUtil.showShort("请选择公司");
                return;
            }

            if (isPhoneNumValid()) {
                if (TextUtils.isEmpty(mEtCode.getText().toString())) {
                    ToastUtil.showShort("请输入验证码");
                    return;
                }
                login();
            } else {
                return;
            }
        });

        //手机号输入状态监听
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mPhoneNum = editable.toString();
                // With prefix 86 the button turns on only at exactly 11 characters and with no
                // countdown. For example, typing an 11th digit while reTryTime is 45 leaves it
                // off. Other prefixes need at least 5 characters and ignore the countdown.
                if ("86".equals(mPreNum)) {
                    if (mPhoneNum.length() == 11 && reTryTime == 90) {
                        mTvGetCode.setEnabled(true);
                    } else {
                        mTvGetCode.setEnabled(false);
                    }
                } else {
                    if (mPhoneNum.length() >= 5) {
                        mTvGetCode.setEnabled(true);
                    } else {
                        mTvGetCode.setEnabled(false);
                    }
                }
            }
        });

        //获取验证码
        mTvGetCode.setOnClickListener(v -> {
            if (isPhoneNumValid()) {
                // Asks the presenter first; the captcha appears only if onCheckFinished later
                // receives true.
                mPresenter.checkIsValid(mPhoneNum);
            } else {
                return;
            }
        });

        //跳转页面选国家
        mTvPrefixNum.setOnClickListener(v -> {
            // The chosen prefix comes back in onActivityResult under request code 0x79.
            startActivityForResult(new Intent(this, GetAreaPreNumActivity.class), 0x79);
        });
    }

    /**
     * 手机号输入是否规范
     */
    private boolean isPhoneNumValid() {
        // && binds before ||, so the error shows when the prefix is "+86" and the text is not a
        // valid mobile, or when the prefix is anything else and the text has fewer than 5
        // characters.
        boolean isChina = "+86".equals(mTvPrefixNum.getText().toString());
        if (isChina && !AppUtils.isValidMobile(mEtPhone.getText().toString()) || (!isChina && mEtPhone.getText().toString().length() < 5)) {
            ToastUtil.showShort(R.string.phone_error2);
            return false;
        }
        return true;
    }

    //弹出图形验证，通过后请求发送验证码
    private void setRetryTime() {
        // Each captcha result sends one verification request built from mPhoneNum, mPreNum and the
        // captcha's ticket and random string.
        CaptchaDialog captchaDialog = new CaptchaDialog(this);
        captchaDialog.setOnLoginVerifyListener(new CaptchaDialog.OnLoginVerifyListener() {
            @Override
            public void onResult(String ticket, String randStr) {
                LogUtils.d("######pic " + ticket + " " + randStr);
                Map<String, String> map = new HashMap<>();
                map.put("mobile", "" + mPhoneNum);
                map.put("deviceId", "" + DeviceInfo.getDeviceID(StaffLoginActivity.this));
                map.put("countryCode", mPreNum);
                map.put("source", "vlook");
                map.put("ticket", ticket);
                map.put("randstrs", randStr);
                mPresenter.sendVerification(map);
            }

            @Override
            public void onDismiss() {
                captchaDialog.dismiss();
            }
        });
        // Same popup options as elsewhere: outside taps don't close it, and it is discarded once
        // dismissed.
        new XPopup.Builder(this).isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false).popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(captchaDialog).show();
    }

    @Override
    public void sendSuc() {
        ToastUtil.showShort("发送验证码成功");
        // Resets to 90, then ticks once a second. The first tick shows "重新获取89" and disables the
        // button. At 0 the label and button return, the counter goes back to 90 and the timer is
        // cancelled, which is 90 ticks after success.
        reTryTime = 90;
        RxTimerUtil.interval(1000L, (number) -> {
            reTryTime--;
            // Views are touched only while the activity is not destroyed and the bound field is
            // still set.
            if (!isDestroyed() && mTvGetCode != null) {
                if (reTryTime == 0) {
                    mTvGetCode.setText("获取验证码");
                    mTvGetCode.setEnabled(true);
                    reTryTime = 90;
                    RxTimerUtil.cancel();
                } else {
                    mTvGetCode.setText("重新获取" + reTryTime);
                    mTvGetCode.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void toMainActivity() {
        Intent intent = getIntent();
        // When the launch Intent has action "receive.push.msg", it is reused and pointed at
        // MainActivity so its action and extras carry over; otherwise a plain Intent is started.
        if (!"receive.push.msg".equals(getIntent().getAction())) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
        // Asks the manager to finish every activity except the one named "MainActivity".
        MyActivityManager.getInstance().finishActivityExceptThis("MainActivity");
    }

    @Override
    public void onCheckFinished(boolean isValid) {
        if (isValid) {
            setRetryTime();
        } else {
            ToastUtil.showShort(R.string.phone_error);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and null data are ignored; the request code picks the branch.
        if (RESULT_OK == resultCode && data != null) {
            if (requestCode == 0x7c) {
                // A missing companyName shows as empty text, which the login check treats as no
                // company chosen; companyId is stored even if it is null.
                mTvCompanyName.setText(data.getStringExtra("companyName") != null ? data.getStringExtra("companyName") : "");
                mParentId = data.getStringExtra("companyId");
            } else if (requestCode == 0x79) {
                // mPreNum is set before the field is cleared. Clearing it fires afterTextChanged
                // with empty text, which turns off the code button under the new prefix. The
                // length limit then follows the new prefix.
                mPreNum = data.getStringExtra("preNum");
                mTvPrefixNum.setText("+" + mPreNum);
                mEtPhone.setText("");
                setEditPhoneMaxLength(mPreNum);
            }
        }
    }

    /**
     * 设置电话最大长度
     */
    private void setEditPhoneMaxLength(String s) {
        // Allows 11 characters for 86 and 15 for any other prefix; setFilters replaces any earlier
        // filters.
        if ("86".equals(s)) {
            mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }
    }

    /**
     * The client id and secret from HttpUrlsConstants go with the mobile and code in the form,
     * while mParentId is passed to the presenter as a separate argument.
     */
    private void login() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", "" + mPhoneNum);
        map.put("deviceId", DeviceInfo.getDeviceID(StaffLoginActivity.this));
        map.put("grant_type", "mobile");
        map.put("scope", "app");
        map.put("client_id", HttpUrlsConstants.clientId);
        map.put("client_secret", HttpUrlsConstants.clientSecret);
        map.put("validCode", "" + mEtCode.getText().toString());
        mPresenter.login(map, mParentId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_staff_login;
    }

}
