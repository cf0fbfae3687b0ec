/*
 * Fetches a list of special topics for the caller's params and hands it to the view with dataType
 * passed back. dataType is never sent with the request; it only labels the result so the view can
 * tell which list the data belongs to. The chain applies handleResult, then the scheduler helper,
 * then the main thread, the same order as the details presenter.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.SpecialTopic;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.SpecialTopicListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class SpecialTopicListPresenter extends RxPresenter<SpecialTopicListContract.View> implements SpecialTopicListContract.Presenter {
    private Context mContext;

    public SpecialTopicListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void requestSpecialTopicList(Map<String, String> params, final String dataType) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .requestSpecialTopicList(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<SpecialTopic>>(mContext){
                    @Override
                    public void onNext(List<SpecialTopic> specialTopics) {
                        // A null result and a null mView both skip the callback. A non-null empty
                        // list is still delivered to showSpecialTopicList.
                        if (specialTopics!=null) {
                            if (mView!=null) {
                                mView.showSpecialTopicList(specialTopics, dataType);
                            }
                        }
                    }
                }));
    }
}
