/*
 * Drives the three-step company-operation application under Robolectric. signIn sets up the
 * session. ChangeCompanyActivity is opened with the token and upgrade extras, and each step's
 * fragment is taken from the activity's fragment manager. Step one fills and submits the company
 * form, then reads the server store's agentCompany record. Step two completes two e-sign pages
 * through sign, which feeds a result back to the screen. Step three checks the deposit hint. The
 * title assertions show that the screen moves to the next step only after the previous one is
 * accepted, so the steps must run in this order.
 */
package com.ralverix.app.agententerprise;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.ChangeCompanyActivity;
import com.ralverix.app.activity.HeTongSignActivity;
import com.ralverix.app.fragment.ChangeCompanyFirsFragment;
import com.ralverix.app.fragment.ChangeCompanySecondFragment;
import com.ralverix.app.fragment.ChangeCompanyThirdFragment;
import com.ralverix.app.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An agent turns to company operation in 3 steps: company data, signing at the e-sign service, done. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCompanyTest extends AgentTests {

    @Test
    public void theAgentAppliesSignsAndIsToldTheDeposit() {
        signIn("30040");
        // as the Me tab's showUpdateEnterPriseInfoPage opens it
        ChangeCompanyActivity change = open(ChangeCompanyActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChangeCompanyActivity.class)
                .putExtra("access_token", SpUtil.getString("token")).putExtra("register_level", "900").putExtra("extra_is_upgrade", true));
        assertEquals("公司资料填写", text(change, R.id.tv_title));

        // step 1: the company data
        View first = fragment(change, ChangeCompanyFirsFragment.class).getView();
        // Next on the still empty form must be refused with the company-name prompt, and this is
        // checked before any field is filled.
        first.findViewById(R.id.btn_next).performClick();
        assertEquals("请填写公司姓名", toast());
        // The work queued by the refused tap is run off before the fields change.
        settle();
        ((EditText) first.findViewById(R.id.et_name)).setText("峰行贸易有限公司");
        ((EditText) first.findViewById(R.id.et_people_num)).setText("12");
        ((EditText) first.findViewById(R.id.et_fr_name)).setText("林峰");
        ((EditText) first.findViewById(R.id.et_card_num)).setText("330106199111114010");
        ((EditText) first.findViewById(R.id.et_weixinNum)).setText("fengxing_wx");
        // the area picker opens on the district of the ID number
        first.findViewById(R.id.tv_area).performClick();
        // The picker is closed without a choice, so the area it preset from the card number stays.
        // The 330106 prefix of the card number later shows up as the stored areacode 330106.
        dialog().dismiss();
        settle();
        assertEquals("浙江省-杭州市-西湖区", text(first, R.id.tv_area));
        ((EditText) first.findViewById(R.id.et_detail_address)).setText("杭州市西湖区曙光路12号");
        first.findViewById(R.id.btn_next).performClick();
        // Next now asks for confirmation, and only the dialog's confirm button submits the company
        // data.
        dialog().findViewById(R.id.tv_confirm).performClick();
        settle();
        // The application is stored under the user's agentInfo.agentCompany. waiting is the status
        // a fresh submission is stored with.
        JsonObject company = server.store.find("users", "userId", "30040").getAsJsonObject("agentInfo").getAsJsonObject("agentCompany");
        assertEquals("峰行贸易有限公司", company.get("name").getAsString());
        assertEquals("waiting", company.get("status").getAsString());
        assertEquals("330106", company.get("areacode").getAsString());

        // step 2: the operating company's real-name check and the agreement, at the e-sign service
        assertEquals("合同资料", text(change, R.id.tv_title));
        View second = fragment(change, ChangeCompanySecondFragment.class).getView();
        // Finishing before the real-name check must be refused, with a dialog whose title names
        // the missing check.
        second.findViewById(R.id.btnFinish).performClick();
        assertEquals("请先完公司化运营实名认证", text(dialog().getWindow().getDecorView(), R.id.tv_title));
        dialog().dismiss();
        settle();
        // The real-name check comes first. Afterwards its server flag isAgentCompanyOperationReal
        // reads 1 and the row shows as certified.
        sign(change, second, R.id.btnHeTong1, "公司化运营实名认证");
        assertEquals(1, agentData("30040").get("isAgentCompanyOperationReal").getAsInt());
        assertEquals("已认证", text(second, R.id.tvHeTong1));
        sign(change, second, R.id.btnHeTong2, "签署公司化运营协议(被授权公司)");
        assertEquals(View.VISIBLE, second.findViewById(R.id.tvHeTong2).getVisibility());
        second.findViewById(R.id.btnFinish).performClick();
        settle();

        // step 3: done; the deposit to pay is the one of the application
        assertEquals("完成", text(change, R.id.tv_title));
        String hint = text(fragment(change, ChangeCompanyThirdFragment.class).getView(), R.id.tvHint);
        // Passing hint as the failure message shows the real text if the 50000 deposit sentence is
        // missing.
        assertTrue(hint, hint.contains("补缴保证金50000元人民币"));
    }

    /** Taps a signing step, completes the page the e-sign service shows, and comes back to the screen. */
    private static void sign(ChangeCompanyActivity change, View step, int button, String title) {
        step.findViewById(button).performClick();
        settle();
        // Robolectric records an activity started for result instead of running it. Its intent
        // carries the page title and the url the signing page would load.
        ShadowActivity.IntentForResult web = shadowOf(change).getNextStartedActivityForResult();
        assertEquals(HeTongSignActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals(title, web.intent.getStringExtra("title"));
        // The url taken from the intent is the one completed, so the signing matches exactly the
        // page the screen asked for.
        completeSignPage(web.intent.getStringExtra("url"));
        // Result code 111 with no data is delivered as if the signing page had closed.
        shadowOf(change).receiveResult(web.intent, 111, null);
        // the screen asks for the signing state again 2 s after the page closed
        settleLong();
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F fragment(ChangeCompanyActivity activity, Class<F> type) {
        // Returns the first attached fragment of the requested class. isInstance guards the cast,
        // which is why the unchecked warning is suppressed.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        // Fails the test by naming the fragment class when none of that type is attached.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
