/*
 * Asks the server for version info for the Android platform and hands a non-null result to the
 * view's queryAppVersionSuc. Each call builds a fresh ApiServer from BuildRetrofit. The request
 * runs through Rxutil's result and scheduler transformers, reports through a ProgressSubscriber
 * tied to the stored context, and is registered with addSubscribe.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.VersionInfoBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.AboutUsContract;

import java.util.HashMap;
import java.util.Map;

public class AboutUsPresenter extends RxPresenter<AboutUsContract.View> implements AboutUsContract.Presenter {

    private Context mContext;

    public AboutUsPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void queryAppVersion() {
        ApiServer apiServer = BuildRetrofit.buildRetrofit().create(ApiServer.class);
        Map<String,String> queryParams = new HashMap<>();
        // This is the only query parameter, and it asks for the Android entry.
        queryParams.put("type","android");
        ProgressSubscriber<VersionInfoBean> subscribeWith = apiServer.queryAppVersion(queryParams)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<VersionInfoBean>(mContext, true) {
                    @Override
                    public void onNext(VersionInfoBean versionInfoBean) {
                        // A null body is ignored, so the view is not called.
                        if (versionInfoBean != null){
                            mView.queryAppVersionSuc(versionInfoBean);
                        }
                    }
                });
        addSubscribe(subscribeWith);
    }
}
