/*
 * The presenter for the "me" wrapper screen. Each method sends one API request through
 * HttpMethods, applies Rxutil's result unwrapping and scheduling, and passes the Disposable to
 * addSubscribe. A ProgressSubscriber built on mContext forwards success to the attached view. The
 * view receives only success callbacks, except that requestData also reports failure through
 * loadError.
 */
package com.ralverix.app.reversion.me;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.bean.MineCenterBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MeWrapperPresenter extends RxPresenter<MeWrapperContract.View> implements MeWrapperContract.Presenter {
    /**
     * Held only to build the ProgressSubscriber for each request.
     */
    private Context mContext;

    public MeWrapperPresenter(Context context) {
        mContext = context;
    }

    /**
     * The scheduler helper is composed before handleResult here, the reverse of most other
     * methods. onError runs the base error handling first and then tells the view through
     * loadError.
     */
    @Override
    public void requestData(Map<String, String> params) {
        addSubscribe(HttpMethods
                .getInstance()
                .getApiServer()
                .mineCenterData(params)
        .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<MineCenterBean>handleResult())
                .subscribeWith(new ProgressSubscriber<MineCenterBean>(mContext, true) {
                    @Override
                    public void onNext(MineCenterBean mineCenterBean) {
                        mView.showView(mineCenterBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.loadError();
                    }
                }));
    }

    /**
     * Uses observeOn for the main thread and skips the callback when no view is attached.
     */
    @Override
    public void resetAudit(RequestBody requestBody) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .resetAudit(requestBody)
                .compose(Rxutil.<Object>handleResult())
                .compose(Rxutil.<Object>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object object) {
                        if (mView!=null){
                            mView.onResetAuditSuccess();
                        }
                    }
                }));
    }

    /**
     * Uses the same pipeline as resetAudit. The response body is ignored, and only success is
     * signalled.
     */
    @Override
    public void saveOldData(RequestBody requestBody) {
        addSubscribe(HttpMethods
                .getInstance()
                .getApiServer()
                .saveOldData(requestBody)
                .compose(Rxutil.<Object>handleResult())
                .compose(Rxutil.<Object>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object object) {
                        if (mView!=null){
                            mView.onSaveOldDataSuccess();
                        }
                    }
                }));
    }

    /**
     * onCheckFinished fires only for a non-null result while a view is attached. Otherwise nothing
     * is reported to the view.
     */
    @Override
    public void checkKefu() {
        addSubscribe(HttpMethods
                .getInstance()
                .getApiServer()
                .checkKefu()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object object) {
                       if (object!=null&&mView!=null){
                           mView.onCheckFinished();
                       }
                    }
                }));
    }

    /**
     * Only a non-empty list is passed on, so a null or empty response shows no dialog and sends no
     * callback.
     */
    @Override
    public void requestDialogInfo(Map<String, String> params) {
        addSubscribe(HttpMethods
                .getInstance()
                .getApiServer()
                .requestDialogInfo(params)
                .compose(Rxutil.<List<DialogInfo>>handleResult())
                .compose(Rxutil.<List<DialogInfo>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<DialogInfo>>(mContext,true) {
                    @Override
                    public void onNext(List<DialogInfo> dialogInfos) {
                        if (mView!=null&&dialogInfos!=null&&dialogInfos.size()>0){
                            mView.showDialogInfoList(dialogInfos);
                        }
                    }
                }));
    }
}
