/*
 * Loads enterprise details and upgrade exam data and submits exam answers, passing each result to
 * the attached view. All three requests use the shared API server, the Rxutil transformers and a
 * main-thread callback, and are registered through addSubscribe. requestData is the only one that
 * reports both outcomes to the view. Empty data leads to an empty page, and a failure leads to an
 * error message after the base handler runs.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.bean.ExamInfo;
import com.ralverix.app.bean.UpgradeExamResult;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.UpgradeExamContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class UpgradeExamPresenter extends RxPresenter<UpgradeExamContract.View> implements UpgradeExamContract.Presenter {
    private static final String TAG = "VClassExamPresenter";
    private Context mContext;

    public UpgradeExamPresenter(Context context) {
        mContext=context;
    }

    @Override
    public void reqEnterpriseInfo(Map<String, String> requestMap) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .requestEnterpriseInfo(requestMap)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<EnterpriseInfo>(mContext) {
                    @Override
                    public void onNext(EnterpriseInfo enterpriseInfo) {
                        // Skipped when the body is null or the view is detached.
                        if(enterpriseInfo!=null&&mView!=null){
                            mView.showEnterpriseInfo(enterpriseInfo);
                        }
                    }
                }));
    }

    @Override
    public void requestData(Map<String, String> requestMap) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .requestUpgradeInfo(requestMap)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ExamInfo>(mContext) {
                    @Override
                    public void onNext(ExamInfo examInfo) {
                        // A null exam body is treated as no exam and shown as an empty page rather
                        // than ignored.
                        if(examInfo!=null){
                            mView.showExamInfo(examInfo);
                        }else{
                            mView.showEmptyPage();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, then the view gets its error state with
                        // both arguments null.
                        super.onError(e);
                        mView.showErrorMsg(null,null);
                    }
                }));
    }

    @Override
    public void submitExamResult(RequestBody body) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .submitUpgradeResult(body)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<UpgradeExamResult>(mContext,true) {
                    @Override
                    public void onNext(UpgradeExamResult examResult) {
                        // The result goes to the view as received, null included.
                        mView.showExamResult(examResult);
                    }
                }));
    }
}
