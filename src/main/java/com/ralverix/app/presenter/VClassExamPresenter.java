/*
 * Handles three exam requests against the server: fetching the exam info, fetching the start info,
 * and submitting the result. Each one feeds a single method of the bound exam view. All three use
 * the same chain of Rxutil.handleResult, Rxutil.rxSchedulerHelper and Android main-thread
 * delivery, with a ProgressSubscriber from the stored Context registered via addSubscribe. Results
 * are passed on as received, including null ones, and only while mView is non-null.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.ExamInfoBean;
import com.ralverix.app.bean.ExamResult;
import com.ralverix.app.bean.ExamStartInfo;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.VClassExamContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * VClassExamActivity MVP Presenter
 */

public class VClassExamPresenter extends RxPresenter<VClassExamContract.View>
        implements VClassExamContract.Presenter {

    private static final String TAG = "VClassExamPresenter";
    /**
     * Context handed to every ProgressSubscriber this presenter creates.
     */
    private Context mContext;

    public VClassExamPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestVClassExamInfo(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestVClassExamInfo(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ExamInfoBean>(mContext) {
                    @Override
                    public void onNext(ExamInfoBean examInfoBean) {
                        // The guard covers only mView. The ExamInfoBean itself is forwarded
                        // without a null check.
                        if (mView != null) {
                            mView.showVClassExamInfo(examInfoBean);
                        }
                    }
                })
        );
    }

    @Override
    public void requestVClassExamStartInfo(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestVClassExamStartInfo(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ExamStartInfo>(mContext) {
                    @Override
                    public void onNext(ExamStartInfo examStartInfo) {
                        // Same rule as the exam info: start info reaches the view only when mView
                        // is set.
                        if (mView != null) {
                            mView.showVClassExamStartInfo(examStartInfo);
                        }
                    }
                })
        );
    }

    @Override
    public void submitVClassExamResult(Map<String, String> params) {
        // Only this request passes its params through FormatParamsUtil.formatPostParams before the
        // call. The two fetches send their map as given.
        addSubscribe(HttpMethods.getInstance().getApiServer().submitVClassExamResult(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ExamResult>(mContext) {
                    @Override
                    public void onNext(ExamResult examResult) {
                        // The ExamResult goes to showExamResult only when mView is non-null.
                        if (mView != null) {
                            mView.showExamResult(examResult);
                        }
                    }
                })
        );
    }
}
