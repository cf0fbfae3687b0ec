/*
 * Loads the signed-in user's own profile for the home page. It builds a parameter map, sends it to
 * requestInfoOfMine through the shared ApiServer and passes a non-null EdUserBean to showInfo.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.HomePageContract;

import java.util.HashMap;

public class HomePagePresenter extends RxPresenter<HomePageContract.View> implements HomePageContract.Presenter {
    private Context mContext;

    public HomePagePresenter(Context context){
        this.mContext = context;
    }

    @Override
    public void requestInfoOfMine() {
        HashMap<String, String> params = new HashMap<>();
        // The same map object passed to formatParams is the one sent below, so any entries that
        // call adds are part of the request.
        FormatParamsUtil.formatParams(params);

        // The scheduler helper is composed before handleResult, as in HomePageOfOtherPresenter's
        // profile request.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestInfoOfMine(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<EdUserBean>(mContext, true) {
                    @Override
                    public void onNext(EdUserBean edUserBean) {
                        // A null reply gives the view no callback, so the current content stays on
                        // screen.
                        if (edUserBean != null){
                            mView.showInfo(edUserBean);
                        }
                    }
                }));
    }
}
