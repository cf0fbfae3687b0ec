/*
 * Feeds a main listing screen from four separate requests: header data, a list, banner ads and a
 * lately list. Each takes the same path: an API server call, Rxutil.handleResult,
 * rxSchedulerHelper and observeOn the Android main thread, then one View method. The four methods
 * share nothing beyond mContext and the RxPresenter base that receives each Disposable. So they
 * need no call order, and each result reaches the view on its own.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.ActivityLatelyBean;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.FNMeetingMainDataBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.FNMeetingMainContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FNMeetingMainPresenter extends RxPresenter<FNMeetingMainContract.View>
        implements FNMeetingMainContract.Presenter {


    /**
     * Context for every ProgressSubscriber created by the four requests.
     */
    private Context mContext;

    /**
     * 构造中初始化
     */
    public FNMeetingMainPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Takes no parameters: the endpoint is called bare and the whole FNMeetingMainDataBean goes to
     * showFNMeetingData.
     */
    @Override
    public void requsetFNMeetingData() {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingMainInfo()
                .compose(Rxutil.<FNMeetingMainDataBean>handleResult())
                .compose(Rxutil.<FNMeetingMainDataBean>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<FNMeetingMainDataBean>(mContext, true) {
                    @Override
                    public void onNext(FNMeetingMainDataBean data) {
                        mView.showFNMeetingData(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    /**
     * The map passes through FormatParamsUtil.formatParams, and the value that call returns
     * becomes the request argument. The result is typed as a list of the bean's nested
     * FNMeetingData.
     */
    @Override
    public void requsetFNMeetingDataList(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingMainInfoList(FormatParamsUtil.formatParams(map))
                .compose(Rxutil.<List<FNMeetingMainDataBean.FNMeetingData>>handleResult())
                .compose(Rxutil.<List<FNMeetingMainDataBean.FNMeetingData>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<FNMeetingMainDataBean.FNMeetingData>>(mContext, true) {
                    @Override
                    public void onNext(List<FNMeetingMainDataBean.FNMeetingData> data) {
                        mView.showFNMeetingDataList(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    /**
     * Builds its parameters here instead of taking them from the caller, so each banner request
     * carries the same single position entry.
     */
    @Override
    public void requsetFNMeetingBannerData() {
        Map<String, String> map = new HashMap<>();
        map.put("position", "400");
        FormatParamsUtil.formatParams(map);
        // Passes the local map built above, and the reply is read as a list of Advertisement for
        // showMainFNMeetingBannerData.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestVClassAD(map)
                .compose(Rxutil.<List<Advertisement>>handleResult())
                .compose(Rxutil.<List<Advertisement>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<Advertisement>>(mContext, true) {
                    @Override
                    public void onNext(List<Advertisement> data) {
                        mView.showMainFNMeetingBannerData(data);
                    }

                    // Leaves failures to ProgressSubscriber, so the view gets no banner callback
                    // when the request fails.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    /**
     * Takes no parameters, like requsetFNMeetingData. The list of ActivityLatelyBean is passed on
     * untouched.
     */
    @Override
    public void requestActivityLatelyList() {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestActivityLatelyList()
                .compose(Rxutil.<List<ActivityLatelyBean>>handleResult())
                .compose(Rxutil.<List<ActivityLatelyBean>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<ActivityLatelyBean>>(mContext, true) {
                    @Override
                    public void onNext(List<ActivityLatelyBean> data) {
                        mView.showActivityLatelyList(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }
}
