/*
 * Loads the course list and the banner advertisements for the list screen, and asks the server to
 * unlock a course. Each result is forwarded to the bound list view. Every call wraps its API
 * Observable with Rxutil transformers and subscribes a ProgressSubscriber built from the stored
 * Context. The subscription is handed to addSubscribe.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.Course;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.VClassCourseListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Course list MVP Presenter
 */

public class VClassCourseListPresenter extends RxPresenter<VClassCourseListContract.View>
        implements VClassCourseListContract.Presenter {

    private static final String TAG = "VClassCourseListP";
    private Context mContext;

    public VClassCourseListPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestData(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestVClassListData(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<Course>>(mContext) {
                    @Override
                    public void onNext(List<Course> courses) {
                        // Courses are shown only when the list has at least one entry. A null or
                        // empty list shows the empty page instead.
                        if (courses != null && courses.size() > 0) {
                            mView.showCourses(courses);
                        } else mView.showEmptyPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base onError runs first, then the view switches to its error page
                        // with both arguments passed as null.
                        super.onError(e);
                        mView.showErrorPage(null, null);
                    }
                })
        );
    }

    @Override
    public void unlockCourse(RequestBody requestBody) {
        // Unlike the other requests, rxSchedulerHelper is applied before handleResult and there is
        // no explicit observeOn. The thread onNext runs on is therefore whatever rxSchedulerHelper
        // sets.
        addSubscribe(
                HttpMethods.getInstance().getApiServer().unlockCourse(requestBody)
                        .compose(Rxutil.rxSchedulerHelper())
                        .compose(Rxutil.handleResult())
                        .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                            @Override
                            public void onNext(Boolean result) {
                                // The Boolean from the server is passed straight to the view,
                                // which decides what true or false means.
                                mView.onUnlock(result);
                            }
                        })
        );
    }

    @Override
    public void requestAdvertisements(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestVClassAD(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<Advertisement>>(mContext, true) {
                    @Override
                    public void onNext(List<Advertisement> advertisements) {
                        // Advertisements are optional on this screen: a null or empty list leaves
                        // the view untouched instead of showing the empty page.
                        if (advertisements != null && advertisements.size() > 0) mView.showAdvertisements(advertisements);
                    }
                })
        );

    }
}
