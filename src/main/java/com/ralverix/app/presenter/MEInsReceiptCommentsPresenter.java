/*
 * Loads a list of news items from the message endpoint and posts a comment, reporting each result
 * to the attached view through its own ProgressSubscriber. A failed list load shows the view's
 * error view after the base error handling.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.CommentsBean;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.MEInsReceiptCommentsContract;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MEInsReceiptCommentsPresenter extends RxPresenter<MEInsReceiptCommentsContract.View> implements MEInsReceiptCommentsContract.Presenter {
    /**
     * Context handed to every ProgressSubscriber this presenter creates.
     */
    private Context mContext;

    public MEInsReceiptCommentsPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestMessageMexfPLData(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestMessageMexfPLData(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<List<NewsCommonBean>>handleResult())
                .subscribeWith(new ProgressSubscriber<List<NewsCommonBean>>(mContext, true) {
                    @Override
                    public void onNext(List<NewsCommonBean> newsBeans) {
                        // The list goes to showList exactly as received, so an empty or null
                        // result is for the view to handle.
                        mView.showList(newsBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first, then the error view is shown.
                        mView.showErrorView();
                    }
                }));
    }

    /**
     * The CommentsBean returned for the new comment is not read; only success reaches the view,
     * through commendSuc. ImgDetailPresenter.updateCommend, by contrast, fills the same response
     * in and passes it on.
     */
    @Override
    public void updateCommend(RequestBody requestBody) {
        addSubscribe(HttpMethods.getInstance().getApiServer().updateCommend(requestBody)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<CommentsBean>handleResult())
                .subscribeWith(new ProgressSubscriber<CommentsBean>(mContext) {
                    @Override
                    public void onNext(CommentsBean commentsBean) {
                        mView.commendSuc();
                    }
                }));
    }
}
