/*
 * Calls the app's ApiServer from HttpMethods against the local server and reads server.received,
 * which records each call, to check the request headers and how Rxutil.handleResult maps the
 * response envelope. blockingFirst makes each call finish before its recorded request is read.
 */
package com.ralverix.app.http;

import com.ralverix.app.AppTestSupport;
import com.ralverix.app.bean.SystemBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.server.Call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The app's HTTP client against the backend stand-in: its token interceptor and the envelope. */
@RunWith(RobolectricTestRunner.class)
public class HttpMethodsTest extends AppTestSupport {

    /**
     * The last entry recorded, which is the request just made, because blockingFirst has waited
     * for it.
     */
    private Call lastCall() {
        return server.received.get(server.received.size() - 1);
    }

    @Test
    public void requestsCarryClientHeadersAndTheStoredTokenOnlyWhenThereIsOne() {
        // An empty stored token must leave the Authorization header out, while client_id is always
        // sent.
        SpUtil.putString("token", "");
        HttpMethods.getInstance().getApiServer().checkSystemStatus("1201").blockingFirst();
        assertEquals(HttpUrlsConstants.clientId, lastCall().header("client_id"));
        assertNull(lastCall().header("Authorization"));

        SpUtil.putString("token", "t0k3n");
        HttpMethods.getInstance().getApiServer().checkSystemStatus("1201").blockingFirst();
        // With a token stored, the header is the token after "Bearer ".
        assertEquals("Bearer t0k3n", lastCall().header("Authorization"));
    }

    @Test
    public void handleResultGivesTheDataOnSuccessAndApiExceptionOnAnErrorCode() {
        SystemBean status = HttpMethods.getInstance().getApiServer().checkSystemStatus("1201")
                .compose(Rxutil.handleResult()).blockingFirst();
        assertTrue(status.getVal());

        try {
            HttpMethods.getInstance().getApiServer().checkSystemStatus("no-such-switch")
                    .compose(Rxutil.handleResult()).blockingFirst();
            fail("an error code must fail");
        } catch (ApiException e) {
            // An unknown switch makes the server answer code 1, which handleResult turns into an
            // ApiException carrying that code and a message naming the switch.
            assertEquals(1, e.code);
            assertTrue(e.getMessage().contains("no-such-switch"));
        }
    }
}
