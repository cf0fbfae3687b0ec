/*
 * Lazily created singleton that owns a shared OkHttpClient.Builder and turns it into one Retrofit
 * ApiServer. The constructor adds an interceptor that puts client credentials and JSON content
 * headers on every request. When a token is stored, it also adds a Bearer Authorization header. It
 * saves any "token" response header back to SpUtil. getInstance and setDafaultTimeOut both write
 * timeouts onto the shared builder, but getApiServer builds the client only once. Timeout changes
 * therefore count only if made before the first getApiServer call, and a later getInstance resets
 * them to 20 seconds.
 */
package com.ralverix.app.http;

import android.text.TextUtils;
import android.util.Log;

import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.SpUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * @Des:网络请求类
 */
public class HttpMethods {

    private final String TAG = HttpMethods.class.getSimpleName();
    public static HttpMethods INSTANCE;
    //获取到自己定义的apiserver
    private ApiServer mApiServer;
    /**
     * Static so the timeout methods can change it; its settings are read only when getApiServer
     * first builds the client.
     */
    private static OkHttpClient.Builder builder;

    private HttpMethods() {
        //日志拦截器
        JHttpLoggingInterceptor logInterceptor = new JHttpLoggingInterceptor();

        //设置日志打印等级
        logInterceptor.setLevel(JHttpLoggingInterceptor.Level.BODY);

        builder = new OkHttpClient.Builder();

        builder.addInterceptor(chain -> {        //添加拦截器
            Request request = chain.request();
            // 1.1加token
            String token = SpUtil.getString("token");
            // TextUtils.isEmpty treats both a missing (null) and an empty stored token as logged
            // out, so this branch sends no Authorization header.
            if (TextUtils.isEmpty(token)){

                // header() replaces any value the caller already set for that name, while
                // addHeader() appends; method and body are copied so the rebuilt request keeps the
                // original verb and payload.
                Request build = request.newBuilder()
                        .header("client_id", HttpUrlsConstants.clientId)
                        .header("client_secret", HttpUrlsConstants.clientSecret)
                        .header("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("Connection", "close")
                        .method(request.method(), request.body())
                        .build();
                Response response = chain.proceed(build);
                // 1.2接收新的token并储存
                if (response.header("token") != null) {
                    SpUtil.putString("token",response.header("token"));
                }
                return response;
            }else {
                // Same headers as the branch above plus the stored token, e.g. a stored "abc123"
                // is sent as "Authorization: Bearer abc123".
                Request build = request.newBuilder()
                        .header("Authorization","Bearer "+token)
                        .header("client_id", HttpUrlsConstants.clientId)
                        .header("client_secret", HttpUrlsConstants.clientSecret)
                        .header("Content-Type", "application/json;charset=UTF-8")
                        .addHeader("Connection", "close")
                        .method(request.method(), request.body())
                        .build();
                Response response = chain.proceed(build);
                // 1.2接收新的token并储存
                if (response.header("token") != null) {
                    SpUtil.putString("token",response.header("token"));
                }
                return response;
            }

        });
        // Added after the header interceptor, so the logged request already carries the headers
        // set above. Only added when debug logging is enabled for this tag on the device.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            builder.addInterceptor(logInterceptor); //日志，所有的请求响应的内容，打印在控制台上
        }

        // With retries off, a connection failure surfaces as an exception on the call instead of
        // OkHttp retrying it.
        builder.retryOnConnectionFailure(false);// 禁止OkHttp的重连接

    }

    /**
     * 使用单例模式, 返回HttpMethods实例
     */
    public static synchronized HttpMethods getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HttpMethods();
        }
        // Runs on every call, even when the instance already exists, so it puts all three timeouts
        // on the shared builder back to 20 seconds.
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);


        return INSTANCE;
    }

    /**
     *  获取ApiServer实例，并制定baseurl
     */
    public ApiServer getApiServer() {
        // The client is built from the builder only here and cached together with the ApiServer,
        // so later builder changes do not reach this instance.
        if (mApiServer == null) {
            mApiServer = (new Retrofit.Builder().client(builder.build())
                    .addConverterFactory(ResponseConvertFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(HttpUrlsConstants.BaseUrl)
                    .build()).create(ApiServer.class);
        }
        return mApiServer;
    }

    /**
     * 单独设置超时时间
     *
     * @param dafaultTimeOut 超时时间（秒）
     */
    public static HttpMethods setDafaultTimeOut(Long dafaultTimeOut) {


        if (INSTANCE == null) {
            INSTANCE = new HttpMethods();
        }
        // The Long argument is unboxed here, so a null throws; the same number of seconds is
        // applied to connect, read and write timeouts.
        builder.connectTimeout(dafaultTimeOut, TimeUnit.SECONDS);
        builder.readTimeout(dafaultTimeOut, TimeUnit.SECONDS);
        builder.writeTimeout(dafaultTimeOut, TimeUnit.SECONDS);
        return INSTANCE;
    }

}
