/*
 * Signs in with an SMS code through the login, phone-login, area-code picker and code-entry
 * screens. Each screen is opened from the intent the previous one started. The code typed in is
 * the one the test server keeps for the number, read back from its store. Success is seen as
 * MainActivity being started and the mobile being saved in SpUtil. A second test types a code that
 * is sure to differ from the stored one and expects a refusal.
 */
package com.ralverix.app.startupauth;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralverix.app.R;
import com.ralverix.app.activity.GetAreaPreNumActivity;
import com.ralverix.app.activity.GetVerificationCodeActivity;
import com.ralverix.app.activity.LoginActivity;
import com.ralverix.app.activity.MainActivity;
import com.ralverix.app.activity.PhoneLoginActivity;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.widget.VerifyCodeView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sign in with an SMS code; the dialling code is picked from the stand-in's list. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends StartupAuthTests {

    @Test
    public void theSmsCodeSignsIn() {
        LoginActivity login = open(LoginActivity.class, null);
        ((CheckBox) login.findViewById(R.id.cb_permiss)).setChecked(true);
        // The agreement box is ticked first, and only then does the phone option open the
        // phone-login screen.
        login.findViewById(R.id.rl_phone_login).performClick();
        PhoneLoginActivity phone = open(PhoneLoginActivity.class, started(login, PhoneLoginActivity.class));
        // before any pick the mainland code shows, and a number that is no mainland mobile is refused
        assertEquals("+86", text(phone, R.id.tv_prefix_num));
        ((CheckBox) phone.findViewById(R.id.cb_permiss)).setChecked(true);
        ((EditText) phone.findViewById(R.id.et_phone)).setText("23800000001");
        phone.findViewById(R.id.btn_login).performClick();
        // 23800000001 has 11 digits yet is refused under +86, so the check looks at more than the
        // length.
        assertEquals("请输入正确的手机号", toast());

        // the area-code picker lists the stand-in's areas; China is picked
        phone.findViewById(R.id.tv_prefix_num).performClick();
        // The picker is started for a result; the chosen row's result and intent are fed back to
        // the phone screen a few lines down.
        ShadowActivity.IntentForResult pick = shadowOf(phone).getNextStartedActivityForResult();
        GetAreaPreNumActivity areas = open(GetAreaPreNumActivity.class, pick.intent);
        RecyclerView list = areas.findViewById(R.id.rv);
        // The server's area list gives six rows.
        assertEquals(6, list.getAdapter().getItemCount());
        // Row 0 is China, so the prefix is still +86 after the pick.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(phone).receiveResult(pick.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertEquals("+86", text(phone, R.id.tv_prefix_num));

        ((EditText) phone.findViewById(R.id.et_phone)).setText("13800000001");
        phone.findViewById(R.id.btn_login).performClick();
        settle();
        // With a valid mainland number, login opens the code screen instead of signing in
        // directly.
        Intent codeIntent = started(phone, GetVerificationCodeActivity.class);
        GetVerificationCodeActivity code = open(GetVerificationCodeActivity.class, codeIntent);
        // The code screen sends the SMS behind a captcha; once passCaptcha clears it, the success
        // toast confirms the send.
        passCaptcha();
        assertEquals("发送验证码成功", toast());
        VerifyCodeView input = code.findViewById(R.id.verify_code_view);
        // Typing the full code into the EditText inside VerifyCodeView submits it; settle runs the
        // request that follows.
        find(input, EditText.class).setText(server.store.code("13800000001"));
        settle();
        started(code, MainActivity.class);
        assertEquals("13800000001", SpUtil.getString("mobile"));
    }

    @Test
    public void aWrongCodeIsRefused() {
        // phonePre is given without the plus sign, as 86.
        Intent intent = new Intent().putExtra("phoneNum", "13800000001").putExtra("phonePre", "86");
        GetVerificationCodeActivity code = open(GetVerificationCodeActivity.class, intent);
        passCaptcha();
        String sent = server.store.code("13800000001");
        // Chooses a code that cannot match: 111111 if the stored code is 000000, and 000000
        // otherwise.
        find(code.findViewById(R.id.verify_code_view), EditText.class).setText(sent.equals("000000") ? "111111" : "000000");
        settle();
        assertEquals("验证码不正确", toast());
        assertEquals("", SpUtil.getString("token"));
    }
}
