/*
 * Sends a JSON record to the server and reports success to the view. Unlike the other presenters,
 * it builds its ApiServer from BuildRetrofit.buildRetrofit and skips handleResult, so it reads and
 * checks the raw body by hand.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.HttpResult;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.lib.utils.GsonUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.RealRecordContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RealRecordPresenter extends RxPresenter<RealRecordContract.View> implements RealRecordContract.Presenter{
    private Context mContext;

    public RealRecordPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void realRecord(JSONObject params) {
        // The JSONObject is serialised with toString and sent as an application/json body; the
        // call runs on the IO scheduler, and results arrive on the main thread.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class).realRecord(RequestBody.create(MediaType.parse("application/json"), params.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reading the body as a string consumes it; the trimmed text is parsed
                            // into HttpResult, and resp_code 0 counts as success.
                            HttpResult httpResult = GsonUtil.jsonToBean(responseBody.string().trim(), HttpResult.class);
                            if (httpResult!=null && httpResult.getResp_code()==0){
                                mView.realRecordSuc(responseBody);
                            }else {
                                // A non-zero code shows the server's resp_msg as a short toast
                                // instead of calling the view.
                                ToastUtil.showShort(httpResult.getResp_msg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }));
    }
}
