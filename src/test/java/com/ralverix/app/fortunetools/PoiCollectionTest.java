/*
 * Walks the lead collection against the server: the posting-streak dialog and its reward, picking
 * an industry, buying leads with points, saving them to the phone's contacts and reading the
 * history. Points start at 1000, and each lead costs one, so three leads leave 997. Contacts go to
 * ContactsProviderStandIn, registered under com.android.contacts with contact permissions granted.
 * nameOf reads back the name saved for a number. The last test checks that a points-less agent
 * cannot add leads.
 */
package com.ralverix.app.fortunetools;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.poi.ChooseHyActivity;
import com.ralverix.app.poi.HistoryActivity;
import com.ralverix.app.poi.HistoryDetailActivity;
import com.ralverix.app.poi.PoiActivity;
import com.ralverix.app.poi.dialog.DkDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.CountDownLatch;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lead collection: the posting streak opens it with its reward, an industry is picked,
 * leads are collected and got for points, saved into the contacts, and found again in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiCollectionTest extends FortuneToolsTests {

    @Test
    public void streakRewardCollectLeadsSaveContactsAndHistory() {
        FragmentActivity tab = fortuneTab();
        click(tab, R.id.cl_llxq);
        // The cast fails unless the lead tile showed a DkDialog; "15" is the streak count the
        // server holds for this agent.
        DkDialog streak = (DkDialog) dialog();
        assertEquals("15", text(streak.getWindow().getDecorView(), R.id.tv_day));
        // Taking the reward opens a second dialog; confirming it is what starts PoiActivity from
        // the tab.
        streak.findViewById(R.id.tv_jr).performClick();
        assertEquals("积分奖励", text(dialog().getWindow().getDecorView(), R.id.tv_title));
        dialog().findViewById(R.id.tv_sure).performClick();

        PoiActivity poi = open(PoiActivity.class, started(tab, PoiActivity.class));
        JsonObject flow = server.store.find("flowUsers", "userId", "10001");
        // flow is the live store object, so joined reads true only if the reward step joined the
        // agent.
        assertTrue(flow.get("joined").getAsBoolean());
        assertEquals("1000", text(poi, R.id.tv_jf));
        // The region comes from user_areaStr with the dashes removed: "北京市-北京市-东城区" becomes
        // "北京市北京市东城区".
        assertEquals("采集区域：北京市北京市东城区", text(poi, R.id.tv_address));
        // nothing is collected before an industry is picked
        poi.findViewById(R.id.iv_add).performClick();
        click(poi, R.id.iv_start_poi);
        assertEquals("请选择感兴趣的行业", toast());

        click(poi, R.id.tv_interest);
        Intent pick = started(poi, ChooseHyActivity.class);
        ChooseHyActivity industries = open(ChooseHyActivity.class, pick);
        clickText(industries.findViewById(R.id.rv_right), "火锅");
        click(industries, R.id.iv_sure);
        // The picker's result is handed to PoiActivity by hand, because Robolectric does not pass
        // results between activities started this way.
        shadowOf(poi).receiveResult(pick, Activity.RESULT_OK, shadowOf(industries).getResultIntent());
        settle();
        assertEquals("火锅", text(poi, R.id.tv_interest));

        // Two more taps on top of the first make 3 leads: 3 points out of 1000 leaves 997.
        for (int i = 0; i < 2; i++) {
            poi.findViewById(R.id.iv_add).performClick();
        }
        assertEquals("需要消耗3积分，将剩997积分", text(poi, R.id.tv_xxhjf));
        click(poi, R.id.iv_start_poi);
        settle();
        assertEquals("3", text(poi, R.id.tv_b_count));

        click(poi, R.id.iv_b_download_data);
        assertEquals("您将下载3条数据\n即将消耗3积分", text(dialog().getWindow().getDecorView(), R.id.tv_content));
        dialog().findViewById(R.id.tv_sure).performClick();
        settle();
        // The same flow object was changed in the store: 1000 - 3 = 997, and the purchase is
        // recorded as one exchange.
        assertEquals(997, flow.get("total").getAsInt());
        assertEquals(1, server.store.table("flowExchanges").size());

        // the leads got go into the phone's contacts
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        click(poi, R.id.iv_c_all_check);
        assertEquals("3条", text(poi, R.id.tv_c_count));
        click(poi, R.id.tv_c_save_data);
        assertEquals("导出到通讯录成功", toast());
        // nameOf takes the phone_v2 row whose data1 is this number, then the name row with the
        // same raw_contact_id, and returns its data2, here the shop's name with the "VMS-" prefix.
        assertEquals("VMS-老街火锅", ContactsProviderStandIn.nameOf("13900000001"));
        assertEquals("VMS-小肥羊火锅店", ContactsProviderStandIn.nameOf("13900000003"));

        click(poi, R.id.tv_history);
        HistoryActivity history = open(HistoryActivity.class, started(poi, HistoryActivity.class));
        assertEquals("类别：火锅", text(history, R.id.tv_type));
        clickText(history.findViewById(R.id.rv), "类别：火锅");
        HistoryDetailActivity detail = open(HistoryDetailActivity.class, started(history, HistoryDetailActivity.class));
        assertNotNull(withText(detail.findViewById(R.id.rv_c), "川味坊火锅"));
    }

    /** Twelve leads got earlier go into the contacts from the history, the loading popup counting them as they are written. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twelveLeadsFromTheHistoryAreAllSaved() {
        // i from 10 to 21 gives twelve rows whose mobiles are "139000001" + i, 13900000110 to
        // 13900000121; the last is 店21.
        for (int i = 10; i < 22; i++) {
            server.store.insert("flowExchangeDetails", null, obj("exchangeId", "E1", "userId", "10001", "customerName", "店" + i, "mobile", "139000001" + i));
        }
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        HistoryDetailActivity detail = open(HistoryDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryDetailActivity.class).putExtra("id", "E1"));
        click(detail, R.id.iv_c_all_check);
        // a slow phone: the popup is laid out before the first lead is written
        ContactsProviderStandIn.gate = new CountDownLatch(1);
        // performClick is called directly, with no settle, and the looper is idled once. This lets
        // the popup be laid out while the first lookup is still held by the gate.
        detail.findViewById(R.id.tv_c_save_data).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing the gate lets the lookups, and so the writes, go on.
        ContactsProviderStandIn.gate.countDown();
        settle();
        assertEquals("导出到通讯录成功", toast());
        // The twelfth lead has a saved name, so the save got through every lead and not just the
        // first.
        assertEquals("VMS-店21", ContactsProviderStandIn.nameOf("13900000121"));
    }

    /** An agent with no points taps plus: it is refused, and collecting asks for an amount instead of starting. */
    @Test
    public void plusThePointsCannotPayIsNotCollected() {
        // Only the token changes to agent 10002, who has no points; the other preferences from
        // signIn stay those of 10001.
        SpUtil.putString("token", server.store.issueToken(server.store.find("users", "userId", "10002")));
        PoiActivity poi = open(PoiActivity.class, new Intent(RuntimeEnvironment.getApplication(), PoiActivity.class));
        assertEquals("0", text(poi, R.id.tv_jf));
        click(poi, R.id.tv_interest);
        Intent pick = started(poi, ChooseHyActivity.class);
        ChooseHyActivity industries = open(ChooseHyActivity.class, pick);
        clickText(industries.findViewById(R.id.rv_right), "火锅");
        click(industries, R.id.iv_sure);
        shadowOf(poi).receiveResult(pick, Activity.RESULT_OK, shadowOf(industries).getResultIntent());
        settle();

        poi.findViewById(R.id.iv_add).performClick();
        // The plus tap is refused, so the amount stays 0 and starting asks for an amount.
        assertEquals("积分不够", toast());
        click(poi, R.id.iv_start_poi);
        assertEquals("请添加需要采集的数据量", toast());
    }
}
