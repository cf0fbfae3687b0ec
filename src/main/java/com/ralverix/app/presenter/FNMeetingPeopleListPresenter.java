/*
 * Serves a participant list screen: one call deletes by parameters, the other loads the list of
 * FNMeetingCYPresonBean. Both go through Rxutil.handleResult, rxSchedulerHelper and main-thread
 * observation, and register their Disposable via addSubscribe. Nothing here reloads the list after
 * a delete: the view only receives showDelData.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.FNMeetingCYPresonBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.FNMeetingPeopleListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class FNMeetingPeopleListPresenter extends RxPresenter<FNMeetingPeopleListContract.View>
        implements FNMeetingPeopleListContract.Presenter {


    /**
     * Context used to build both ProgressSubscriber instances.
     */
    private Context mContext;

    /**
     * 构造中初始化
     */
    public FNMeetingPeopleListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The map passes through FormatParamsUtil.formatPostParams before sending. The response body
     * is ignored, and success alone calls showDelData.
     */
    @Override
    public void requsetDelData(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingDelInfo(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.<Object>handleResult())
                .compose(Rxutil.<Object>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object data) {
                        mView.showDelData();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    /**
     * The map is sent without FormatParamsUtil here, unlike requsetDelData. The list is forwarded
     * whole to showCYListData.
     */
    @Override
    public void requsetCYListData(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingCYListInfo(map)
                .compose(Rxutil.<List<FNMeetingCYPresonBean>>handleResult())
                .compose(Rxutil.<List<FNMeetingCYPresonBean>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<FNMeetingCYPresonBean>>(mContext, true) {
                    @Override
                    public void onNext(List<FNMeetingCYPresonBean> data) {
                        mView.showCYListData(data);
                    }

                    // Defers to ProgressSubscriber, so a failed load produces no View callback.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }


}
