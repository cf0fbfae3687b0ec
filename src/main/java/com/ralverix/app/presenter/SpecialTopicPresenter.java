/*
 * Fetches a special topic, sends like or dislike votes, records clicks and loads the current
 * user's profile, handing each result to the attached view. Every method builds a request from the
 * shared API server in HttpMethods and passes it through the Rxutil transformers. It then
 * subscribes with a ProgressSubscriber built on the stored context and registers the subscription
 * through addSubscribe. The view is read from mView only when a response arrives, not when the
 * request is made.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.bean.SpecialTopic;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.SpecialTopicContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class SpecialTopicPresenter extends RxPresenter<SpecialTopicContract.View> implements SpecialTopicContract.Presenter {

    /**
     * Context handed to every ProgressSubscriber this presenter creates; it is set once in the
     * constructor and kept for the presenter's lifetime.
     */
    private Context mContext;

    public SpecialTopicPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void requestSpecialTopic(String id) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .requestSpecialTopic(id)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<SpecialTopic>(mContext) {
                    @Override
                    public void onNext(SpecialTopic specialTopic) {
                        // A null topic or a detached view drops the result without calling the
                        // view.
                        if (specialTopic != null && mView != null) {
                            mView.showSpecialTopic(specialTopic);
                        }
                    }
                }));
    }

    @Override
    public void likeOrDisLike(RequestBody body, int position) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .likeOrDisLike(body)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                    @Override
                    public void onNext(Integer integer) {
                        // position is captured from the call, so the view refreshes the same row
                        // that was voted on, using the integer the server returned for it.
                        mView.refreshItem(position,integer);
                    }
                }));
    }

    @Override
    public void addClickRecord(String recordId) {
        // The response is not used here: the anonymous subscriber overrides no callback, so only
        // the base ProgressSubscriber reacts to the outcome.
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .addClickRecord(recordId)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext,true) {

                }));
    }

    @Override
    public void requestUserInfo(Map<String, String> params) {
        // Unlike the other requests in this presenter, rxSchedulerHelper is applied before
        // handleResult, and no observeOn to the main thread follows.
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .requestInfoOfMine(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<EdUserBean>(mContext, true) {
                    @Override
                    public void onNext(EdUserBean edUserBean) {
                        // A null profile is skipped; any other value goes straight to the view.
                        if(edUserBean!=null){
                            mView.showUserInfo(edUserBean);
                        }
                    }
                }));
    }
}
