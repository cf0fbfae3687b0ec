/*
 * Requests contract template data and saves a contract. Both calls build their ApiServer from
 * BuildRetrofit for each request. The template request uses the shared handleResult and scheduler
 * transformers. The save request instead sets its own threads and parses the raw response body
 * itself.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.OverseasHetongBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.HttpResult;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.GsonUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.OverseasHeTongContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class OverseasHeTongPresenter extends RxPresenter<OverseasHeTongContract.View> implements OverseasHeTongContract.Presenter {
    private Context mContext;

    public OverseasHeTongPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void requestHetongTp(Map<String, String> map) {
        // A new Retrofit instance and ApiServer proxy are created on every call.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .requestHetongTp(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<OverseasHetongBean>(mContext) {
                    @Override
                    public void onNext(OverseasHetongBean bean) {
                        mView.requestHetongTpSuc(bean);
                    }
                }));
    }

    @Override
    public void hetongSave(JSONObject jsonObject) {
        // The JSONObject is serialized to a string and sent with the application/json media type.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .hetongSave(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ProgressSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // The whole body is read as a string, trimmed, and parsed into
                            // HttpResult. Only resp_code 0 counts as success.
                            HttpResult httpResult = GsonUtil.jsonToBean(body.string().trim(), HttpResult.class);
                            if (httpResult != null && httpResult.getResp_code() == 0) {
                                mView.hetongSaveSuc(body);
                            } else {
                                ToastUtil.showShort(httpResult.getResp_msg());
                            }
                        } catch (Exception e) {
                            // Parse and read failures are printed, and the view is not notified.
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
