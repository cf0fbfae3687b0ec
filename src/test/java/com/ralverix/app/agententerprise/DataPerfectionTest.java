/*
 * Covers completing an agent's base data. The test fetches the current agent detail from the test
 * server over HTTP, maps its datas member to EnterpriseInfo with Gson, and hands that to
 * DataPerfectionActivity as the enterpriseInfo extra. The form must show the prefilled values,
 * refuse a missing detail address, and after confirmation do three things: set isBase, store the
 * address, and start MainActivity with needReqEnterpriseInfo set.
 */
package com.ralverix.app.agententerprise;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ralverix.app.R;
import com.ralverix.app.activity.DataPerfectionActivity;
import com.ralverix.app.activity.MainActivity;
import com.ralverix.app.bean.EnterpriseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An agent whose base data is missing completes it (the upgrade dialog's txt_confirm, enterFrom 3). */
@RunWith(RobolectricTestRunner.class)
public class DataPerfectionTest extends AgentTests {

    @Test
    public void theAgentCompletesItsProfile() {
        signIn("30030");
        // what PreLogicActivity.showUpgradeDialog hands over: the agent as the stand-in answers it
        String answer = http("GET", server.baseUrl() + "api-agent/agent/user/app/current/detail?isRecordList=1&isUserInfo=1");
        // Only the datas member of the response is mapped. Intent.putExtra needs EnterpriseInfo to
        // be Serializable or Parcelable.
        EnterpriseInfo info = new Gson().fromJson(JsonParser.parseString(answer).getAsJsonObject().get("datas"), EnterpriseInfo.class);
        DataPerfectionActivity form = open(DataPerfectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DataPerfectionActivity.class).putExtra("enterpriseInfo", info));
        assertEquals("陈晨", text(form, R.id.et_name));
        assertEquals("中国", text(form, R.id.tvCountry));
        assertEquals("北京市-北京市-东城区", text(form, R.id.tv_area));

        // Every other field is prefilled, so the missing detail address is the refusal the toast
        // reports.
        form.findViewById(R.id.btn_next).performClick();
        assertEquals("请填写详细地址", toast());
        settle();

        ((EditText) form.findViewById(R.id.et_detail_address)).setText("北京市东城区南锣鼓巷6号");
        form.findViewById(R.id.btn_next).performClick();
        // A confirmation quoting the entered name comes before anything is sent, and its confirm
        // button is what submits.
        assertTrue(text(dialog().getWindow().getDecorView(), R.id.tv_content).startsWith("“陈晨”请再次确认"));
        dialog().findViewById(R.id.tv_confirm).performClick();
        settle();

        assertEquals(1, agentData("30030").get("isBase").getAsInt());
        assertEquals("北京市东城区南锣鼓巷6号", server.store.find("users", "userId", "30030").get("address").getAsString());
        // getBooleanExtra returns false when the extra is absent, so this passes only if
        // MainActivity was started with it set to true.
        assertTrue(started(form, MainActivity.class).getBooleanExtra("needReqEnterpriseInfo", false));
    }
}
