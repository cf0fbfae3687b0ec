package com.ralverix.app.startupauth;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.GetAreaPreNumActivity;
import com.ralverix.app.activity.LoginActivity;
import com.ralverix.app.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An invited person registers as an agent: area, personal data with SMS code, first stock, contracts step. */
@RunWith(RobolectricTestRunner.class)
public class AgentRegisterTest extends StartupAuthTests {

    @Test
    public void anInvitedPersonRegistersAsAgent() {
        RegisterActivity register = upToContracts("601122334455", "A12345678", "chenming_my");

        JsonObject agent = server.store.find("users", "mobile", "601122334455");
        assertNotNull("the stand-in has no new agent", agent);
        assertEquals("1100", agent.getAsJsonObject("agentInfo").get("level").getAsString());
        assertEquals("ZS2023", agent.getAsJsonObject("registration").get("randCode").getAsString());
        assertEquals("合同签署", text(register, R.id.tv_title));
        assertTrue(text(register, R.id.tvHeTongTips).contains("VMS-" + agent.get("userId").getAsString()));
    }

    @Test
    public void anUnknownInvitationCodeIsRefused() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.tv_register).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        ((EditText) invite.findViewById(R.id.et_code)).setText("NOPE99");
        invite.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals("邀请码无效", toast());
        assertTrue(invite.isShowing());
    }

    /**
     * Registration of a person invited by ZS2023 from Malaysia, through the app's steps: personal, the area, the
     * personal data with the phone proved by an SMS code, the first stock; ends at the contracts step.
     */
    static RegisterActivity upToContracts(String phone, String idCard, String weixin) {
        RegisterActivity register = invited("ZS2023");

        // step 1: personal, then the country: Malaysia from the stand-in's areas
        country(register, 3);
        assertEquals("基本资料", text(register, R.id.tv_title));

        // step 2: personal data, the phone proved by an SMS code
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        register.findViewById(R.id.tv_get_code).performClick();
        settle();
        passCaptcha();
        ((EditText) register.findViewById(R.id.et_code)).setText(server.store.code(phone));
        ((EditText) register.findViewById(R.id.et_name)).setText("陈明");
        ((EditText) register.findViewById(R.id.et_card_num)).setText(idCard);
        ((EditText) register.findViewById(R.id.et_weixinNum)).setText(weixin);
        ((EditText) register.findViewById(R.id.et_detail_address)).setText("Jalan Ampang 8, Kuala Lumpur");
        shown(register, R.id.btn_next).performClick();
        settle();
        assertEquals("首次补仓", text(register, R.id.tv_title));

        // first stock: one box of the first product reaches the VIP threshold
        RecyclerView stock = register.findViewById(R.id.rv);
        stock.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_add).performClick();
        register.findViewById(R.id.tv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle();
        return register;
    }

    /** Step 1's next, then in the area dialog the country at this row of the stand-in's areas, confirmed. */
    static void country(RegisterActivity register, int row) {
        shown(register, R.id.btn_next).performClick();
        Dialog areaDialog = ShadowDialog.getLatestDialog();
        areaDialog.findViewById(R.id.tv_area).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
        GetAreaPreNumActivity areas = open(GetAreaPreNumActivity.class, pick.intent);
        ((RecyclerView) areas.findViewById(R.id.rv)).findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(register).receiveResult(pick.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        areaDialog.findViewById(R.id.btn_confirm).performClick();
        settle();
    }

    /** The login screen's register dialog with an invitation code, as a person gets there. */
    static RegisterActivity invited(String code) {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.tv_register).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        ((EditText) invite.findViewById(R.id.et_code)).setText(code);
        invite.findViewById(R.id.btn_confirm).performClick();
        settle();
        Intent intent = started(login, RegisterActivity.class);
        return open(RegisterActivity.class, intent);
    }
}
