/*
 * Registers a local account on the device and then moves on to MainActivity. The submit button
 * checks the agreement box, the account format, the password length and match, and whether the
 * account is already stored, then hands off to VisitorLoginHelper. Accounts live in a
 * shared-preference string set under "tempRegister", each entry being the account joined by "::!"
 * to a hash built by localAccount; localAccounts rehashes older plain entries once. The entry for
 * the typed account and password is written when login() is called through the presenter contract
 * and also when a PwdRegisterEvent arrives on EventBus, which this activity registers for in
 * initViewAndData and leaves in onDestroy. The image in imgYzm is fetched from the server by
 * device ID and reloaded on tap and on showError.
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
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.ArraySet;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.event.PwdRegisterEvent;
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

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Set;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PwdRegisterActivity extends BaseCommonActivity<PhoneLoginPresenter> implements PhoneLoginContract.View {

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
    @BindView(R.id.edit_pwd_2)
    AppCompatEditText editPwd2;
    @BindView(R.id.edit_yzm)
    AppCompatEditText editYzm;
    @BindView(R.id.img_yzm)
    AppCompatImageView imgYzm;
    @BindView(R.id.bt_submit)
    AppCompatButton btSubmit;
    @BindView(R.id.cb_permiss)
    CheckBox cb_permiss;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;

    public static void start(Context context) {
        Intent intent = new Intent(context, PwdRegisterActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, boolean isRegist) {
        Intent intent = new Intent(context, PwdRegisterActivity.class);
        intent.putExtra("isRegister", isRegist);
        context.startActivity(intent);
    }

    /** The entry of a local account: the account and a salted hash of its password, never the password itself. */
    public static String localAccount(String account, String pwd) {
        try {
            // The salt is "tempRegister::!" plus the account, so the same account and password
            // always give the same hash, which lets the set drop duplicate entries; 10000
            // PBKDF2-HMAC-SHA1 rounds yield a 256-bit (32-byte) key.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(pwd.toCharArray(),
                    ("tempRegister::!" + account).getBytes(StandardCharsets.UTF_8), 10000, 256)).getEncoded();
            // 32 bytes encode to 44 Base64 characters with no line break, e.g. account "abc12345"
            // gives "abc12345::!" followed by those 44 characters, so splitting on "::!" still
            // yields the account first.
            return account + "::!" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Only reached if the platform lacks PBKDF2WithHmacSHA1 or rejects the key spec;
            // callers get an unchecked exception instead of a checked one.
            throw new IllegalStateException(e);
        }
    }

    /** The local accounts; entries an earlier version kept with the password itself are hashed once. */
    public static Set<String> localAccounts() {
        Set<String> kept = SpUtil.getStringSet("tempRegister");
        // Migration runs only while a set is stored and the "tempRegisterHashed" flag is unset;
        // without the flag an already hashed entry "account::!hash" would split into two parts and
        // be hashed again.
        if (kept != null && !SpUtil.getBoolean("tempRegisterHashed")) {
            Set<String> hashed = new ArraySet<>();
            for (String s : kept) {
                String[] str = s.split("::!");
                // Entries with no "::!" separator are kept unchanged; otherwise the first part is
                // the account and the second the stored password, e.g. "abc12345::!secret1"
                // becomes "abc12345::!" plus its hash.
                hashed.add(str.length < 2 ? s : localAccount(str[0], str[1]));
            }
            // The new set replaces the stored one and is also what this call returns.
            SpUtil.putStringSet("tempRegister", kept = hashed);
        }
        // The flag is set on every call, including when nothing is stored yet, so entries written
        // later are not passed through the migration.
        SpUtil.putBoolean("tempRegisterHashed", true);
        // Callers must handle null, as the check above does for kept.
        return kept;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_pwd_register;
    }

    @Override
    public PhoneLoginPresenter getPresenter() {
        return new PhoneLoginPresenter(this);
    }

    @Override
    public void initViewAndData() {
        // EventBus throws when the same subscriber registers twice, so registration happens only
        // when not already registered; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Called for its side effect of migrating old entries before the submit handler reads the
        // set; only the count is logged.
        Set<String> savedRegister = localAccounts();
        LogUtils.d("tempRegister " + (savedRegister == null ? 0 : savedRegister.size()));

        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        StatusBarUtil.setDarkMode(this);

        mIvBack.setOnClickListener(v -> finish());
        floatAnim(mIvAstronaut);
        initProtocol();
        // Loads the image once at start; tapping it fetches a new one.
        setYzmImg();
        imgYzm.setOnClickListener(v -> setYzmImg());
        btSubmit.setOnClickListener(v -> {
            // Checks run in order and stop at the first failure, each showing a toast; the
            // agreement box comes first.
            if (!cb_permiss.isChecked()) {
                ToastUtil.showShort("请先阅读并且同意用户协议和隐私协议");
                return;
            }
            // Length is checked first so a short account gets its own message; the pattern then
            // needs letters and digits only, with at least one of each: "abc12345" passes,
            // "12345678" and "abcd_123" fail.
            if (TextUtils.isEmpty(editPhone.getText()) || editPhone.getText().length() < 8) {
                ToastUtil.showLong("请输入8位数以上的账号");
            } else if (!Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,}$").matcher(editPhone.getText()).matches()) {
                ToastUtil.showLong("请输入8位数以上的包含英文和数字的账号");
            } else if (TextUtils.isEmpty(editPwd.getText()) || editPwd.getText().length() < 6) {
                ToastUtil.showLong("请输入6位数以上的密码");
            } else if (TextUtils.isEmpty(editPwd2.getText())) {
                ToastUtil.showShort("请输入密码");
            } else if (!editPwd.getText().toString().equals(editPwd2.getText().toString())) {
                ToastUtil.showShort("两次密码不一致");
            } else {
                // Reads the raw set rather than localAccounts(); the account part before "::!" is
                // the same in plain and hashed entries, so either form blocks a duplicate account.
                Set<String> tempRegister = SpUtil.getStringSet("tempRegister");
                if (tempRegister != null) {
                    for (String s : tempRegister) {
                        if (s.split("::!")[0].equals(editPhone.getText().toString())) {
                            ToastUtil.showShort("该账号已注册,请直接进行登录.");
                            return;
                        }
                    }
                }
                // Nothing is stored here; the entry is written later by login() or the
                // PwdRegisterEvent handler.
                loginParam();
            }
        });
    }

    private void setYzmImg() {
        // The URL ends with this device's ID, and memory and disk caching are both off, so each
        // call, including reloads from taps and showError, fetches a new image rather than a
        // cached one.
        Glide.with(this).load(HttpUrlsConstants.BaseUrl + "api-ua/yzm/code/" + DeviceInfo.getDeviceID(this))
                .placeholder(R.mipmap.loading_img).error(R.mipmap.defeat).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // A CustomTarget is used, so the drawable is set on imgYzm by hand here;
                        // onLoadCleared leaves the last image in place.
                        imgYzm.setImageDrawable(resource);
                    }
                });
    }


    @Override
    public void onCheckFinished(boolean result) {

    }

    private void loginParam() {
        visitorLogin();
    }

    private void visitorLogin() {
        VisitorLoginHelper helper = new VisitorLoginHelper(this);
        helper.checkIsValid("");
    }

    private void initProtocol() {
        String s = "登录即代表同意唯蜜星球用户协议和隐私协议";
        SpannableString spannableString = new SpannableString(s);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#2080FF"));
        // Offsets 11–15 and 16–20 are the positions of the two agreement titles in the text above;
        // changing the text means moving these and the clickable ranges below.
        spannableString.setSpan(span, 11, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span, 16, 20, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PwdRegisterActivity.this, UserPolicyActivity.class);
                // Each clickable span passes its own title as the "protocol" extra.
                intent.putExtra("protocol", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link in the blue colour without the default underline.
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#2080FF"));
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PwdRegisterActivity.this, UserPolicyActivity.class);
                intent.putExtra("protocol", "隐私协议");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#2080FF"));
            }
        };
        spannableString.setSpan(clickableSpan1, 11, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 16, 20, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvProtocol.setText(spannableString);
        //设置TextView可点击
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void floatAnim(View view) {
        // Moves the view from 8dp above its place to 8dp below and back over 4000 ms; starting and
        // ending at the same value lets the endless repeat loop without a jump.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                -DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 8), -DensityUtil.dip2px(this, 8));
        animator.setDuration(4000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViewAndData so the destroyed activity gets no further
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void login() {
        // Adds the hashed entry for the current field text; the "" + prefix turns each Editable
        // into a String.
        Set<String> tempRegister = SpUtil.getStringSet("tempRegister");
        if (tempRegister == null) {
            tempRegister = new ArraySet<>();
        }
        tempRegister.add(localAccount("" + editPhone.getText(), "" + editPwd.getText()));
        SpUtil.putStringSet("tempRegister", tempRegister);
        LogUtils.d("tempRegister " + tempRegister.size());

        Intent intent = getIntent();
        //检测推送过来的，跳转到那个页面接收推送内容
        if ("receive.push.msg".equals(getIntent().getAction())) {
            intent.setClass(PwdRegisterActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent1 = new Intent(this, MainActivity.class);
            startActivity(intent1);
        }
        // Asks MyActivityManager to finish activities except the one named "MainActivity".
        MyActivityManager.getInstance().finishActivityExceptThis("MainActivity");
    }

    @Override
    public void showError() {
        // A failure reloads the image so the user gets a new one.
        setYzmImg();
    }

    @Subscribe
    public void event(PwdRegisterEvent event) {
        Set<String> tempRegister = SpUtil.getStringSet("tempRegister");
        if (tempRegister == null) {
            tempRegister = new ArraySet<>();
        }
        tempRegister.add(localAccount("" + editPhone.getText(), "" + editPwd.getText()));
        SpUtil.putStringSet("tempRegister", tempRegister);
        LogUtils.d("tempRegister " + tempRegister.size());
    }
}
