/*
 * Drives a screen's server calls for its centre data, audit reset, old-data save, the Kefu check
 * and dialog info, and forwards each success to the view held in mView. Each method gets its
 * request from the HttpMethods singleton's api server and applies Rxutil's result and scheduler
 * transformers. It then subscribes a ProgressSubscriber created with the stored Context and
 * registers the subscription through addSubscribe. Only requestData reports a failure back to the
 * view; the other calls leave errors to ProgressSubscriber.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.bean.MineCenterBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.FrMineContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class FrMinePresenter extends RxPresenter<FrMineContract.View>
        implements FrMineContract.Presenter{
    /**
     * Context given to every ProgressSubscriber this presenter creates; it is set only in the
     * constructor and never replaced.
     */
    private Context mContext;

    public FrMinePresenter(Context context) {
        this.mContext = context;
    }


    /**
     * Loads a MineCenterBean with map passed to mineCenterData unchanged and hands it to showView.
     * On error super.onError runs first and then loadError is called, the only error callback in
     * this presenter.
     */
    @Override
    public void requestData(Map<String,String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().mineCenterData(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<MineCenterBean>(mContext,true) {
                    @Override
                    public void onNext(MineCenterBean mineCenterBean) {
                        mView.showView(mineCenterBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.loadError();
                    }
                })
        );
    }

    /**
     * Sends body to resetAudit. observeOn(AndroidSchedulers.mainThread()) delivers onNext on the
     * Android main thread, and onResetAuditSuccess is skipped if mView is null by the time the
     * response arrives.
     */
    @Override
    public void resetAudit(RequestBody body) {
        addSubscribe(
                HttpMethods.getInstance().getApiServer().resetAudit(body)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        if(null!=mView) {
                            mView.onResetAuditSuccess();
                        }
                    }
                })
        );
    }

    /**
     * Same shape as resetAudit: success calls onSaveOldDataSuccess only while mView is non-null,
     * and a failure gets no view callback.
     */
    @Override
    public void saveOldData(RequestBody body) {
        addSubscribe(
                HttpMethods.getInstance().getApiServer().saveOldData(body)
                        .compose(Rxutil.handleResult())
                        .compose(Rxutil.rxSchedulerHelper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ProgressSubscriber<Object>(mContext) {
                            @Override
                            public void onNext(Object o) {
                                if(null!=mView) {
                                    mView.onSaveOldDataSuccess();
                                }
                            }
                        })
        );
    }

    /**
     * Takes no parameters. onCheckFinished fires only when both the response object and mView are
     * non-null, so a null result ends without telling the view.
     */
    @Override
    public void checkKefu() {
        addSubscribe(
                HttpMethods.getInstance().getApiServer().checkKefu()
                        .compose(Rxutil.rxSchedulerHelper())
                        .compose(Rxutil.handleResult())
                        .subscribeWith(new ProgressSubscriber<Object>(mContext,true) {
                            @Override
                            public void onNext(Object o) {
                                if(null!=o&&null!=mView){
                                    mView.onCheckFinished();
                                }
                            }
                        })
        );
    }

    /**
     * Calls showDialogInfoList only for a list with at least one entry and an attached view. For
     * example, a null list or a list of size 0 triggers nothing, so the view never receives an
     * empty list from here.
     */
    @Override
    public void requestDialogInfo(Map<String, String> map) {
        addSubscribe(
                HttpMethods.getInstance().getApiServer().requestDialogInfo(map)
                        .compose(Rxutil.handleResult())
                        .compose(Rxutil.rxSchedulerHelper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ProgressSubscriber<List<DialogInfo>>(mContext,true) {
                            @Override
                            public void onNext(List<DialogInfo> dialogInfoList) {
                                if (null!=mView && null!=dialogInfoList && dialogInfoList.size()>0) {
                                    mView.showDialogInfoList(dialogInfoList);
                                }
                            }
                        })
        );
    }

}
