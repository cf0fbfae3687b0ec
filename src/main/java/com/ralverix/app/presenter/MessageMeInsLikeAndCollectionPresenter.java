/*
 * Loads one message list for MessageMeInsLikeAndCollectionContract.View in two kinds of request: a
 * one-off first-data call and a list call driven by caller-supplied parameters. Both hand their
 * Disposable to addSubscribe. On failure, both let ProgressSubscriber handle the error and then
 * tell the view to show its error state.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.MessageMexfFirstBean;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.MessageMeInsLikeAndCollectionContract;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class MessageMeInsLikeAndCollectionPresenter extends RxPresenter<MessageMeInsLikeAndCollectionContract.View>
        implements MessageMeInsLikeAndCollectionContract.Presenter {
    private Context mContext;

    public MessageMeInsLikeAndCollectionPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void requestMessageMexfFirstData() {
        // Takes no parameters, and a null bean is dropped silently rather than passed to
        // showFirstData.
        Disposable disposable = HttpMethods.getInstance().getApiServer().requestMessageMexfFirstData()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<MessageMexfFirstBean>(mContext) {
                    @Override
                    public void onNext(MessageMexfFirstBean messageMexfFirstBean) {
                        if (messageMexfFirstBean != null) {
                            mView.showFirstData(messageMexfFirstBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so the base handling happens before
                        // showErrorView switches the view's state.
                        super.onError(e);
                        mView.showErrorView();
                    }
                });
        addSubscribe(disposable);

    }

    @Override
    public void requestMessageMexfData(Map<String, String> map) {
        Disposable disposable = HttpMethods.getInstance().getApiServer().requestMessageMexfData(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<List<NewsCommonBean>>(mContext, true) {
                    @Override
                    public void onNext(List<NewsCommonBean> newsCommonBeans) {
                        // An empty list still reaches showList; only a null result is skipped.
                        if (newsCommonBeans != null) {
                            mView.showList(newsCommonBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                });
        addSubscribe(disposable);
    }
}
