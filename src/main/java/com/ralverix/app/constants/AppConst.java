package com.ralverix.app.constants;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Values shared by the media downloads and image loads that bypass the API client.
 */
public class AppConst {

    /** Authorization header for media requests: HTTP Basic with the app's client credentials. */
    public static final String HEADER_VALUE_AUTHORIZATION = "Basic " + Base64.getEncoder().encodeToString(
            (HttpUrlsConstants.clientId + ":" + HttpUrlsConstants.clientSecret).getBytes(StandardCharsets.UTF_8));
}
