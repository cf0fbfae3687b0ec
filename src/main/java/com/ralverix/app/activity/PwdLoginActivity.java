/*
 * Runs a login screen that takes an account, a password and a captcha code, and sends each attempt
 * either to a locally stored account or to the server. Setup loads a captcha image for this
 * device, turns two terms in the agreement text into tappable links and starts a floating
 * animation. Submit checks the agreement box and the three fields in turn. loginParam then tries
 * loginLocal first and builds the server request only when no stored entry matches. The contract
 * callbacks finish the flow: login opens MainActivity, and showError fetches a fresh captcha.
 */
package com.ralverix.app.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.PhoneLoginPresenter;
import com.ralverix.app.presenter.VisitorLoginHelper;
import com.ralverix.app.presenter.contract.PhoneLoginContract;
import com.ralverix.app.widget.StatusBarView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PwdLoginActivity extends BaseCommonActivity<PhoneLoginPresenter> implements PhoneLoginContract.View {
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.rl_user)
    RelativeLayout rlUser;
    @BindView(R.id.edit_phone)
    AppCompatEditText editPhone;
    @BindView(R.id.rl_login)
    LinearLayout rlLogin;
    @BindView(R.id.statusBarView)
    StatusBarView statusBarView;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.iv_astronaut)
    ImageView mIvAstronaut;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;
    @BindView(R.id.edit_pwd)
    AppCompatEditText editPwd;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.edit_yzm)
    AppCompatEditText editYzm;
    @BindView(R.id.img_yzm)
    AppCompatImageView imgYzm;
    @BindView(R.id.bt_submit)
    AppCompatButton btSubmit;
    /**
     * Agreement checkbox; while it is unchecked, submit only shows a toast.
     */
    @BindView(R.id.cb_permiss)
    CheckBox cb_permiss;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwd_login;
    }

    @Override
    public PhoneLoginPresenter getPresenter() {
        return new PhoneLoginPresenter(this);
    }

    @Override
    public void initViewAndData() {
        // Makes the status bar fully transparent (alpha 0) over the layout and switches it to dark
        // mode.
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        StatusBarUtil.setDarkMode(this);
        // May be null; the log below counts that as zero.
        Set<String> registered = PwdRegisterActivity.localAccounts();
        // Entries hold password hashes, so only the count is logged
        LogUtils.d("tempRegister " + (registered == null ? 0 : registered.size()));
        mIvBack.setOnClickListener(v -> finish());
        floatAnim(mIvAstronaut);
        initProtocol();
        setYzmImg();
        imgYzm.setOnClickListener(v -> setYzmImg());

        btSubmit.setOnClickListener(v -> {
            // Checks run in a fixed order and stop at the first failure: agreement box, account,
            // password, captcha code. Each failure only shows a toast, so loginParam runs only
            // when the box is ticked and all three fields are non-empty.
            if (cb_permiss.isChecked()){
                if (TextUtils.isEmpty(editPhone.getText())) {
                    ToastUtil.showLong("请输入账号");
                } else if (TextUtils.isEmpty(editPwd.getText())) {
                    ToastUtil.showLong("请输入密码");
                }else if (TextUtils.isEmpty(editYzm.getText())) {
                    ToastUtil.showLong("请输入验证码");
                } else {
                    loginParam();
                }
            }else {
                ToastUtil.showShort("请先阅读并且同意用户协议和隐私协议");
            }

        });
    }

    private void setYzmImg() {
        // The URL ends with this device's ID, the same value sent as deviceId in the login
        // request. The URL never changes for a device, so memory and disk caching are both turned
        // off; otherwise a cached copy of the previous captcha would be shown instead of a new
        // one.
        Glide.with(this)
                .load(HttpUrlsConstants.BaseUrl + "api-ua/yzm/code/"+ DeviceInfo.getDeviceID(this))
                .placeholder(R.mipmap.loading_img).error(R.mipmap.defeat)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imgYzm.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * A match in loginLocal means the server is never contacted for this attempt.
     */
    private void loginParam() {
        //本地登录
        if (loginLocal()) {
            visitorLogin();

        } else {
            // Concatenating with an empty string turns each Editable into a String; a null
            // getText() would become the text "null" rather than throw.
            String userName = "" + editPhone.getText();
            String password = "" + editPwd.getText();
            Map<String, String> map = new HashMap<>();
            map.put("username", "" + userName);
            map.put("password", "" + password);
            map.put("validCode", "" + editYzm.getText());
            map.put("deviceId", "" + DeviceInfo.getDeviceID(this));
            // grant_type, scope and the client id and secret are the OAuth 2 password-grant
            // fields, sent alongside the validCode and deviceId entries.
            map.put("grant_type", "password");
            map.put("scope", "app");
            map.put("client_id", HttpUrlsConstants.clientId);
            map.put("client_secret", HttpUrlsConstants.clientSecret);
            mPresenter.login(map);
        }
    }

    private void visitorLogin() {
        new VisitorLoginHelper(this).checkIsValid("");
    }

    private void initProtocol() {
        // Span indices count characters of this 20-character text, end exclusive: 11 to 15 covers
        // the four-character user agreement term and 16 to 20 the four-character privacy term,
        // which leaves the character at 15 unstyled between them.
        SpannableString ss = new SpannableString("登录即代表同意唯蜜星球用户协议和隐私协议");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#2080FF"));
        ss.setSpan(span, 11, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(span, 16, 20, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //对指定字符串设置不同样式
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Both links open UserPolicyActivity and differ only in the protocol extra, which
                // is set to the text of the tapped term.
                Intent intent = new Intent(PwdLoginActivity.this, UserPolicyActivity.class);
                intent.putExtra("protocol", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //不显示下划线
                ds.setUnderlineText(false);
                // Overriding the draw state gives each link a fixed blue with no underline, in
                // place of the default link style.
                ds.setColor(Color.parseColor("#2080FF"));
            }
        }, 11, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PwdLoginActivity.this, UserPolicyActivity.class);
                intent.putExtra("protocol", "隐私协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //不显示下划线
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#2080FF"));
            }
        }, 16, 20, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The movement method set next is what delivers taps to the ClickableSpans' onClick;
        // without it the links would show but not respond.
        mTvProtocol.setText(ss);
        //设置富文本显示
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 一直浮动的动画
     */
    private void floatAnim(View targetView) {
        // Moves translationY from -8 dp to +8 dp and back to -8 dp, so each 4000 ms cycle ends
        // where it started and the endless repeat has no visible jump.
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "translationY", -DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 8), -DensityUtil.dip2px(this, 8));
        animator.setDuration(4000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onCheckFinished(boolean isValid) {

    }

    @Override
    public void login() {
        Intent intent = getIntent();
        // For the push action, the incoming intent is reused with only its target class changed,
        // so its action and extras reach MainActivity; any other launch opens MainActivity with a
        // new, empty intent.
        if ("receive.push.msg".equals(getIntent().getAction())) {
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, MainActivity.class));

        }
        MyActivityManager.getInstance().finishActivityExceptThis("MainActivity");
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, PwdLoginActivity.class);
        context.startActivity(starter);
    }
    public static void start(Context context, boolean isRegister) {
        Intent starter = new Intent(context, PwdLoginActivity.class);
        starter.putExtra("isRegister",isRegister);
        context.startActivity(starter);
    }

    @Override
    public void showError() {
        // After an error the captcha image is reloaded, so the next submit uses a new code.
        setYzmImg();
    }

    //本地账号登录
    private boolean loginLocal() {
        // A null set means there are no local accounts, and the method returns false.
        Set<String> tempRegister = SpUtil.getStringSet("tempRegister");
        if (tempRegister != null) {
            String temp_uername = editPhone.getText().toString();
            String temp_pwd = editPwd.getText().toString();
            Iterator<String> it = tempRegister.iterator();
            while (it.hasNext()) {
                String string = it.next();
                // The part before the first ::! is the account name; an entry without that
                // separator is compared whole.
                String str[] = string.split("::!");
                // A match needs both the name part and the whole entry to equal
                // PwdRegisterActivity.localAccount built from the typed account and password. A
                // correct name with a wrong password therefore moves on to the next entry and, if
                // none matches, to the server login.
                if (str[0].equals(temp_uername) && string.equals(PwdRegisterActivity.localAccount(temp_uername, temp_pwd))) {
                    new VisitorLoginHelper(this).checkIsValid("");
                    return true;
                }
            }
        }
        return false;
    }
}
