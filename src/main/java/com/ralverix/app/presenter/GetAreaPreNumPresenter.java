/*
 * Fetches area entries and passes their records list to the view. Unlike the other presenters, it
 * creates an ApiServer through BuildRetrofit.buildRetrofit() on each call to getAreaPreNum rather
 * than going through HttpMethods. The result flows through Rxutil's transformers into a
 * ProgressSubscriber registered with addSubscribe.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.OpenAreaBean;
import com.ralverix.app.bean.ShareContactsBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.GetAreaPreNumContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetAreaPreNumPresenter extends RxPresenter<GetAreaPreNumContract.View>
        implements GetAreaPreNumContract.Presenter {

    private Context mContext;

    public GetAreaPreNumPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void getAreaPreNum() {
        ApiServer apiServer = BuildRetrofit.buildRetrofit().create(ApiServer.class);
        // The only request parameter is source=app.
        Map<String, String> map = new HashMap<>();
        map.put("source", "app");
        addSubscribe(apiServer.getAreaPreNum(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<OpenAreaBean>(mContext) {

                    @Override
                    public void onNext(OpenAreaBean openAreaBean) {
                        // initView runs only when the bean and its records list are both non-null
                        // and records has at least one entry. For example, zero records leave the
                        // view untouched, and no error reaches the view.
                        if (null != openAreaBean) {
                            ArrayList<ShareContactsBean> shareContactsBeans = openAreaBean.records;
                            if (null != shareContactsBeans && shareContactsBeans.size() > 0) {
                                mView.initView(shareContactsBeans);
                            }
                        }
                    }
                }));
    }
}
