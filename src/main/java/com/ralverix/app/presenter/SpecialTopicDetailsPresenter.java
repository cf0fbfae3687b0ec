/*
 * Loads the details of one special topic by id and shows them. The id goes straight to
 * requestSpecialTopicDetails. The reply passes through handleResult, the scheduler helper and a
 * main-thread observeOn, and arrives as a SpecialTopic.VRecommendation.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.SpecialTopic;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.SpecialTopicDetailsContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SpecialTopicDetailsPresenter extends RxPresenter<SpecialTopicDetailsContract.View> implements SpecialTopicDetailsContract.Presenter {
    private Context mContext;

    public SpecialTopicDetailsPresenter(Context context){
        this.mContext = context;
    }

    @Override
    public void requestSpecialTopicDetails(String specialTopicID) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .requestSpecialTopicDetails(specialTopicID)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<SpecialTopic.VRecommendation>(mContext) {
                    @Override
                    public void onNext(SpecialTopic.VRecommendation specialTopic) {
                        // A null payload and a null mView both skip the update, so
                        // showSpecialTopicDetails is called only when there is both data and an
                        // attached view.
                        if (specialTopic!=null) {
                            if (mView!=null) {
                                mView.showSpecialTopicDetails(specialTopic);
                            }
                        }
                    }
                }));
    }

}
