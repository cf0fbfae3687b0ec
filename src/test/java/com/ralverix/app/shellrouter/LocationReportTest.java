/*
 * Signs a user in, removes that user's stored location reports, grants fine-location permission
 * and gives the shadow LocationManager an enabled GPS provider with a current last known fix. It
 * then opens the main shell twice. After the first open exactly one report of type "gcj02" must
 * exist, its value a "lon,lat" string near the device fix but not equal to it. The second open
 * must add no report.
 */
package com.ralverix.app.shellrouter;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Once a day the shell reports where the user is (GCJ-02 "lon,lat"); the next start that day sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class LocationReportTest extends ShellTests {

    @Test
    public void theFirstStartOfTheDayReportsTheLocationOnce() {
        signIn("10006");
        // Clearing first makes the count below start from none for this user, whatever earlier
        // tests left in the shared server store.
        server.store.delete("locations", "userId", "10006");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.0415);
        here.setLongitude(118.7781);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        openMain();
        List<JsonObject> reports = server.store.where("locations", r -> "10006".equals(r.get("userId").getAsString()));
        assertEquals(1, reports.size());
        assertEquals("gcj02", reports.get(0).get("type").getAsString());
        String[] lonLat = reports.get(0).get("value").getAsString().split(",");
        // GCJ-02 moves a point in Nanjing by some hundred metres from what the device reports
        double lon = Double.parseDouble(lonLat[0]);
        double lat = Double.parseDouble(lonLat[1]);
        // Both coordinates must lie within 0.01 degree of the fix (118.7781, 32.0415), and at
        // least one must differ from it, which shows that a conversion ran and the raw fix was not
        // just echoed back.
        assertTrue(lon + "," + lat, Math.abs(lon - 118.7781) < 0.01 && Math.abs(lat - 32.0415) < 0.01
                && (lon != 118.7781 || lat != 32.0415));

        openMain();
        // The second open on the same day must leave the count at 1, so the report is not
        // repeated.
        assertEquals(1, server.store.where("locations", r -> "10006".equals(r.get("userId").getAsString())).size());
    }
}
