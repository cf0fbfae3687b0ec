/*
 * Loads news items from the like-and-collection endpoint for one list type and shows them on the
 * attached view. Failures are reported through the error view for that same type.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.LikeAndCollectionContract;

import java.util.List;
import java.util.Map;

public class LikeAndCollectionPresenter extends RxPresenter<LikeAndCollectionContract.View> implements LikeAndCollectionContract.Presenter {
    private Context mContext;

    public LikeAndCollectionPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * type is never sent in the request; it is echoed to showList or showErrorView so the view
     * updates the right list.
     */
    @Override
    public void requestData(final int type, Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestLikeAndCollectionData(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<List<NewsCommonBean>>handleResult())
                .subscribeWith(new ProgressSubscriber<List<NewsCommonBean>>(mContext, true) {
                    @Override
                    public void onNext(List<NewsCommonBean> newsBeans) {
                        // A null list is dropped without showing the error view, unlike
                        // HotTitlePresenter.requestData, which treats null as an error.
                        if (newsBeans != null) {
                            mView.showList(type, newsBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first, then the error view for the captured type is
                        // shown.
                        mView.showErrorView(type);
                    }
                }));
    }
}
