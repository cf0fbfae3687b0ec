/*
 * Collects a phone number, an SMS code and, for a new registration, a password typed twice, then
 * passes them to mListener.onNextStepClicked. initViewAndData reads the RegisterBean argument;
 * when isCanUpdate is true it prefills the stored mobile as mOldPhoneNum and hides the password
 * rows. The phone TextWatcher keeps mPhoneNum and isPhoneNumChanged current, shows or hides the
 * code row and enables the get-code button by length. Tapping get-code calls checkIsValid, an
 * available result opens CaptchaDialog whose ticket goes to sendVerification, and sendSuc starts a
 * countdown kept in reTryTime.
 */
package com.ralverix.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.ralverix.app.R;
import com.ralverix.app.activity.GetAreaPreNumActivity;
import com.ralverix.app.bean.RegisterBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.RxTimerUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.RegisterFourthStepPresenter;
import com.ralverix.app.presenter.contract.IRegisterFourthStepContract;
import com.ralverix.app.wmpd.dialog.CaptchaDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册第四步 手机+密码
 */
@SuppressWarnings("ALL")
public class RegisterFourthStepFragmentOld extends RegisterBaseCommonFragment<RegisterFourthStepPresenter> implements IRegisterFourthStepContract.View {
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.btn_pre)
    Button mBtnPre;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEtConfirmPassword;
    @BindView(R.id.tv_prefix_num)
    TextView mTvPrefixNum;

    @BindView(R.id.layout_pw)
    LinearLayout layoutPw;
    @BindView(R.id.divider_pw)
    View dividerPw;
    @BindView(R.id.layout_confirm_pw)
    LinearLayout layoutConfirmPw;
    @BindView(R.id.layout_verification_code)
    LinearLayout layoutVerificationCode;
    @BindView(R.id.divider_verification_code)
    View dividerVerificationCode;
    /**
     * Current phone field text, written by the TextWatcher and read by the next button, the
     * get-code click and the captcha request.
     */
    private String mPhoneNum;
    /**
     * Mobile from RegisterBean in update mode, otherwise null; TextUtils.equals treats null and
     * any text, even empty, as unequal, so a new registration counts every edit as a change.
     */
    private String mOldPhoneNum;
    private boolean isPhoneNumChanged;
    private RegisterBean mRegisterBean;

    /**
     * Seconds left before a code can be requested again; 90 means no countdown is running. The +86
     * branch of the watcher enables get-code only at 90, so typing during a countdown cannot
     * re-enable it.
     */
    private int reTryTime = 90;

    @Override
    public RegisterFourthStepPresenter getPresenter() {
        return new RegisterFourthStepPresenter(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register_fourth_old;
    }

    @Override
    public void initViewAndData() {
        // The "registerBean" argument must be present; it is used on the next line without a null
        // check.
        mRegisterBean = (RegisterBean) getArguments().getSerializable("registerBean");
        if (mRegisterBean.isCanUpdate()) {
            //修改手机号
            mEtPhone.setText(mRegisterBean.getMobile() == null ? "" : mRegisterBean.getMobile());
            // The watcher is only added later in initListener, so the setText above fires nothing
            // and both values start equal.
            mPhoneNum = mOldPhoneNum = mRegisterBean.getMobile();
            if (!TextUtils.isEmpty(mEtPhone.getText().toString())) {
                mTvGetCode.setEnabled(true);
            }
            //修改手机号时不需要密码
            hidePasswordUI();
        }
        mTvPrefixNum.setText("+" + mRegisterBean.getCountryCode());
        // Request code 121 is the one onActivityResult accepts.
        mTvPrefixNum.setOnClickListener(v -> startActivityForResult(new Intent(mContext, GetAreaPreNumActivity.class), 121));
        // The code is stored without "+", e.g. "86" gives an 11-character limit.
        setEditPhoneMaxLength(mRegisterBean.getCountryCode());
        initListener();
    }

    private void initListener() {
        mBtnNext.setOnClickListener(v -> {
            if (mListener != null) {
                // Checks run in order and the first failure shows a toast and returns without
                // calling the listener.
                if (TextUtils.isEmpty(mPhoneNum)) {
                    ToastUtil.showShort("请输入手机号码");
                    return;
                }
                // The code is required only while its row is visible, that is for a new
                // registration or a changed number.
                if (layoutVerificationCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mEtCode.getText().toString())) {
                    ToastUtil.showShort("请输入验证码");
                    return;
                }
                // Password checks apply only to a new registration: both entries need at least 6
                // characters and must match, e.g. "abc123" and "abc124" fail on the last check.
                if (!mRegisterBean.isCanUpdate()) {
                    if (TextUtils.isEmpty(mEtPassword.getText().toString())) {
                        ToastUtil.showShort("请输入密码");
                        return;
                    }
                    if (mEtPassword.getText().toString().length() < 6) {
                        ToastUtil.showShort("所输入密码需大于6位数");
                        return;
                    }
                    if (TextUtils.isEmpty(mEtConfirmPassword.getText().toString())) {
                        ToastUtil.showShort("请确认密码");
                        return;
                    }
                    if (mEtConfirmPassword.getText().toString().length() < 6) {
                        ToastUtil.showShort("所输入密码需大于6位数");
                        return;
                    }
                    if (!mEtPassword.getText().toString().equals(mEtConfirmPassword.getText().toString())) {
                        ToastUtil.showShort("两次输入的密码不一致,请重新输入");
                        return;
                    }
                }
                // In update mode the hidden password field is still read and passed as is.
                mListener.onNextStepClicked(mPhoneNum, mEtCode.getText().toString(), mEtPassword.getText().toString());
            }
        });
        mBtnPre.setOnClickListener(v -> {
            if (mPreListener != null) {
                mPreListener.onPreStepClicked();
            }
        });
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPhoneNum = s.toString();
                // Example: old "13800000000", typing one more digit then deleting it shows the
                // code row and then hides it again.
                isPhoneNumChanged = TextUtils.equals(mPhoneNum, mOldPhoneNum) ? false : true;
                if (isPhoneNumChanged) {
                    updateVerificationCodeView(View.VISIBLE);
                } else {
                    updateVerificationCodeView(View.GONE);
                }
                // With +86 the button needs exactly 11 characters and an idle countdown; any other
                // prefix needs at least 5, e.g. "+44" with "12345" enables it.
                if ("+86".equals(mTvPrefixNum.getText().toString())) {
                    if (mPhoneNum.length() == 11&&reTryTime==90) {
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

        // Sets the starting row state here because the watcher runs only on later edits.
        if (mRegisterBean.isCanUpdate()) {//修改手机号时，
            updateVerificationCodeView(View.GONE);
        } else {
            updateVerificationCodeView(View.VISIBLE);
        }
    }

    /**
     * Shows the captcha popup; only its onResult leads to the SMS request, carrying the captcha
     * ticket and random string with the phone data.
     */
    private void setRetryTime() {
        CaptchaDialog popup = new CaptchaDialog(requireContext());
        popup.setOnLoginVerifyListener(new CaptchaDialog.OnLoginVerifyListener() {
            @Override
            public void onResult(String ticket, String randStr) {
                LogUtils.d("######pic " + ticket + " " + randStr);
                Map<String, String> jsonObject = new HashMap<String, String>();
                jsonObject.put("mobile", "" + mPhoneNum);
                jsonObject.put("deviceId", "" + DeviceInfo.getDeviceID(getContext()));
                // The prefix view shows "+86" style text; the request takes the bare code.
                jsonObject.put("countryCode", mTvPrefixNum.getText().toString().replace("+", ""));
                jsonObject.put("source", "vlook");
                jsonObject.put("ticket", ticket);
                jsonObject.put("randstrs", randStr);
                mPresenter.sendVerification(jsonObject);
            }

            @Override
            public void onDismiss() {
                popup.dismiss();
            }
        });
        // Touching outside does not close the popup, and it is destroyed on dismiss, so each call
        // builds a new dialog.
        new XPopup.Builder(requireContext())
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(popup).show();

    }

    private void hidePasswordUI() {
        layoutPw.setVisibility(View.GONE);
        dividerPw.setVisibility(View.GONE);
        layoutConfirmPw.setVisibility(View.GONE);
    }

    /**
     * Also swaps the get-code click handler, so a hidden row leaves the button with no action.
     */
    private void updateVerificationCodeView(int visibility) {
        layoutVerificationCode.setVisibility(visibility);
        dividerVerificationCode.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mTvGetCode.setOnClickListener(v -> {
                boolean isCN = "+86".equals(mTvPrefixNum.getText().toString());
                // && binds tighter than ||: +86 needs 11 characters that pass isValidMobile, any
                // other prefix at least 5; e.g. +86 with 10 digits shows the toast.
                if (isCN && (mPhoneNum.length() != 11 || !AppUtils.isValidMobile(mPhoneNum))
                        || !isCN && mPhoneNum.length() < 5) {
                    ToastUtil.showShort("请输入正确的手机号");
                } else {
                    // When the number equals mOldPhoneNum the click does nothing further.
                    if (isPhoneNumChanged) {
                        mPresenter.checkIsValid(mPhoneNum);
                    }
                }
            });
        } else {
            mTvGetCode.setOnClickListener(null);
        }
    }

    /**
     * Only "86" gets 11; any other code, including null, gets 15.
     */
    private void setEditPhoneMaxLength(String countryCode) {
        if ("86".equals(countryCode)) {
            mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }
    }

    @Override
    public void sendSuc() {
        ToastUtil.showShort("发送验证码成功");
        // Reset before restarting so a second successful send starts again from 90.
        reTryTime = 90;
        // Stops any running countdown first so two timers never decrement reTryTime together.
        RxTimerUtil.cancel();
        mTvGetCode.setEnabled(false);
        // The timer ticks once a second: 89 shows "重新获取89", and at 0 the button is re-enabled, the
        // counter goes back to 90 and the timer stops. Countdown text updates are skipped while
        // the fragment is not resumed; the reset at 0 updates the button whenever the view is bound.
        RxTimerUtil.interval(1000L, (tick) -> {
                    reTryTime--;
                    if (reTryTime <= 0) {
                        reTryTime = 90;
                        RxTimerUtil.cancel();
                        if (mTvGetCode != null) {
                            mTvGetCode.setText("获取验证码");
                            mTvGetCode.setEnabled(true);
                        }
                    } else if (isResumed() && mTvGetCode != null) {
                        mTvGetCode.setText("重新获取" + reTryTime);
                        mTvGetCode.setEnabled(false);
                    }
                }
        );
    }

    @Override
    public void onCheckFinished(boolean isAvailable) {
        // When the number is not available nothing more happens here.
        if (isAvailable) {
            setRetryTime();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so a result for request 121 must carry "preNum".
        if (resultCode == Activity.RESULT_OK&&requestCode==121) {
            String preNum = data.getStringExtra("preNum");
            mTvPrefixNum.setText("+" + preNum);
            // Clearing the phone runs the watcher with empty text, which disables get-code under
            // the new prefix.
            mEtPhone.setText("");
            setEditPhoneMaxLength(preNum);
        }

    }
}
