/*
 * RxJava mapping step that unwraps a HttpResult to its payload. resp_code 1 becomes an
 * ApiException carrying the server message, and any other code returns the data, which may be
 * null.
 */
package com.ralverix.app.http;

import com.ralverix.app.lib.utils.LogUtils;

import io.reactivex.functions.Function;

/**
 * @Des: 异常处理类
 */
public class HttpResultFunc<T> implements Function<HttpResult<T>, T> {
    @Override
    public T apply(HttpResult<T> tHttpResult) {
        LogUtils.e("LoginResultFunc", tHttpResult.getData() + "");
        if(tHttpResult.getResp_code() == 1){
            throw  new ApiException(1, tHttpResult.getResp_msg());
        }
        return tHttpResult.getData();
    }
}
