/*
 * Serves the gift-record screen. It loads the gift records, saves an edited delivery address and
 * loads logistics tracking, each through the shared ApiServer from HttpMethods. Each reply passes
 * through Rxutil.handleResult and Rxutil.rxSchedulerHelper, and each subscriber maps the result
 * onto a single view callback: a list, an empty page, an error page or an update result.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.GiftRecord;
import com.ralverix.app.bean.Logistic;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.GiftRecordContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class GiftRecordPresenter extends RxPresenter<GiftRecordContract.View> implements GiftRecordContract.Presenter {
    private Context mContext;
    public GiftRecordPresenter(Context context){
        this.mContext = context;
    }

    @Override
    public void requestGiftRecords(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestGiftRecords(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<GiftRecord>>(mContext) {
                    @Override
                    public void onNext(List<GiftRecord> giftRecords) {
                        // Null and zero-size lists both show the empty page; for example, a reply
                        // of [] never reaches showGiftRecords.
                        if (giftRecords != null && giftRecords.size() > 0) {
                            mView.showGiftRecords(giftRecords);
                        } else {
                            mView.showEmptyPage();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base ProgressSubscriber handling runs first, then the view switches
                        // to its error page; the two nulls pass it no extra details.
                        super.onError(e);
                        mView.showErrorPage(null, null);
                    }
                })
        );
    }

    @Override
    public void updateAddressInfo(RequestBody body) {
        // Here the scheduler helper is composed before handleResult, the reverse of the order the
        // other two requests use.
        addSubscribe(HttpMethods.getInstance().getApiServer().updateAddressInfo(body)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The server's Boolean goes straight to the view, which decides what a
                        // false result means.
                        mView.updateFinished(aBoolean);
                    }
                })
        );
    }

    @Override
    public void requestLogisticInfo(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestLogisticsInfo(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Logistic>(mContext) {
                    @Override
                    public void onNext(Logistic logistic) {
                        // A null Logistic falls back to the same empty page used for an empty
                        // record list.
                        if (logistic != null) {
                            mView.showLogisticInfo(logistic);
                        } else {
                            mView.showEmptyPage();
                        }
                    }
                })
        );
    }
}
