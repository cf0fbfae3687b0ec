/*
 * Runs the forest game from start to end. It points the H5 base address at the local test server,
 * signs a user in, opens the game screen and checks that the web view loads the forest page keyed
 * by the stored token. It then waters the tree through the server until it grows and checks that
 * exactly one gift record is stored. Finally it uses the page's bridge calls to open the prize
 * list and to close the game with an OK result.
 */
package com.ralverix.app.creditsgifts;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.GameActivity;
import com.ralverix.app.activity.GiftRecordActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The star forest page of the signed-in user; a grown tree gives a prize, listed under my prizes. */
@RunWith(RobolectricTestRunner.class)
public class GameTest extends CreditsTests {

    @Test
    public void growingTheTreeGivesAPrize() throws ReflectiveOperationException {
        // This must be set before the game screen opens, because the expected URL on the lines
        // below is built from the same server base.
        HttpUrlsConstants.BaseH5Url = server.baseUrl() + "h5/";
        JsonObject user = signIn(0);
        GameActivity game = open(GameActivity.class);
        WebView web = game.findViewById(R.id.webView);
        String forest = server.baseUrl() + "h5/forest/" + SpUtil.getString("token");
        assertEquals(forest + "?isNew=1", shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch("GET", forest + "?isNew=1").contains("小树已浇水0/3次"));

        // Three waterings fill the 0/3 count: the first reports 1/3, the third grows the tree and
        // grants the badge, and a fourth on the same day is turned away.
        assertTrue(fetch("POST", forest + "/water").contains("浇水成功（1/3）"));
        fetch("POST", forest + "/water");
        assertTrue(fetch("POST", forest + "/water").contains("小树长大了，获得：森林纪念徽章"));
        assertTrue(fetch("POST", forest + "/water").contains("明天再来"));
        // Only the growing step stores a gift, so four waterings leave one record.
        assertEquals(1, rows("giftRecords", user).size());

        // Clears the list of started screens so that the lookup below sees only the prize list
        // that this bridge call starts.
        clearStarted();
        bridge(web, "myPrizeList");
        GiftRecordActivity prizes = open(GiftRecordActivity.class, started(GiftRecordActivity.class));
        assertShows(root(prizes), "森林纪念徽章", "来源：星球森林");

        // The backApp bridge call must finish the game with RESULT_OK.
        bridge(web, "backApp");
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
    }
}
