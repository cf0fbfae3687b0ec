package com.ralverix.app.lib.manager;

import com.ralverix.app.constants.HttpUrlsConstants;

/**
 * 请求头里标识本应用的值。
 */
public class RequestHeaderUtils {

    /**
     * The app id sent as the client_id header, also used as the upload "channel".
     */
    public static String getAppId() {
        return HttpUrlsConstants.clientId;
    }
}
