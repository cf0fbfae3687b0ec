/*
 * Drives the staff sign-in screen through Robolectric against the test server. A helper opens the
 * login screen, ticks the agreement box and follows its staff entry. It then picks a company
 * through the search screen's returned result and sends an SMS code, passing the captcha that
 * comes first. The success test types the code the server stored for that phone and checks that
 * the main screen starts and what user id and type were saved. The other test skips the company
 * pick and expects a toast asking for one.
 */
package com.ralverix.app.startupauth;

import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.activity.LoginActivity;
import com.ralverix.app.activity.MainActivity;
import com.ralverix.app.activity.SearchCompanyActivity;
import com.ralverix.app.activity.StaffLoginActivity;
import com.ralverix.app.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An employee picks the company, proves the phone by SMS code and signs in as staff. */
@RunWith(RobolectricTestRunner.class)
public class StaffLoginTest extends StartupAuthTests {

    @Test
    public void anEmployeeOfThePickedCompanySignsIn() {
        StaffLoginActivity staff = pickCompanyAndSendCode("星河");
        ((EditText) staff.findViewById(R.id.et_code)).setText(server.store.code("13800000003"));
        staff.findViewById(R.id.tv_login).performClick();
        settle();
        started(staff, MainActivity.class);
        assertEquals("10003", SpUtil.getString("userId"));
        assertEquals("employee", SpUtil.getString("user_type"));
    }

    @Test
    public void noCompanyPickedIsAskedFor() {
        StaffLoginActivity staff = open(StaffLoginActivity.class, null);
        ((EditText) staff.findViewById(R.id.et_phone)).setText("13800000003");
        ((EditText) staff.findViewById(R.id.et_code)).setText("123456");
        // No settle comes before reading the toast, so the missing-company refusal has to happen
        // on the click itself.
        staff.findViewById(R.id.tv_login).performClick();
        assertEquals("请选择公司", toast());
    }

    private static StaffLoginActivity pickCompanyAndSendCode(String keyword) {
        LoginActivity login = open(LoginActivity.class, null);
        ((CheckBox) login.findViewById(R.id.cb_permiss)).setChecked(true);
        login.findViewById(R.id.tv_staff_login).performClick();
        // Robolectric only records started activities, so the staff screen is built by hand from
        // the intent the login screen started.
        StaffLoginActivity staff = open(StaffLoginActivity.class, started(login, StaffLoginActivity.class));

        staff.findViewById(R.id.ll_company_name).performClick();
        // The company search is started for a result, and the request is kept so the search
        // screen's answer can be routed back to it.
        ShadowActivity.IntentForResult pick = shadowOf(staff).getNextStartedActivityForResult();
        SearchCompanyActivity search = open(SearchCompanyActivity.class, pick.intent);
        ((EditText) search.findViewById(R.id.et_keyword)).setText(keyword);
        search.findViewById(R.id.tvSearch).performClick();
        settle();
        RecyclerView companies = search.findViewById(R.id.rv_company);
        // The keyword must match exactly one company, or this count check fails before any row is
        // tapped.
        assertEquals(1, companies.getAdapter().getItemCount());
        companies.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric does not deliver results between activities, so the search screen's result
        // code and data are handed to the staff screen as if the search had finished.
        shadowOf(staff).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("星河贸易有限公司", text(staff, R.id.tv_company_name));

        ((EditText) staff.findViewById(R.id.et_phone)).setText("13800000003");
        staff.findViewById(R.id.tv_get_code).performClick();
        settle();
        // Sending the code first shows a captcha, so the code exists in the server store only
        // after this returns.
        passCaptcha();
        return staff;
    }
}
