package com.ralverix.app.http;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The two steps every request chain composes: where it runs, and how the HttpResult envelope is
 * opened.
 */
public class Rxutil {

    /** resp_code of a successful reply. */
    private static final int SUCCESS_CODE = 0;

    /**
     * The request runs on the io scheduler and its results are delivered on the main thread.
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unwraps HttpResult: with resp_code 0 its datas are emitted; a success without datas fails
     * with NoDataException carrying resp_msg (callers take "success" as done); any other code fails
     * with ApiException(resp_code, resp_msg).
     */
    public static <T> FlowableTransformer<HttpResult<T>, T> handleResult() {
        return upstream -> upstream.flatMap(result -> {
            if (result.getResp_code() != SUCCESS_CODE) {
                return Flowable.error(new ApiException(result.getResp_code(), result.getResp_msg()));
            }
            if (result.getData() == null) {
                return Flowable.error(new NoDataException(result.getResp_msg()));
            }
            return Flowable.just(result.getData());
        });
    }
}
