/*
 * Fetches two lists of FNMeetingSearchBean, one from requestFNMeetingMyFaInfo and one from
 * requestFNMeetingMyJoinInfo. Each reply goes through Rxutil.handleResult, rxSchedulerHelper and
 * main-thread delivery before reaching the view. Both maps are sent as given, with no
 * FormatParamsUtil step, and both Disposables are registered through addSubscribe.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.FNMeetingSearchBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.FNMeetingMyContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class FNMeetingMyPresenter extends RxPresenter<FNMeetingMyContract.View>
        implements FNMeetingMyContract.Presenter {


    /**
     * Context handed to both ProgressSubscriber instances.
     */
    private Context mContext;

    /**
     * 构造中初始化
     */
    public FNMeetingMyPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Each call starts its own request, and the whole list it returns goes to
     * showFNMeetingMyFaData.
     */
    @Override
    public void requsetFNMeetingMyFaListData(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingMyFaInfo(map)
                .compose(Rxutil.<List<FNMeetingSearchBean>>handleResult())
                .compose(Rxutil.<List<FNMeetingSearchBean>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<FNMeetingSearchBean>>(mContext, true) {
                    @Override
                    public void onNext(List<FNMeetingSearchBean> data) {
                        mView.showFNMeetingMyFaData(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    /**
     * The joined list is reported through showFNMeetingMyFaData, the same callback as the list
     * above. The call carries only the list, so it does not say which of the two requests produced
     * it.
     */
    @Override
    public void requsetFNMeetingMyJoinListData(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingMyJoinInfo(map)
                .compose(Rxutil.<List<FNMeetingSearchBean>>handleResult())
                .compose(Rxutil.<List<FNMeetingSearchBean>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<FNMeetingSearchBean>>(mContext, true) {
                    @Override
                    public void onNext(List<FNMeetingSearchBean> data) {
                        mView.showFNMeetingMyFaData(data);
                    }

                    // Error handling stays with ProgressSubscriber, and the view receives nothing
                    // on failure.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }


}
