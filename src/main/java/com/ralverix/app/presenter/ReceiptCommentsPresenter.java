/*
 * Fetches a list of comment entries and submits a comment update through the shared API server,
 * then reports each result to the attached view. Each call builds an Rx chain, applies Rxutil's
 * scheduler helper and result handler, and registers the subscription with addSubscribe. The
 * context given to the constructor is only passed on to each ProgressSubscriber.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.CommentsBean;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.ReceiptCommentsContract;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ReceiptCommentsPresenter extends RxPresenter<ReceiptCommentsContract.View> implements ReceiptCommentsContract.Presenter {

    private Context mContext;

    public ReceiptCommentsPresenter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public void requestData(int type, Map<String, String> map) {
        // The caller's type is not sent to the server. It is captured and handed back to both
        // showList and showErrorView, so the view can tell which request answered.
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .requestCommentsData(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<List<NewsCommonBean>>handleResult())
                .subscribeWith(new ProgressSubscriber<List<NewsCommonBean>>(mContext,true) {
                    @Override
                    public void onNext(List<NewsCommonBean> newsCommonBeanList) {
                        mView.showList(type,newsCommonBeanList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs before the view is told to
                        // show its error state for this type.
                        super.onError(e);
                        mView.showErrorView(type);
                    }
                }));
    }

    @Override
    public void updateCommend(RequestBody body) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .updateCommend(body)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<CommentsBean>handleResult())
                .subscribeWith(new ProgressSubscriber<CommentsBean>(mContext) {
                    @Override
                    public void onNext(CommentsBean commentsBean) {
                        // The returned CommentsBean is ignored. With no onError override, a
                        // failure reaches only the base subscriber's handling, and the view gets
                        // no callback.
                        mView.commendSuc();
                    }
                }));
    }
}
