/*
 * Serves a course details activity by loading the course detail and submitting the learner's
 * course result, reporting both to the bound view. Both requests use Rxutil.handleResult,
 * Rxutil.rxSchedulerHelper and main-thread delivery. Each has a ProgressSubscriber made from the
 * stored Context and is registered via addSubscribe. A failed detail load calls the view's
 * onFinish rather than showing an error page.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.CourseResult;
import com.ralverix.app.bean.Detail;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.presenter.contract.VClassDetailsContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * vclass details activity MVP presenter
 */

public class VClassDetailsPresenter extends RxPresenter<VClassDetailsContract.View>
        implements VClassDetailsContract.Presenter {

    private static final String TAG = "VClassDetailsPresenter";
    private Context mContext;

    public VClassDetailsPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void submitCourseResult(RequestBody requestBody) {
        addSubscribe(HttpMethods.getInstance().getApiServer().submitVClassCourseResult(requestBody)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<CourseResult>(mContext, true) {
                    @Override
                    public void onNext(CourseResult result) {
                        // The result is delivered only while mView is non-null; otherwise it is
                        // dropped without any view call.
                        if (mView != null) mView.onSubmitSuccess(result);
                    }
                })
        );
    }

    @Override
    public void requestDetails(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestVClassCourseDetails(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Detail>(mContext, true) {
                    @Override
                    public void onNext(Detail detail) {
                        // A non-null Detail is shown; null leads to the empty page.
                        if (detail != null) mView.showDetails(detail);
                        else mView.showEmptyPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base handling, the error is logged under TAG and the view's
                        // onFinish is called. No empty page is shown for failures.
                        LogUtils.e(TAG, "onError : " + e);
                        mView.onFinish();
                    }
                })
        );
    }
}
