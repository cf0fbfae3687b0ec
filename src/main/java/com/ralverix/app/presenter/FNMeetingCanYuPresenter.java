/*
 * Fetches participation data for an FN meeting: a statistics header bean and three person lists.
 * Each request sends the caller's map unchanged through the shared API server, unwraps it with
 * handleResult, applies rxSchedulerHelper and delivers on the main thread to a ProgressSubscriber
 * built with true. All three list requests feed the same showCYListData callback. The view
 * therefore shows whichever list arrived last and cannot tell which endpoint it came from. Each
 * onError override only calls super, adding nothing to ProgressSubscriber's handling.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.FNMeetingCYPresonBean;
import com.ralverix.app.bean.FNMeetingCYTouBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.FNMeetingCanYuContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class FNMeetingCanYuPresenter extends RxPresenter<FNMeetingCanYuContract.View> implements FNMeetingCanYuContract.Presenter {
    /**
     * Context given to every ProgressSubscriber this presenter creates.
     */
    private Context mContext;

    public FNMeetingCanYuPresenter(Context context){
        this.mContext = context;
    }

    /**
     * 获取参与统计信息
     */
    @Override
    public void requsetCYTouData(Map<String,String> postMap) {
        // postMap is sent without formatPostParams, unlike the close and create presenters.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingCYTouInfo(postMap)
                .compose(Rxutil.<FNMeetingCYTouBean>handleResult())
                .compose(Rxutil.<FNMeetingCYTouBean>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<FNMeetingCYTouBean>(mContext,true) {
                    @Override
                    public void onNext(FNMeetingCYTouBean resp) {
                        // The statistics bean has its own callback, separate from the list
                        // callback shared below. mView is called without a null check.
                        mView.showCYTouData(resp);
                    }

                    // Delegates straight to ProgressSubscriber; the view gets no error-specific
                    // callback here.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                })
        );
    }

    /**
     * 获取参与人员列表
     */
    @Override
    public void requsetCYListData(Map<String,String> postMap) {
        // Returns FNMeetingCYPresonBean items, the same element type that the sign-in and FT lists
        // use.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingCYListInfo(postMap)
                .compose(Rxutil.<List<FNMeetingCYPresonBean>>handleResult())
                .compose(Rxutil.<List<FNMeetingCYPresonBean>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<FNMeetingCYPresonBean>>(mContext,true) {
                    @Override
                    public void onNext(List<FNMeetingCYPresonBean> resp) {
                        // This callback also receives the sign-in and FT lists. Concurrent
                        // requests overwrite each other in arrival order, not request order.
                        mView.showCYListData(resp);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                })
        );
    }

    /**
     * 获取签到列表
     */
    @Override
    public void requsetCYQDListData(Map<String,String> postMap) {
        // Same chain and bean type as the participant list; only the endpoint differs.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingCYQDListInfo(postMap)
                .compose(Rxutil.<List<FNMeetingCYPresonBean>>handleResult())
                .compose(Rxutil.<List<FNMeetingCYPresonBean>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<FNMeetingCYPresonBean>>(mContext,true) {
                    @Override
                    public void onNext(List<FNMeetingCYPresonBean> resp) {
                        // Shares showCYListData with the other two list requests.
                        mView.showCYListData(resp);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                })
        );
    }

    /**
     * 获取FT人员列表
     */
    @Override
    public void requsetCYFTListData(Map<String,String> postMap) {
        // The third list source, again with identical handling; only the API method differs.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingCYFTListInfo(postMap)
                .compose(Rxutil.<List<FNMeetingCYPresonBean>>handleResult())
                .compose(Rxutil.<List<FNMeetingCYPresonBean>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<FNMeetingCYPresonBean>>(mContext,true) {
                    @Override
                    public void onNext(List<FNMeetingCYPresonBean> resp) {
                        // Results land in the same view callback as the other lists.
                        mView.showCYListData(resp);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                })
        );
    }
}
