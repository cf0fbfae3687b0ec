/*
 * Tests the company card of the agent centre for company user 30010. It covers the basic-info page
 * reached from the centre; adding, opening, searching and deleting staff on the roster; uploading
 * a staff record; and uploading this month's tax certificate. The uploads go through addPicture,
 * which answers the photo wall's for-result launch with a picked file. The server store is then
 * queried by user and MONTH. The staff tests build phone numbers and ID cards fresh on each run,
 * so an add does not collide with rows left by earlier runs.
 */
package com.ralverix.app.agententerprise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.EnterPriseManageActivity;
import com.ralverix.app.activity.EnterpriseBasicInfoActivity;
import com.ralverix.app.activity.EnterprisePayTaxesActivity;
import com.ralverix.app.activity.EnterpriseStaffCertificateActivity;
import com.ralverix.app.activity.EnterpriseStaffListActivity;
import com.ralverix.app.activity.StaffContractActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The company card of the agent centre: company info, staff roster, staff records, tax records. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseTest extends AgentTests {

    /**
     * The current month as yyyyMM, computed once when the class loads. The records stored for this
     * month are matched against it.
     */
    private static final String MONTH = new SimpleDateFormat("yyyyMM").format(new Date());

    @Test
    public void theCompanyInfoIsShownFromTheCentre() {
        signIn("30010");
        EnterPriseManageActivity centre = open(EnterPriseManageActivity.class, new Intent());
        centre.findViewById(R.id.ll_qy_qyxx).performClick();
        EnterpriseBasicInfoActivity info = open(EnterpriseBasicInfoActivity.class, started(centre, EnterpriseBasicInfoActivity.class));
        assertEquals("远航科技有限公司", text(info, R.id.txt_enterprise_name));
        // In this layout txt_join_time carries the staff count, so the 20-person figure is
        // expected there.
        assertEquals("20人", text(info, R.id.txt_join_time));
        assertEquals("钱远", text(info, R.id.txt_fr_name));
        assertEquals("北京市-北京市-东城区", text(info, R.id.txt_location));
    }

    @Test
    public void aStaffMemberIsAddedShownAndDeleted() {
        signIn("30010");
        EnterpriseStaffListActivity roster = open(EnterpriseStaffListActivity.class, new Intent());
        RecyclerView list = roster.findViewById(R.id.rv);
        assertEquals("13900030011", text(row(list, "王芳"), R.id.tv_phone_num));

        roster.findViewById(R.id.iv_add_staff).performClick();
        Dialog add = dialog();
        // 1391 plus the first seven digits of nanoTime gives an 11-digit mobile number. For
        // example, 123456789012 becomes 13911234567.
        String mobile = "1391" + String.valueOf(System.nanoTime()).substring(0, 7);
        ((EditText) add.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) add.findViewById(R.id.et_id_num)).setText(freshIdCard());
        add.findViewById(R.id.btn_save).performClick();
        // Without a name, the save is refused with the prompt to complete the information, and
        // nothing is stored.
        assertEquals("请输补全信息", toast());

        ((EditText) add.findViewById(R.id.et_name)).setText("钱多多");
        add.findViewById(R.id.btn_save).performClick();
        settle();
        // The new staff member is stored as a user whose companyId links them to company 30010.
        JsonObject staff = server.store.find("users", "mobile", mobile);
        assertEquals("30010", staff.get("companyId").getAsString());
        row(list, "钱多多").performClick();
        // Tapping a roster row starts StaffContractActivity for result. The test opens it from the
        // recorded intent.
        ShadowActivity.IntentForResult detail = shadowOf(roster).getNextStartedActivityForResult();
        StaffContractActivity contract = open(StaffContractActivity.class, detail.intent);
        assertEquals(mobile, text(contract, R.id.txt_Phone));

        // a long press offers to delete
        row(list, "钱多多").performLongClick();
        // The long press's delete removes both the stored user and the roster row.
        dialog().findViewById(R.id.txt_delete).performClick();
        settle();
        assertNull(server.store.find("users", "mobile", mobile));
        assertNull(find(list, "钱多多"));
    }

    @Test
    public void theSearchFindsAnAddedStaffMemberAndNotADeletedOne() {
        signIn("30010");
        EnterpriseStaffListActivity roster = open(EnterpriseStaffListActivity.class, new Intent());
        RecyclerView list = roster.findViewById(R.id.rv);
        roster.findViewById(R.id.iv_add_staff).performClick();
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.et_name)).setText("李小龙");
        ((EditText) add.findViewById(R.id.et_phone)).setText("1392" + String.valueOf(System.nanoTime()).substring(0, 7));
        ((EditText) add.findViewById(R.id.et_id_num)).setText(freshIdCard());
        add.findViewById(R.id.btn_save).performClick();
        settle();
        EditText search = roster.findViewById(R.id.et_search);
        // The roster filters as the text changes, and one character of the name is enough to
        // match.
        search.setText("李");
        assertNotNull(row(list, "李小龙"));

        row(list, "李小龙").performLongClick();
        dialog().findViewById(R.id.txt_delete).performClick();
        settle();
        // Clearing the search must bring back the full roster without the deleted member. layOut
        // binds the rows again before they are searched.
        search.setText("");
        layOut(list);
        assertNull(find(list, "李小龙"));
        assertNotNull(row(list, "王芳"));
    }

    @Test
    public void aStaffRecordOfTheMonthIsUploaded() {
        signIn("30010");
        EnterpriseStaffCertificateActivity records = open(EnterpriseStaffCertificateActivity.class, new Intent());
        row(records.findViewById(R.id.rv), "员工：王芳").performClick();
        Dialog upload = dialog();
        assertEquals("当前员工：王芳", text(upload.getWindow().getDecorView(), R.id.tv_staff_name));
        upload.findViewById(R.id.tv_upload_pic).performClick();
        // Uploading before a type has been chosen is refused.
        assertEquals("请选择类型", toast());

        upload.findViewById(R.id.tv_select_type).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Robolectric's popup shadow exposes the item listener, so the contract item is chosen by
        // calling it directly. The record is then stored with type work.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.contract));
        addPicture(records, upload, "contract.png");
        upload.findViewById(R.id.tv_upload_pic).performClick();
        settleLong();

        // Exactly one record may exist for employee 30011 in the current month.
        List<JsonObject> kept = server.store.where("staffRecords", r -> "30011".equals(r.get("employeeId").getAsString())
                && MONTH.equals(r.get("ym").getAsString()));
        assertEquals(1, kept.size());
        assertEquals("work", kept.get(0).get("type").getAsString());
    }

    @Test
    public void theTaxCertificateOfThisMonthIsUploaded() {
        signIn("30010");
        EnterprisePayTaxesActivity taxes = open(EnterprisePayTaxesActivity.class, new Intent());
        RecyclerView list = taxes.findViewById(R.id.rv);
        // A 202402 entry is listed before any month is picked.
        assertNotNull(row(list, "202402"));

        // picking this month (nothing kept for it yet) shows the upload entry
        taxes.findViewById(R.id.tv_date).performClick();
        settle();
        // The year-month picker is a DialogFragment tagged year_month. Confirming keeps its
        // preselected month, which the later MONTH assertions show to be the current one.
        DialogFragment picker = (DialogFragment) taxes.getSupportFragmentManager().findFragmentByTag("year_month");
        find(picker.getView(), "确定").performClick();
        settle();
        // Rebinding the list lets row 0 show the upload entry for the picked month.
        list.getAdapter().notifyDataSetChanged();
        item(list, 0).findViewById(R.id.tv_upload_record).performClick();
        Dialog upload = dialog();
        addPicture(taxes, upload, "tax.png");
        upload.findViewById(R.id.tv_upload_pic).performClick();
        settleLong();

        JsonObject kept = server.store.where("taxRecords", r -> "30010".equals(r.get("userId").getAsString())
                && MONTH.equals(r.get("ym").getAsString())).get(0);
        assertNotNull(kept.get("source"));
        // After the upload, the list has a row for the current month.
        assertEquals(MONTH, text(row(list, MONTH), R.id.tvDate));
    }

    /** Taps the add tile of an upload dialog and picks a picture on the photo wall. */
    private static void addPicture(Activity screen, Dialog upload, String name) {
        // Item 0 of rvAddPic is the add tile. Its for-result launch is answered with the data that
        // picked(name) builds.
        item(upload.findViewById(R.id.rvAddPic), 0).performClick();
        ShadowActivity.IntentForResult wall = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(wall.intent, Activity.RESULT_OK, picked(name));
    }
}
