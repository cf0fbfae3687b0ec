package com.ralverix.app.http;

import android.text.TextUtils;
import android.util.Log;

import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.SpUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit instances for calls made outside HttpMethods. Every one reads replies with
 * ResponseConvertFactory and returns RxJava 2 Flowables.
 */
public class BuildRetrofit {

    private static OkHttpClient baseClient;

    /** API server, with the client_id/client_secret headers and no user token. */
    public static Retrofit buildRetrofit() {
        return build(HttpUrlsConstants.BaseUrl, client(true, null, 20));
    }

    /** API server with the stored user token. */
    public static Retrofit buildRetrofitWithHead() {
        return buildRetrofitWithHead(SpUtil.getString("token"));
    }

    /** API server with the given token, e.g. one just issued by login and not stored yet. */
    public static Retrofit buildRetrofitWithHead(String token) {
        return build(HttpUrlsConstants.BaseUrl, client(true, token, 20));
    }

    /** API server without any added header. */
    public static Retrofit withoutAnyHeaderRetrofit() {
        return build(HttpUrlsConstants.BaseUrl, client(false, null, 20));
    }

    /** File server: upload status checks and chunk merges. */
    public static Retrofit buildFileRetrofit() {
        return build(HttpUrlsConstants.getBaseVideoUrl(), client(true, SpUtil.getString("token"), 30));
    }

    /** File server: chunk uploads, with longer timeouts. */
    public static Retrofit buildLoadFileRetrofit() {
        return build(HttpUrlsConstants.getBaseVideoUrl(), client(true, SpUtil.getString("token"), 120));
    }

    /** File server: whether a finished file is known by its md5. */
    public static Retrofit buildFileStatusRetrofit() {
        return build(HttpUrlsConstants.getBaseVideoUrl(), client(true, SpUtil.getString("token"), 30));
    }

    private static Retrofit build(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(ResponseConvertFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static OkHttpClient client(boolean clientHeaders, String token, int timeoutSeconds) {
        OkHttpClient.Builder builder = base().newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        if (clientHeaders) {
            builder.interceptors().add(0, chain -> {
                Request.Builder request = chain.request().newBuilder()
                        .header("client_id", HttpUrlsConstants.clientId)
                        .header("client_secret", HttpUrlsConstants.clientSecret);
                if (!TextUtils.isEmpty(token)) {
                    request.header("Authorization", "Bearer " + token);
                }
                return chain.proceed(request.build());
            });
        }
        return builder.build();
    }

    /** One connection pool and logger shared by every client built here. */
    private static synchronized OkHttpClient base() {
        if (baseClient == null) {
            JHttpLoggingInterceptor logging = new JHttpLoggingInterceptor();
            logging.setLevel(JHttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Only added when debug logging is enabled for this tag on the device.
            if (Log.isLoggable("BuildRetrofit", Log.DEBUG)) {
                builder.addInterceptor(logging);
            }
            baseClient = builder
                    .retryOnConnectionFailure(false)
                    .build();
        }
        return baseClient;
    }
}
