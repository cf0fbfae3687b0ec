/*
 * Tests the prize list screen against gift and address rows stored on the test server. The first
 * test seeds a sent and an unsent prize and checks the logistics text and the tracking dialog. It
 * then runs the whole address round trip: the edit dialog opens the address picker in mode 1, a
 * new address gets its region through three cascading list dialogs, and the address is picked,
 * handed back as an activity result and confirmed onto the unsent prize's row. The other tests
 * check that a picked address does not carry over to the next prize's dialog, and that editing a
 * default address keeps its default flag.
 */
package com.ralverix.app.creditsgifts;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.AddrCreateActivity;
import com.ralverix.app.activity.AddrManagaActivity;
import com.ralverix.app.activity.GiftRecordActivity;
import com.ralverix.app.bean.AddrBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My prizes with their logistics; an unsent prize gets a new receiver address, made on the address screens. */
@RunWith(RobolectricTestRunner.class)
public class GiftRecordTest extends CreditsTests {

    @Test
    public void logisticsAndANewAddressForAPrize() {
        JsonObject user = signIn(0);
        // This is a sent prize. It carries a tracking number and a carrier, so its row has
        // logistics text and a logistics button.
        server.store.insert("giftRecords", "faFangId", obj("userId", userId(user), "businessCode", "integral", "name", "蓝牙音箱",
                "type", "1", "time", "2024-03-01 09:00:00", "contactName", "王芳", "contactPhone", "13900001234",
                "contactAddress", "上海市浦东新区", "logisticsNo", "SF1428571428", "logisticsCode", "SF", "logisticsName", "顺丰速运"));
        // This is an unsent prize with status 0 and no contact fields. The returned row object is
        // kept because the confirmed address is later read back from it.
        JsonObject cup = server.store.insert("giftRecords", "faFangId", obj("userId", userId(user), "businessCode", "integral",
                "name", "保温杯", "type", "1", "status", 0, "time", "2024-03-05 09:00:00"));

        GiftRecordActivity gifts = open(GiftRecordActivity.class);
        RecyclerView list = gifts.findViewById(R.id.mRecyclerView);
        // The list must show both prize names, the points-draw source label for the integral
        // business code, and the sent prize's tracking number and carrier.
        assertShows(list, "保温杯", "蓝牙音箱", "来源：积分抽奖", "物流单号：SF1428571428", "顺丰速运");
        // newest first: the cup (unsent) then the speaker (sent)
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.logistics_info));
        // The logistics button of the sent row (position 1) opens a dialog, and the latest dialog
        // must show the logistics title and a delivered step.
        assertShows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "物流信息", "【上海】快件已签收");

        // Position 0 is the unsent cup. Its modify button opens the address dialog, which this
        // test keeps using until the end.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.modify_info));
        Dialog modify = ShadowDialog.getLatestDialog();
        // Confirming with no address chosen is refused with the fill-in-address toast.
        click(modify.findViewById(R.id.confirm));
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        // Reset so that the next lookup finds the picker started by the address row and not an
        // earlier screen.
        clearStarted();
        click(modify.findViewById(R.id.layout_addr));
        Intent pickIntent = started(AddrManagaActivity.class);
        // The picker is asked for mode 1. In that mode a row tap later ends the picker with its
        // result code.
        assertEquals(1, pickIntent.getIntExtra("mode", 0));

        AddrManagaActivity pick = open(AddrManagaActivity.class, pickIntent);
        // The save button of the still empty picker leads to the create screen.
        click(pick.findViewById(R.id.tv_save));
        AddrCreateActivity create = open(AddrCreateActivity.class, started(AddrCreateActivity.class));
        ((EditText) create.findViewById(R.id.edit_name)).setText("王芳");
        ((EditText) create.findViewById(R.id.edit_phone)).setText("13900005678");
        ((EditText) create.findViewById(R.id.edit_addr)).setText("科技园南路8号");
        // Submitting a name, phone and street with no region is refused with the fill-in-region
        // toast.
        click(create.findViewById(R.id.tv_submit));
        assertEquals("请填写收货地区", ShadowToast.getTextOfLatestToast());
        // The region field opens a chain of list dialogs: province, then city, then district. Each
        // item click brings up the next level as the latest dialog.
        click(create.findViewById(R.id.tv_area));
        for (String area : new String[]{"广东省", "深圳市", "南山区"}) {
            // The list is searched again in each round because every level arrives in a new latest
            // dialog.
            ListView areas = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            for (int i = 0; i < areas.getAdapter().getCount(); i++) {
                // The wanted name is matched with equals against the adapter's items, and a click
                // on its position with a null view is enough to advance.
                if (area.equals(areas.getAdapter().getItem(i))) {
                    areas.performItemClick(null, i, i);
                }
            }
        }
        click(create.findViewById(R.id.tv_submit));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        JsonObject addr = rows("addresses", user).get(0);
        // The region is stored as the three names joined by hyphens, together with a numeric area
        // code.
        assertEquals("广东省-深圳市-南山区", addr.get("areaStr").getAsString());
        assertEquals("440305", addr.get("areaCode").getAsString());

        // The picker opens again with the same intent, so it is still in mode 1 and now lists the
        // new address.
        pick = open(AddrManagaActivity.class, pickIntent);
        RecyclerView addrs = pick.findViewById(R.id.mRecyclerView);
        // The row shows the hyphenated region and the street joined by one space.
        assertShows(addrs, "王芳", "13900005678", "广东省-深圳市-南山区 科技园南路8号");
        click(addrs.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(AddrManagaActivity.ResultCode, shadowOf(pick).getResultCode());
        // Robolectric does not pass results between activities on its own, so the picker's result
        // intent is handed to the prize screen by hand. settle then lets the dialog take the
        // address.
        shadowOf(gifts).receiveResult(pickIntent, AddrManagaActivity.ResultCode, shadowOf(pick).getResultIntent());
        settle();

        // This is the same dialog as before, now holding the picked address, so confirming
        // succeeds.
        click(modify.findViewById(R.id.confirm));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The cup's stored row gets the contact name and the region followed by the street, with
        // no space between them.
        assertEquals("王芳", cup.get("contactName").getAsString());
        assertEquals("广东省-深圳市-南山区科技园南路8号", cup.get("contactAddress").getAsString());
    }

    /**
     * Seeds one default address and two unsent prizes. The newer cup is updated first, and then
     * the mug's dialog must start with no address.
     */
    @Test
    public void anAddressPickedForOnePrizeIsNotSentForTheNext() {
        JsonObject user = signIn(0);
        server.store.insert("addresses", "addressId", obj("userId", userId(user), "realName", "王芳", "phone", "13900005678",
                "areaCode", "440305", "areaStr", "广东省-深圳市-南山区", "address", "科技园南路8号", "isDefault", 1));
        server.store.insert("giftRecords", "faFangId", obj("userId", userId(user), "businessCode", "integral",
                "name", "保温杯", "type", "1", "status", 0, "time", "2024-03-05 09:00:00"));
        JsonObject mug = server.store.insert("giftRecords", "faFangId", obj("userId", userId(user), "businessCode", "integral",
                "name", "马克杯", "type", "1", "status", 0, "time", "2024-03-01 09:00:00"));

        GiftRecordActivity gifts = open(GiftRecordActivity.class);
        RecyclerView list = gifts.findViewById(R.id.mRecyclerView);
        // Rows are found here by prize name rather than by adapter position.
        click(row(list, "保温杯").findViewById(R.id.modify_info));
        Dialog modify = ShadowDialog.getLatestDialog();
        clearStarted();
        click(modify.findViewById(R.id.layout_addr));
        Intent pickIntent = started(AddrManagaActivity.class);
        AddrManagaActivity pick = open(AddrManagaActivity.class, pickIntent);
        click(((RecyclerView) pick.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(0).itemView);
        // The saved address at position 0 is picked, and its result is delivered by hand, as in
        // the first test.
        shadowOf(gifts).receiveResult(pickIntent, AddrManagaActivity.ResultCode, shadowOf(pick).getResultIntent());
        settle();
        click(modify.findViewById(R.id.confirm));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Lets the list refresh after the success before the mug's row is looked up.
        settle();

        // the next prize's dialog starts without the address picked for the first
        click(row(list, "马克杯").findViewById(R.id.modify_info));
        // Confirming at once must give the fill-in-address toast and leave the mug's stored row
        // with no contact name.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(mug.get("contactName"));
    }

    /**
     * Seeds two addresses, of which only the first is default. The first is edited through the
     * create screen in mode 1 with a new street, and it must still be stored with isDefault 1.
     */
    @Test
    public void anEditedDefaultAddressStaysTheDefault() {
        JsonObject user = signIn(0);
        JsonObject home = server.store.insert("addresses", "addressId", obj("userId", userId(user), "realName", "王芳",
                "phone", "13900005678", "areaCode", "440305", "areaStr", "广东省-深圳市-南山区", "address", "科技园南路8号", "isDefault", 1));
        server.store.insert("addresses", "addressId", obj("userId", userId(user), "realName", "王芳", "phone", "13900005678",
                "areaCode", "440305", "areaStr", "广东省-深圳市-南山区", "address", "高新南一道6号", "isDefault", 0));

        // as the address list's edit entry opens it, with the row's address
        AddrCreateActivity edit = open(AddrCreateActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddrCreateActivity.class)
                .putExtra("mode", 1).putExtra("data", new Gson().fromJson(home, AddrBean.class)));
        ((EditText) edit.findViewById(R.id.edit_addr)).setText("科技园南路9号");
        click(edit.findViewById(R.id.tv_submit));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("科技园南路9号", home.get("address").getAsString());
        assertEquals(1, home.get("isDefault").getAsInt());
    }

    /**
     * Depth-first search that checks each view before its children and returns the first ListView
     * found, or null when the tree has none.
     */
    private static ListView find(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                ListView found = find(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
