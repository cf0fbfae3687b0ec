/*
 * Wraps OkHttp's HttpLoggingInterceptor behind a two-value level enum, so callers choose NONE or
 * BODY. intercept hands each call straight to the wrapped interceptor.
 */
package com.ralverix.app.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs each request and response through HttpLogger (pretty-printed JSON in the log).
 */
public class JHttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE(HttpLoggingInterceptor.Level.NONE),
        BODY(HttpLoggingInterceptor.Level.BODY);

        private final HttpLoggingInterceptor.Level okLevel;

        Level(HttpLoggingInterceptor.Level okLevel) {
            this.okLevel = okLevel;
        }
    }

    /**
     * HttpLoggingInterceptor starts at level NONE, so nothing is logged until setLevel is called.
     */
    private final HttpLoggingInterceptor delegate = new HttpLoggingInterceptor(new HttpLogger());

    public void setLevel(Level level) {
        delegate.setLevel(level.okLevel);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
