/*
 * Submits a sign-up. The caller's map is formatted with FormatParamsUtil.formatPostParams and sent
 * to requestFNMeetingBmInfo. The reply is checked by Rxutil.handleResult, scheduled by
 * rxSchedulerHelper and observed on the main thread, and its Disposable goes to addSubscribe.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.FNMeetingSignUpContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class FNMeetingSignUpPresenter extends RxPresenter<FNMeetingSignUpContract.View>
        implements FNMeetingSignUpContract.Presenter {


    /**
     * Context handed to the ProgressSubscriber.
     */
    private Context mContext;

    /**
     * 构造中初始化
     */
    public FNMeetingSignUpPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The response content is discarded: showSignUpData is called with no arguments once a value
     * arrives.
     */
    @Override
    public void requsetSignUpData(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingBmInfo(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.<Object>handleResult())
                .compose(Rxutil.<Object>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object data) {
                        mView.showSignUpData();
                    }

                    // Failure goes only to ProgressSubscriber, and no View method runs.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }


}
