/*
 * Login screen offering WeChat, phone, password, staff and visitor sign-in, plus registration by
 * invite code. Each sign-in entry refuses to proceed until the agreement checkbox is ticked. The
 * WeChat path starts with the ShareSDK authorization and runs through platformActionListener,
 * which builds mBean, caches it and hands the openid to LoginPresenter. The presenter then reaches
 * back through the LoginContract.View methods here, such as gotoMainActivity, or
 * gotoBindWeixinActivity, which reads the same mBean. Registration goes through a lazily built
 * invite-code dialog whose field the scan-result handler also uses, and onResume wipes session
 * preferences each time the screen returns.
 */
package com.ralverix.app.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.RandCodeBean;
import com.ralverix.app.bean.WeixinInfoBean;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.CacheManager;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.LoginPresenter;
import com.ralverix.app.presenter.VisitorLoginHelper;
import com.ralverix.app.presenter.contract.LoginContract;
import com.ralverix.app.widget.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 登录
 */

public class LoginActivity extends BaseCommonActivity<LoginPresenter> implements LoginContract.View, CustomAdapt {

    /**
     * Each bound id below must be present in the view the binding class searches, because it looks
     * every one of them up as a required view.
     */
    @BindView(R.id.rl_weixin_login)
    RelativeLayout mRlWeixinLogin;
    @BindView(R.id.rl_phone_login)
    RelativeLayout mRlPhoneLogin;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.iv_astronaut)
    ImageView mIvAstronaut;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv_staff_login)
    TextView mTvStaffLogin;
    @BindView(R.id.tv_pwd_login)
    TextView tvPwdLogin;
    @BindView(R.id.tv_visitor_login)
    TextView tv_visitor_login;
    @BindView(R.id.cb_permiss)
    CheckBox cb_permiss;
    /**
     * Filled only by a completed WeChat authorization; gotoBindWeixinActivity forwards it, so it
     * stays null until that authorization has finished.
     */
    private WeixinInfoBean mBean;
    /**
     * Built once by showRegisterDialog and reused afterwards; getTobeIdSuc dismisses it once the
     * invite code has been accepted.
     */
    private Dialog mValideDialog;//提示对话框
    private CustomProgressDialog loadingDialog;
    /**
     * Invite-code field inside mValideDialog; it exists only after showRegisterDialog has run,
     * which is also the only way to reach the scan button whose result is written into it.
     */
    private EditText mEtCode;

    /**
     * Created in initViewAndData and recreated on demand in onResume and in the visitor click
     * handler, so neither of those uses finds it null.
     */
    private VisitorLoginHelper visitorLoginHelper;

    /**
     * Receives the outcome of the WeChat authorization started by the WeChat login button in
     * initListener.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Copies the profile fields out of the returned map; sex arrives as an Integer and is
            // stored as text, so 1 becomes "1".
            mBean = new WeixinInfoBean();
            mBean.setNickname((String) hashMap.get("nickname"));
            mBean.setOpenId((String) hashMap.get("openid"));
            mBean.setFace((String) hashMap.get("headimgurl"));
            mBean.setSex(((Integer) hashMap.get("sex")).intValue() + "");
            mBean.setCountry((String) hashMap.get("country"));
            mBean.setProvince((String) hashMap.get("province"));
            mBean.setCity((String) hashMap.get("city"));
            // The profile is cached and the openid kept in preferences before the login request is
            // sent, so both are stored whatever the server answers.
            CacheManager.getInstance(LoginActivity.this).setModel(mBean);
            SpUtil.putString("openId", (String) hashMap.get("openid"));
            // Request body for the openid login: the device id, the openid and two fixed values.
            Map<String, String> params = new HashMap<>();
            params.put("deviceId", "" + DeviceInfo.getDeviceID(LoginActivity.this));
            params.put("openid", "" + mBean.getOpenId());
            params.put("wxAppCode", "vlook");
            params.put("code", "1");
            // Dialog and presenter work are moved onto the UI thread; the progress dialog is
            // skipped when the activity is already finishing, but the login request is still sent.
            runOnUiThread(() -> {
                if (!LoginActivity.this.isFinishing()) {
                    showLoginDialog();
                }
                mPresenter.LoginByOpenId(params, mBean);
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtil.showShort(throwable.getMessage());
            // When the error message carries code 42001, the platform's stored account is removed,
            // so the next tap has to authorize again.
            if (throwable.getMessage().contains("42001")) {
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.removeAccount(true);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public LoginPresenter getPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        initListener();
        floatAnim(mIvAstronaut);
        initProtocol();

        visitorLoginHelper = new VisitorLoginHelper(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the front, the stored session is cleared and the visitor
        // and unregistered-user flags are reset, so returning here always leaves the user logged
        // out.
        MyActivityManager.getInstance().clearSp();
        SpUtil.putBoolean("is_visitor_login", false);
        SpUtil.putBoolean("is_unregister_user", false);
        SpUtil.putString("unregister_user_mobile", "");
        if (visitorLoginHelper == null) {
            visitorLoginHelper = new VisitorLoginHelper(this);
        }
        // The visitor button is passed to the helper's check on every resume, after the flags
        // above have been reset.
        visitorLoginHelper.visitorCheck(tv_visitor_login);
    }

    private void initProtocol() {
        // Character positions in this text: 11 to 15 covers the four characters of the
        // user-agreement name and 16 to 20 the privacy-agreement name, leaving the joining
        // character at 15 outside both ranges.
        SpannableString spannableString = new SpannableString("登录即代表同意示例应用用户协议和隐私协议");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan( Color.parseColor("#2080FF"));
        spannableString.setSpan(foregroundColorSpan,11,15,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan,16,20,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置点击超链接
        spannableString.setSpan(new ClickableSpan(){
            @Override
            public void onClick(@NonNull View view) {
                // Both links open UserPolicyActivity; only the "protocol" extra tells it which
                // agreement to show.
                Intent intent = new Intent(LoginActivity.this, UserPolicyActivity.class);
                intent.putExtra("protocol", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 在这里设置样式
                ds.setUnderlineText(false);  // 去除超链接的下划线
                ds.setColor(Color.parseColor("#2080FF"));  // 设置字体颜色
            }
        },11,15,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan(){
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(LoginActivity.this, UserPolicyActivity.class);
                intent.putExtra("protocol", "隐私协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 在这里设置样式
                ds.setUnderlineText(false);  // 去除超链接的下划线
                ds.setColor(Color.parseColor("#2080FF"));  // 设置字体颜色
            }
        },16,20,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvProtocol.setText(spannableString);
        // LinkMovementMethod lets taps on the ClickableSpan ranges reach their onClick; without it
        // the text would only be coloured.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void floatAnim(View view) {
        // Moves the image from -8 dp to +8 dp and back over 4000 ms, repeating forever; at a
        // density of 3 that is -24 px to 24 px.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 8), -DensityUtil.dip2px(this, 8));
        animator.setDuration(4000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

    /**
     * Every login entry checks the agreement checkbox first and shows a toast instead of
     * navigating when it is unticked; the register link opens the invite dialog without that
     * check.
     */
    private void initListener() {
        mTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRegisterDialog();
            }
        });
        mTvStaffLogin.setOnClickListener(v -> {
            if (!cb_permiss.isChecked()) {
                ToastUtil.showShort("请先阅读并且同意用户协议和隐私协议");
                return;
            }
            startActivity(new Intent(LoginActivity.this, StaffLoginActivity.class));
        });
        mRlWeixinLogin.setOnClickListener(v -> {
            if (!cb_permiss.isChecked()) {
                ToastUtil.showShort("请先阅读并且同意用户协议和隐私协议");
                return;
            }
            //微信登录。
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.SSOSetting(false);
            wechat.setPlatformActionListener(platformActionListener);
            // ShareSDK is given this activity before showUser is called; the resulting profile
            // arrives in platformActionListener.
            ShareSDK.setActivity(LoginActivity.this);
            wechat.showUser(null);
        });
        mRlPhoneLogin.setOnClickListener(v -> {
            if (!cb_permiss.isChecked()) {
                ToastUtil.showShort("请先阅读并且同意用户协议和隐私协议");
                return;
            }
            startActivity(new Intent(LoginActivity.this, PhoneLoginActivity.class));
        });
        tvPwdLogin.setOnClickListener(v -> {
            if (!cb_permiss.isChecked()) {
                ToastUtil.showShort("请先阅读并且同意用户协议和隐私协议");
                return;
            }
            PwdLoginActivity.start(this);
        });
        tv_visitor_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cb_permiss.isChecked()) {
                    ToastUtil.showShort("请先阅读并且同意用户协议和隐私协议");
                    return;
                }

                if (visitorLoginHelper == null) {
                    visitorLoginHelper = new VisitorLoginHelper(LoginActivity.this);
                }
                visitorLoginHelper.checkIsValid("");
            }
        });
    }

    private void showLoginDialog() {
        // The progress dialog is created once and then kept; the user can cancel it, and
        // dismissDialog or onDestroy closes it.
        if (loadingDialog == null) {
            loadingDialog = new CustomProgressDialog(LoginActivity.this, R.style.MyDialog);
            loadingDialog.setCancelable(true);
        }
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before destruction keeps its window from
        // leaking; the field is cleared only in that case.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void gotoMainActivity() {
        Intent intent = getIntent();
        // When the activity was started with the "receive.push.msg" action, the incoming intent is
        // reused and retargeted to MainActivity so its action and extras carry on; otherwise a
        // plain intent is used.
        if (!"receive.push.msg".equals(getIntent().getAction())) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
        } else {
            intent.setClass(LoginActivity.this, MainActivity.class);
            startActivity(intent);
        }
        // Asks MyActivityManager to finish the tracked activities other than the one named
        // MainActivity.
        MyActivityManager.getInstance().finishActivityExceptThis("MainActivity");
    }

    @Override
    public void gotoBindWeixinActivity() {
        Intent intent = getIntent();
        // Same push-action rule as gotoMainActivity; in both branches the WeChat profile from
        // mBean is attached under "weixin".
        if (!"receive.push.msg".equals(getIntent().getAction())) {
            intent = new Intent(new Intent(LoginActivity.this, BindWeixinActivity.class));
        } else {
            intent.setClass(LoginActivity.this, BindWeixinActivity.class);
        }
        intent.putExtra("weixin", mBean);
        startActivity(intent);
    }

    @Override
    public void dismissDialog() {
        // Guarded so that a presenter callback arriving while the activity is finishing, or before
        // any dialog was shown, does nothing.
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void getTobeIdSuc(RandCodeBean bean) {
        // Runs when the invite-code lookup succeeds: the dialog is closed and the returned ids go
        // to RegisterActivity, while the user type "personal" and the invite code are also kept in
        // preferences.
        mValideDialog.dismiss();
        Intent jumpIntent = new Intent(this, RegisterActivity.class);
        jumpIntent.putExtra("tobeId", bean.getTobeId());
        jumpIntent.putExtra("randCode", bean.getRandCode());
        jumpIntent.putExtra("register_parentId", bean.getParentId());
        jumpIntent.putExtra("register_level", bean.getLevel());

        SpUtil.putString("register_user_type", "personal");
        SpUtil.putString("register_invite_code", bean.getRandCode());
        startActivity(jumpIntent);
    }

    @Override
    public void toRegisterActivity(String accessToken, String level, String parentId) {
        // A second registration route, which passes an access token with the level and parent id
        // instead of the invite-code data.
        Intent jumpIntent = new Intent(this, RegisterActivity.class);
        jumpIntent.putExtra("access_token", accessToken);
        jumpIntent.putExtra("register_level", level);
        jumpIntent.putExtra("register_parentId", parentId);
        startActivity(jumpIntent);
    }

    /**
     * 注册提示弹框
     */
    private void showRegisterDialog() {
        // The dialog view and its listeners are built only on the first call; later calls just
        // clear the field and show the dialog if it is hidden.
        if (mValideDialog == null) {
            View view = View.inflate(this, R.layout.dialog_invite_code, null);
            mEtCode = view.findViewById(R.id.et_code);
            if (AppStoreUtils.isHuaWei()) {
                view.findViewById(R.id.tvAccountRegister).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tvAccountRegister).setOnClickListener(v -> {
                    PwdRegisterActivity.start(LoginActivity.this, true);
                });
            }
            view.findViewById(R.id.iv_cancel).setOnClickListener(v -> mValideDialog.dismiss());
            view.findViewById(R.id.btn_confirm).setOnClickListener(view1 -> {
                // Trims and also removes inner spaces, so " AB 12 " becomes "AB12"; an empty
                // result shows a toast and sends nothing.
                String code = mEtCode.getText().toString().trim().replace(" ", "");
                Log.i("testuser", "code: " + code);
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShort(R.string.empty_invitation_code_tips);
                    return;
                }
                mPresenter.getTobeId(code);
            });
            // Request code 123 ties the scan result to the check in onActivityResult.
            view.findViewById(R.id.iv_scan).setOnClickListener(v -> startActivityForResult(new Intent(LoginActivity.this, ScanActivity.class), 123));
            mValideDialog = new DialogUtil().normalDialog(LoginActivity.this, view);
        }
        mEtCode.setText("");
        if (!mValideDialog.isShowing()) {
            mValideDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with a non-empty inviteCode extra fills the field, which is then
        // sent straight to the presenter without the confirm button's space stripping.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("inviteCode"))) {
                mEtCode.setText(data.getStringExtra("inviteCode"));
                mPresenter.getTobeId(mEtCode.getText().toString());
            }
        }
    }

    @Override
    public void onEmployeeLogin() {
        ToastUtil.showShort(R.string.employee_login_tips);
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth returning false, AutoSize scales layouts so that the screen height
        // counts as 812 dp.
        return 812;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
