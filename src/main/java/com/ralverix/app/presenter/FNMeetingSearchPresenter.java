/*
 * Runs a single list request. The caller's map goes unformatted to requestFNMeetingMoreInfo, and
 * the reply passes Rxutil.handleResult and rxSchedulerHelper. The list of FNMeetingSearchBean then
 * reaches showSearchListData on the main thread.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.FNMeetingSearchBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.FNMeetingSearchContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class FNMeetingSearchPresenter extends RxPresenter<FNMeetingSearchContract.View>
        implements FNMeetingSearchContract.Presenter {


    /**
     * Context for the ProgressSubscriber created on each search.
     */
    private Context mContext;

    /**
     * 构造中初始化
     */
    public FNMeetingSearchPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Each call builds a new chain and hands a new Disposable to addSubscribe, so repeated calls
     * each deliver their own list.
     */
    @Override
    public void requsetSearchListData(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingMoreInfo(map)
                .compose(Rxutil.<List<FNMeetingSearchBean>>handleResult())
                .compose(Rxutil.<List<FNMeetingSearchBean>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<FNMeetingSearchBean>>(mContext, true) {
                    @Override
                    public void onNext(List<FNMeetingSearchBean> data) {
                        mView.showSearchListData(data);
                    }

                    // Errors stay with ProgressSubscriber, and the view is not told of them.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }


}
