/*
 * Exercises the settings screens as seed users. The profile editor crops a picture from the wall,
 * saves a nickname and hands the upload to SettingUpdateProService, which the test then creates
 * itself; an empty nickname is refused before any service starts. The permissions page reports
 * granted and missing permissions and links to the system's app page. The push switch writes
 * pushStatus 0 to the server and to the preferences, and logging out drops the token and sends the
 * shell to login.
 */
package com.ralverix.app.mesettings;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.Switch;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.AddrManagaActivity;
import com.ralverix.app.activity.LoginActivity;
import com.ralverix.app.activity.MyCropActivity;
import com.ralverix.app.activity.SettingActivity;
import com.ralverix.app.activity.SettingMterialActivity;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.reversion.activity.PermissionSettingActivity;
import com.ralverix.app.service.SettingUpdateProService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the profile (nickname, cropped avatar uploaded in chunks), addresses, permissions, push, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MeTests {

    @Test
    public void theProfileGetsANewNicknameAndAvatar() {
        signIn("10103");
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent().putExtra("tabPosition", 4));
        // On the Me tab, it5 is the entry that starts the settings screen.
        meTab(main).findViewById(R.id.it5).performClick();
        SettingActivity settings = open(SettingActivity.class, started(main, SettingActivity.class));
        settings.findViewById(R.id.ll_data_set).performClick();
        SettingMterialActivity profile = open(SettingMterialActivity.class, started(settings, SettingMterialActivity.class));

        // the avatar: a picture from the photo wall, cropped square
        profile.findViewById(R.id.iv_setting_protrait).performClick();
        // Once the wall returns a 120 by 90 picture, the profile starts the cropper for a result.
        // That intent is then opened as a real activity.
        pickFromWall(profile, picture("me.png", 120, 90));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        MyCropActivity cropper = open(MyCropActivity.class, crop.intent);
        // Pressing the done label makes the cropper set its result. The result code and intent are
        // handed back to the profile by hand, as the system would deliver them.
        find(cropper.getWindow().getDecorView(), "完成").performClick();
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        ((EditText) profile.findViewById(R.id.et_nickname)).setText("星河小铺");
        profile.findViewById(R.id.tv_save).performClick();
        // Saving only starts the update service, and the test must create that service from the
        // same intent for the upload and profile update to happen.
        Intent service = shadowOf(profile).getNextStartedService();
        assertEquals(SettingUpdateProService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SettingUpdateProService.class, service).create();
        settle();

        JsonObject user = server.store.find("users", "userId", "10103");
        assertEquals("星河小铺", user.getAsJsonObject("agentInfo").get("nickname").getAsString());
        // The newest files record is the uploaded avatar. The user's avatar must be the media URL
        // built from that file's md5 on the server's base URL.
        String md5 = server.store.table("files").get(server.store.table("files").size() - 1).get("md5").getAsString();
        assertEquals(server.baseUrl() + "media/" + md5, user.get("avatar").getAsString());
        assertEquals("星河小铺", SpUtil.getString("username"));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void anEmptyNicknameIsNotSaved() {
        signIn("10101");
        SettingMterialActivity profile = open(SettingMterialActivity.class, null);
        ((EditText) profile.findViewById(R.id.et_nickname)).setText("");
        profile.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入昵称", toast());
        // No service intent shows that the empty nickname is stopped before any upload starts.
        assertNull(shadowOf(profile).getNextStartedService());
    }

    @Test
    public void thePermissionsPageShowsWhatIsAllowed() {
        signIn("10101");
        // Only CAMERA is granted. The location row therefore shows the settings link text, while
        // the second row reads as allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SettingActivity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.ll_addr_set).performClick();
        // The address entry only has to start AddrManagaActivity; that activity is not opened.
        started(settings, AddrManagaActivity.class);
        settings.findViewById(R.id.ll_permission_set).performClick();
        PermissionSettingActivity page = open(PermissionSettingActivity.class, started(settings, PermissionSettingActivity.class));
        RecyclerView list = page.findViewById(R.id.rv);
        assertEquals("允许访问位置权限", text(row(list, 0), R.id.tv_title));
        assertEquals("权限设置", text(row(list, 0), R.id.tv_setting));
        assertEquals("已允许", text(row(list, 1), R.id.tv_setting));
        // a row opens the system's page of the app, where permissions are changed
        row(list, 0).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void pushCanBeTurnedOffAndTheUserLogsOut() {
        String token = signIn("10101");
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent().putExtra("tabPosition", 4));
        SettingActivity settings = open(SettingActivity.class, new Intent(main, SettingActivity.class));
        ((Switch) settings.findViewById(R.id.sw_push)).setChecked(false);
        settle();
        // Unchecking the switch sends pushStatus 0 to the server and stores it locally. The
        // default of 1 passed to getInt shows the 0 was actually written and is not just an absent
        // value.
        assertEquals(0, server.store.find("users", "userId", "10101").get("pushStatus").getAsInt());
        assertEquals(0, SpUtil.getInt("pushStatus", 1));

        settings.findViewById(R.id.tv_logout).performClick();
        settle();
        // Logging out removes the token from the server store and clears the stored token. It also
        // finishes the settings screen and has the shell start the login screen.
        assertNull(server.store.userForToken(token));
        assertEquals("", SpUtil.getString("token"));
        assertTrue(settings.isFinishing());
        started(main, LoginActivity.class);
    }
}
