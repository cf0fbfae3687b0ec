/*
 * Passes OkHttp's HttpLoggingInterceptor output through JsonFormat.format and writes it at info
 * level under the tag "HttpLogInfo".
 */
package com.ralverix.app.http;

import com.ralverix.app.lib.utils.JsonFormat;
import com.ralverix.app.lib.utils.LogUtils;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * <pre>
 *      desc   :请求日志拦截器
 * </pre>
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger{

    @Override
    public void log(String message) {

        LogUtils.i("HttpLogInfo",JsonFormat.format(message));
    }
}
