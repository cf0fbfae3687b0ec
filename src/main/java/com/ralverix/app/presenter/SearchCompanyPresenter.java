/*
 * Fetches a company list for search. requestCompanyDate builds an ApiServer from BuildRetrofit on
 * each call, runs the caller's params through Rxutil's scheduler and result transformers, and
 * hands the resulting list to the view. The subscription is registered through addSubscribe, which
 * comes from RxPresenter.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.SearchCompanyBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.SearchCompanyContract;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchCompanyPresenter extends RxPresenter<SearchCompanyContract.View> implements SearchCompanyContract.Presenter{
    private Context mContext;
    public SearchCompanyPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestCompanyDate(HashMap<String, String> param) {
        // A new Retrofit service is created for every call instead of coming from the HttpMethods
        // singleton, and the caller's map is sent as given.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class).requestCompanyDate(param)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<ArrayList<SearchCompanyBean>>(mContext) {
                    @Override
                    public void onNext(ArrayList<SearchCompanyBean> searchCompanyBeanArrayList) {
                        // The list goes to the attached view exactly as it arrives, with no null
                        // or empty check here.
                        mView.requestCompanyDateSuc(searchCompanyBeanArrayList);
                    }
                }));
    }
}
