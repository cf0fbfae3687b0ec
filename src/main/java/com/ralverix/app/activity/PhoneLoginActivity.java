/*
 * Phone-number login screen: it sets the title, starts a floating image animation, builds a
 * protocol line with two clickable agreement links and wires listeners that gate the login button
 * on the typed number. The area prefix comes back from GetAreaPreNumActivity under request code
 * 11, which clears the input and resets its maximum length. Tapping login needs the agreement
 * checkbox and a valid number, then asks the presenter to check it; the answer arrives in
 * onCheckFinished, which opens GetVerificationCodeActivity with number and prefix. mPhonePre and
 * mPhoneNum are the state shared by the text watcher, validation, result handling and the next
 * screen.
 */
package com.ralverix.app.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.WeixinInfoBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.PhoneLoginPresenter;
import com.ralverix.app.presenter.contract.PhoneLoginContract;
import com.ralverix.app.wmpd.dialog.CaptchaDialog;

public class PhoneLoginActivity extends BaseCommonActivity<PhoneLoginPresenter> implements PhoneLoginContract.View {
    @BindView(R.id.tv_prefix_num)
    TextView tvPrefixNum;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_reset)
    ImageView ivReset;
    @BindView(R.id.iv_astronaut)
    ImageView mIvAstronaut;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.cb_permiss)
    CheckBox cb_permiss;
    /**
     * Area prefix without the plus sign; starts as 86 and is replaced by the preNum extra from the
     * prefix picker.
     */
    private String mPhonePre = "86";
    /**
     * Latest text of the phone field, refreshed by the text watcher and after a prefix change.
     */
    private String mPhoneNum;
    private WeixinInfoBean mBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    @Override
    public PhoneLoginPresenter getPresenter() {
        return new PhoneLoginPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        mTvTitle.setText("登录");
        initListener();
        //启动浮动动画
        floatAnim(mIvAstronaut);
        initProtocol();
    }

    private void initProtocol() {
        // The link offsets index this fixed sentence: characters 11 to 14 and 16 to 19 are the two
        // agreement names, so changing the text means moving the offsets too.
        String ss = "登录即代表同意示例乐园用户协议和隐私协议";
        SpannableString spannableString = new SpannableString(ss);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#2080FF"));
        spannableString.setSpan(span1, 11, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span1, 16, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Opens UserPolicyActivity with the protocol extra set to the user-agreement title;
        // updateDrawState removes the default link underline and keeps the blue colour.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PhoneLoginActivity.this, UserPolicyActivity.class);
                intent.putExtra("protocol", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setUnderlineText(false);
                paint.setColor(Color.parseColor("#2080FF"));
            }
        };
        // Same as the first link, but passes the privacy-agreement title.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PhoneLoginActivity.this, UserPolicyActivity.class);
                intent.putExtra("protocol", "隐私协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setUnderlineText(false);
                paint.setColor(Color.parseColor("#2080FF"));
            }
        };
        spannableString.setSpan(clickableSpan1, 11, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 16, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvProtocol.setText(spannableString);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void floatAnim(View img) {
        // Moves the view from 8dp up to 8dp down and back over 4000 ms; since start and end values
        // match, the infinite repeat loops without a jump, and dip2px converts dp to pixels for
        // this display.
        ObjectAnimator anim = ObjectAnimator.ofFloat(img, "translationY", -DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 8), -DensityUtil.dip2px(this, 8));
        anim.setDuration(4000);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }

    @Override
    public void showError() {

    }

    @Override
    public void login() {

    }

    private void initListener() {
        mIvBack.setOnClickListener(v -> {
            finish();
        });
        tvPrefixNum.setOnClickListener(v -> {
            Intent intent = new Intent(this, GetAreaPreNumActivity.class);
            // Request code 11 is matched in onActivityResult to read the chosen prefix.
            startActivityForResult(intent, 11);
        });
        btnLogin.setOnClickListener(v -> {
            // The agreement check comes first, so with the box unchecked only the agreement toast
            // shows and the number is not validated.
            if (!cb_permiss.isChecked()) {
                ToastUtil.showShort("请先阅读并且同意用户协议和隐私协议");
                return;
            }
            if (isPhoneNumValid()) {
                // The presenter reports back through onCheckFinished.
                mPresenter.checkIsValid(mPhoneNum);
            }
        });
        ivReset.setOnClickListener(v -> {
            etPhone.setText("");
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With prefix 86 the button is enabled only at exactly 11 characters; any other
                // prefix needs at least 5, so for example 4 digits keep it disabled with the
                // bg_z_login_1_1 background.
                mPhoneNum = etPhone.getText().toString();
                if ("86".equals(mPhonePre)) {
                    if (mPhoneNum.length() == 11) {
                        btnLogin.setEnabled(true);
                        btnLogin.setBackgroundResource(R.drawable.bg_z_login_1);
                    } else {
                        btnLogin.setEnabled(false);
                        btnLogin.setBackgroundResource(R.drawable.bg_z_login_1_1);
                    }
                } else {
                    if (mPhoneNum.length() >= 5) {
                        btnLogin.setEnabled(true);
                        btnLogin.setBackgroundResource(R.drawable.bg_z_login_1);
                    } else {
                        btnLogin.setEnabled(false);
                        btnLogin.setBackgroundResource(R.drawable.bg_z_login_1_1);
                    }
                }
            }
        });
    }

    private void showPicPop() {
        // Shows a captcha dialog from the bottom that cannot be closed by touching outside and is
        // destroyed on dismiss; its result callback only logs the returned values.
        CaptchaDialog popupView = new CaptchaDialog(this);
        popupView.setOnLoginVerifyListener(new CaptchaDialog.OnLoginVerifyListener() {
            @Override
            public void onResult(String ticket, String randstr) {
                LogUtils.d("######pic " + ticket + " " + randstr);
            }

            @Override
            public void onDismiss() {
                popupView.dismiss();
            }
        });
        new XPopup.Builder(PhoneLoginActivity.this)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(popupView)
                .show();
    }

    private boolean isPhoneNumValid() {
        // Reads the prefix from the label text; after a pick the label is "+" plus mPhonePre, so
        // both agree.
        boolean isChina = "+86".equals(tvPrefixNum.getText().toString());
        // For +86 the number must pass AppUtils.isValidMobile; for other prefixes only a length of
        // at least 5 is required, matching the button rule.
        if ((isChina && !AppUtils.isValidMobile(mPhoneNum)) || (!isChina && mPhoneNum.length() < 5)) {
            ToastUtil.showShort(R.string.phone_error2);
            return false;
        }
        return true;
    }

    private void setEditPhoneMaxLength(String preNum) {
        // Limits input to 11 characters for prefix 86 and 15 otherwise; setFilters replaces the
        // whole filter array, dropping any filter set earlier.
        if ("86".equals(preNum)) {
            etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with data changes the prefix; clearing the field fires the text
        // watcher after mPhonePre is already updated, so the button state is recomputed for the
        // new prefix.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            if (data != null) {
                mPhonePre = data.getStringExtra("preNum");
                tvPrefixNum.setText("+" + mPhonePre);
                etPhone.setText("");
                mPhoneNum = etPhone.getText().toString();
                // The field is already empty, so the new length limit cannot cut existing text.
                setEditPhoneMaxLength(mPhonePre);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckFinished(boolean success) {
        if (success) {
            Intent intent;
            // When this screen was opened with the receive.push.msg action, its own intent is
            // retargeted so its extras travel on to GetVerificationCodeActivity; otherwise a fresh
            // intent is built.
            if ("receive.push.msg".equals(getIntent().getAction())) {
                intent = getIntent();
                intent.setClass(this, GetVerificationCodeActivity.class);
            } else {
                intent = new Intent(new Intent(this, GetVerificationCodeActivity.class));
            }
            intent.putExtra("phoneNum", mPhoneNum);
            intent.putExtra("phonePre", mPhonePre);
            startActivity(intent);
            // The prefix is stored as countryCode only after a successful check.
            SpUtil.putString("countryCode", mPhonePre);
        } else {
            ToastUtil.showShort(R.string.phone_error);
        }
    }

}
