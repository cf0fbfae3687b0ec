/*
 * Loads course history for the view in two stages. requestHistory fetches the first load, split
 * into today and earlier lists, and requestMoreHistory fetches further entries as a flat list.
 * Both unwrap responses with Rxutil.handleResult, run on Rxutil's schedulers with delivery on the
 * main thread, and tell the view about failures after the base ProgressSubscriber handling.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.History;
import com.ralverix.app.bean.HistoryList;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.CourseHistoryContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class CourseHistoryPresenter extends RxPresenter<CourseHistoryContract.View> implements
        CourseHistoryContract.Presenter{

    private Context mContext;

    public CourseHistoryPresenter(Context mContext) {
        this.mContext = mContext;

    }

    @Override
    public void requestHistory(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .requestCourseHistory(map)
                .compose(Rxutil.<HistoryList>handleResult())
                .compose(Rxutil.<HistoryList>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<HistoryList>(mContext) {
                    @Override
                    public void onNext(HistoryList listBeans) {
                        // The empty page is shown only when both the today and earlier lists are
                        // empty; a single entry in either list shows the history.
                        if(listBeans.getTodayList().size() == 0 && listBeans.getEarlierList().size() == 0){
                            mView.showEmptyPage();
                        }else{
                            mView.showHistory(listBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first for the shared error handling, then the view
                        // switches to its error page.
                        super.onError(e);
                        mView.showErrorPage(null,null);
                    }
                }));
    }

    @Override
    public void requestMoreHistory(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .requestMoreCourseHistory(map)
                .compose(Rxutil.<List<History>>handleResult())
                .compose(Rxutil.<List<History>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<History>>(mContext,true) {
                    @Override
                    public void onNext(List<History> list) {
                        // A null or empty result is ignored, so the view gets no callback when
                        // there is nothing more to load.
                        if(list != null && list.size() > 0){
                            mView.showMoreHistory(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Unlike the first load, a failed load-more calls showErrorMsg rather than
                        // showErrorPage.
                        mView.showErrorMsg(null,null);
                    }

                }));
    }
}
