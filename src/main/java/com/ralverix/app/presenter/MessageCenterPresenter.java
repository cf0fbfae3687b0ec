/*
 * Fetches the message-center count and passes it to MessageCenterContract.View, registering the
 * request's Disposable with addSubscribe.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.MessageCenterBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.MessageCenterContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class MessageCenterPresenter extends RxPresenter<MessageCenterContract.View> implements MessageCenterContract.Presenter {
    private Context mContext;

    public MessageCenterPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void requsetMessageNum() {
        // handleResult comes before the scheduler helper, and the final observeOn keeps onNext on
        // the Android main thread.
        Disposable disposable = HttpMethods.getInstance().getApiServer().requestMessageCenterNum()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<MessageCenterBean>(mContext, true) {
                    @Override
                    public void onNext(MessageCenterBean messageCenterBean) {
                        // Unlike the other presenters, this does no null check on the bean or on
                        // mView.
                        mView.showMessageNum(messageCenterBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(disposable);
    }
}
