package com.ralverix.app.constants;

/**
 * Server addresses and the app's client credentials. The server comes from the system property
 * "ralverix.server" (default http://127.0.0.1:8080/), so a launcher or a test points the app at
 * the server it runs; every address below hangs off it.
 */
public class HttpUrlsConstants {

    private static final String SERVER = server();

    /** API root; ApiServer paths and the captcha image (api-ua/yzm/code/...) hang off it. */
    public static String BaseUrl = SERVER;

    /** H5 pages and share links (wx/qr/, grow?..., activity/..., law/share?...). */
    public static String BaseH5Url = SERVER + "h5/";

    /** Agent system pages (order/recharge?..., register/<inviteCode> in QR codes). */
    public static String BaseDaiLiUrl = SERVER + "agent/";

    /** OAuth client sent as headers by HttpMethods and as token parameters by the login screens. */
    public static final String clientId = "ralverix-app";
    public static final String clientSecret = "ralverix-app-secret";

    /** Media server: a file is addressed as base + md5 + a size/format suffix. */
    public static String getBaseVideoUrl() {
        return BaseUrl + "media/";
    }

    private static String server() {
        String server = System.getProperty("ralverix.server", "http://127.0.0.1:8080/").trim();
        return server.endsWith("/") ? server : server + "/";
    }
}
