/*
 * Checks that HTML003 pushes open ShowH5Activity with the pushed title and load the pushed URL
 * into the X5 WebView. A plain page is loaded as given. When appid and game_id are also sent,
 * game_id is appended to the URL as a path segment, followed by a query carrying the token, appid,
 * uid and nickname.
 */
package com.ralverix.app.resourcesfeed;

import com.ralverix.app.R;
import com.ralverix.app.activity.ShowH5Activity;
import com.ralverix.app.lib.utils.SpUtil;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A pushed HTML003 opens its page with its title; a game page gets the user's signed login appended. */
@RunWith(RobolectricTestRunner.class)
public class ShowH5Test extends ResourcesTests {

    @Test
    public void aPushedPageAndAGamePage() {
        signInNew("网页读者", 0);
        // The page is built on the test server's base URL with the user's token in its path.
        String page = server.baseUrl() + "h5/" + SpUtil.getString("token") + "/special/news/7411";
        // The url value itself contains colons from its scheme, while title comes after the comma.
        ShowH5Activity h5 = open(ShowH5Activity.class, push("HTML003", "url:" + page + ",title:新品上市说明", ShowH5Activity.class));
        assertEquals("新品上市说明", text(h5.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(page, shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl());

        String game = server.baseUrl() + "h5/game/";
        h5 = open(ShowH5Activity.class, push("HTML003", "url:" + game + ",title:小游戏,appid:a1,game_id:g7", ShowH5Activity.class));
        String url = shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl();
        // For example, the URL starts with game + "g7?token=" followed by the signed token.
        assertTrue(url, url.startsWith(game + "g7?token="));
        // uid must equal the signed-in userId; only the presence of the nickname key is checked,
        // not its value.
        assertTrue(url, url.contains("&appid=a1&uid=" + SpUtil.getString("userId") + "&nickname="));
    }
}
