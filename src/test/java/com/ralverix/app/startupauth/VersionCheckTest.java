/*
 * Runs the splash screen against a version table in the test server. Setup marks the user
 * agreement accepted and the first launch past, and sets the installed version to 4.3.0. It then
 * publishes 4.4.0 as an optional update (isUpdate 0) with a description and an APK path, and the
 * after-step removes that row again. The tests accept the update dialog and run the download
 * service, dismiss the dialog, and publish a version name containing letters.
 */
package com.ralverix.app.startupauth;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.LoginActivity;
import com.ralverix.app.activity.SplashActivity;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.service.DownloadApkService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start checks the system switch and the published version; a newer one offers its APK. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest extends StartupAuthTests {

    /**
     * Kept in a field so the after-step can remove this very object from the table.
     */
    private JsonObject published;

    @Before
    public void aNewerVersionIsPublished() {
        SpUtil.putBoolean("is_first_agree_user_xy", true);
        SpUtil.putBoolean("firstLogin", false);
        installedVersion("4.3.0");
        published = new JsonObject();
        // 4.4.0 is newer than the installed 4.3.0, which is what makes the splash screen show the
        // update dialog.
        published.addProperty("no", "4.4.0");
        published.addProperty("content", "修复登录问题");
        published.addProperty("url", "apk/app-4.4.0.apk");
        published.addProperty("isUpdate", 0);
        server.store.table("appVersions").add(published);
    }

    @After
    public void withdraw() {
        server.store.table("appVersions").remove(published);
    }

    @Test
    public void updatingDownloadsThePublishedApk() throws Exception {
        SplashActivity splash = open(SplashActivity.class, null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("修复登录问题", ((android.widget.TextView) update.findViewById(R.id.tv_content)).getText().toString());

        update.findViewById(R.id.tv_confirm).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), download.getComponent().getClassName());
        // Robolectric only records the service start, so the service is created and given its
        // start command by hand.
        Robolectric.buildService(DownloadApkService.class, download).create().startCommand(0, 1);
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("apk"), "vlook.apk");
        // The download writes vlook.apk under the app's external apk folder. Each settle lasts at
        // most about 3 s, so 40 rounds allow roughly two minutes for the file to appear.
        for (int i = 0; i < 40 && !apk.exists(); i++) {
            settle();
        }
        settle();
        try (ZipFile zip = new ZipFile(apk)) {
            // Opening the file as a zip and finding version.json shows that a complete archive
            // arrived, not an error body.
            assertNotNull(zip.getEntry("version.json"));
        }
    }

    @Test
    public void ignoringAnOptionalUpdateRemembersItAndGoesOn() {
        SplashActivity splash = open(SplashActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_cancel).performClick();
        settle();
        // Dismissing stores the published number under ignoreVersion before the splash screen
        // moves on to login.
        assertEquals("4.4.0", SpUtil.getString("ignoreVersion"));
        started(splash, LoginActivity.class);
    }

    @Test
    public void aVersionWithLettersStartsTheNextScreenOnce() {
        published.addProperty("no", "4.4.0-beta");
        SplashActivity splash = open(SplashActivity.class, null);
        started(splash, LoginActivity.class);
        // A second start must not follow, so a version name that is not plain x.y.z has to lead to
        // login exactly once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
