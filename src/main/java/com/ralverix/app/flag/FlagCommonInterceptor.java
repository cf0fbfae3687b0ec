package com.ralverix.app.flag;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs every call to the flag shop/pay API with the user's flag token. A rejected token (HTTP 401/403)
 * becomes an IOException whose message says the credential is invalid or expired: the callers close
 * their screen when the failure message contains "凭证无效" or "过期".
 */
public class FlagCommonInterceptor implements Interceptor {
    private final String token;

    public FlagCommonInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("Content-Type", "application/json;charset=UTF-8");
        if (token != null && !token.isEmpty()) {
            builder.header("Authorization", "Bearer " + token);
        }
        Response response = chain.proceed(builder.build());
        if (response.code() == 401 || response.code() == 403) {
            response.close();
            throw new IOException("登录凭证无效或已过期，请重新进入");
        }
        return response;
    }
}
