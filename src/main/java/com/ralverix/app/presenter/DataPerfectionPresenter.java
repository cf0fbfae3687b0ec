/*
 * Presenter that posts data-completion params and reads the raw response body itself instead of
 * using Rxutil.handleResult(). The body is read as a string and parsed into HttpResult with
 * GsonUtil. A resp_code of 0 counts as success and calls dataPerfectionSuc. Any other code shows
 * resp_msg as a short toast.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.HttpResult;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.GsonUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.DataPerfectionContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 描述：数据完善P层
 */
public class DataPerfectionPresenter extends RxPresenter<DataPerfectionContract.View> implements DataPerfectionContract.Presenter {

    /**
     * Context given to the ProgressSubscriber below.
     */
    private Context mContext;

    public DataPerfectionPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void dataPerfection(Map<String, String> params) {
        // handleResult is left out of this chain so the subscriber receives the ResponseBody as
        // the server sent it, and params still go through formatPostParams.
        addSubscribe(HttpMethods.getInstance().getApiServer().dataPerfection(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Read and parse failures are caught and printed here, so they never reach
                        // onError and the view receives no callback for them.
                        try {
                            // The body is read once into a string and trimmed of surrounding
                            // whitespace before GsonUtil parses it.
                            String jsonStr = responseBody.string().trim();
                            HttpResult httpResult = GsonUtil.jsonToBean(jsonStr, HttpResult.class);
                            if (null != httpResult
                                    && httpResult.getResp_code() == 0) {
                                mView.dataPerfectionSuc();
                            } else {
                                ToastUtil.showShort(httpResult.getResp_msg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

}
