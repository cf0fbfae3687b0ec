/*
 * Backs the class main page. It loads the main course data, advertisements, the user's own info,
 * the older exam info and dialog info, and can unlock a course. Each result goes to one method of
 * the bound main view. Every method composes Rxutil.handleResult and Rxutil.rxSchedulerHelper onto
 * an API Observable, subscribes a ProgressSubscriber made from the stored Context, and passes the
 * subscription to addSubscribe. requestInfoOfMine and unlockCourse apply the two transformers in
 * the opposite order and add no observeOn. The rest observe on the Android main thread.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.bean.ExamInfo;
import com.ralverix.app.bean.MainCourses;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.VClassMainContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * VClass main page MVP Presenter
 */

public class VClassMainPresenter extends RxPresenter<VClassMainContract.View>
        implements VClassMainContract.Presenter {

    private static final String TAG = "VClassMainPresenter";
    private Context mContext;

    public VClassMainPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestData(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestVClassMainData(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<MainCourses>(mContext) {
                    @Override
                    public void onNext(MainCourses bean) {
                        // Any non-null MainCourses is shown as a whole; only a null result leads
                        // to the empty page.
                        if (bean != null) {
                            mView.showCourses(bean);
                        } else mView.showEmptyPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get the base handling first, then the error page with two null
                        // arguments.
                        super.onError(e);
                        mView.showErrorPage(null, null);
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
                        // Unlike the course list presenter, a null or empty advertisement list
                        // here switches the view to the empty page.
                        if (advertisements != null && advertisements.size() > 0) mView.showAdvertisements(advertisements);
                        else mView.showEmptyPage();
                    }
                })
        );
    }

    @Override
    public void requestInfoOfMine() {
        // requestInfoOfMine takes no arguments, so it builds its own empty map.
        Map<String, String> params = new HashMap<>();
        // The return value of formatParams is unused, so the request sends this map as
        // formatParams leaves it.
        FormatParamsUtil.formatParams(params);
        // rxSchedulerHelper runs before handleResult here, and no observeOn follows. onNext runs
        // on whatever thread rxSchedulerHelper sets.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestInfoOfMine(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<EdUserBean>(mContext, true) {
                    @Override
                    public void onNext(EdUserBean bean) {
                        // A null user bean is ignored without any view call.
                        if (bean != null) mView.showMyInfo(bean);
                    }
                })
        );
    }

    @Override
    public void unlockCourse(RequestBody requestBody) {
        addSubscribe(
                HttpMethods.getInstance().getApiServer().unlockCourse(requestBody)
                        .compose(Rxutil.rxSchedulerHelper())
                        .compose(Rxutil.handleResult())
                        .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                            @Override
                            public void onNext(Boolean result) {
                                // The Boolean result is passed through unchanged, as in the course
                                // list presenter.
                                mView.onUnlock(result);
                            }
                        })
        );
    }

    @Override
    public void requestVClassExamInfo(Map<String, String> params) {

        // This call uses requestVClassExamInfo_old and yields an ExamInfo, not the ExamInfoBean
        // used by the exam presenter. The view receives it through checkExamStatus.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestVClassExamInfo_old(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ExamInfo>(mContext) {
                    @Override
                    public void onNext(ExamInfo bean) {
                        // A null ExamInfo produces no view call, so the exam status is checked
                        // only when data arrived.
                        if (bean != null) mView.checkExamStatus(bean);
                    }
                })
        );
    }

    @Override
    public void requestDialogInfo(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestDialogInfo(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<DialogInfo>>(mContext, true) {
                    @Override
                    public void onNext(List<DialogInfo> dialogInfoList) {
                        // Dialog info is shown only when mView is set and the list has at least
                        // one entry. Otherwise nothing happens, not even the empty page.
                        if (mView != null && dialogInfoList != null && dialogInfoList.size() > 0) {
                            mView.showDialogInfoList(dialogInfoList);
                        }
                    }
                })
        );
    }
}
