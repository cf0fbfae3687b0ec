/*
 * Fetches four independent data sets and passes each straight to a matching view method: the sign
 * list, the DLJY list, a signing URL, and the list from requestDaiLiMyHtInfo. The calls share
 * nothing but mContext and can run in any order. Each is tracked with addSubscribe, unwrapped by
 * Rxutil.handleResult and delivered on the main thread.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.DaiLiJYBean;
import com.ralverix.app.bean.DaiLiMyHtBean;
import com.ralverix.app.bean.SignHtBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.DaiLiHtContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class DaiLiHtPresenter extends RxPresenter<DaiLiHtContract.View> implements DaiLiHtContract.Presenter {

    private Context mContext;

    public DaiLiHtPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void requstSignList(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .requestSignHtList(map)
                .compose(Rxutil.<List<SignHtBean>>handleResult())
                .compose(Rxutil.<List<SignHtBean>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<SignHtBean>>(mContext) {
                    @Override
                    public void onNext(List<SignHtBean> listBeans) {
                        // The list is passed on as received, with no empty check, so the view
                        // decides how to show an empty result.
                        mView.showSignHt(listBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This override only delegates, so errors get exactly the
                        // ProgressSubscriber handling.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void requstDLJYList(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .getDLJYList(map)
                .compose(Rxutil.<List<DaiLiJYBean.YGJY>>handleResult())
                .compose(Rxutil.<List<DaiLiJYBean.YGJY>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<DaiLiJYBean.YGJY>>(mContext) {
                    @Override
                    public void onNext(List<DaiLiJYBean.YGJY> listBeans) {
                        mView.showDLJYHt(listBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void requstDLSignUrl(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .getMakeSignUrl(map)
                .compose(Rxutil.<Map<String, String>>handleResult())
                .compose(Rxutil.<Map<String, String>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Map<String, String>>(mContext) {
                    @Override
                    public void onNext(Map<String, String> listBeans) {
                            // Only the "url" entry of the returned map is used. If that key is
                            // absent, Map.get yields null and the view receives null.
                            if (listBeans != null) {
                                String url = listBeans.get("url");
                                mView.showDLSignUrl(url);
                            }

                    }
                }));
    }

    @Override
    public void requstSignMyHtList() {
        // Unlike the other three requests this one takes no parameters, and its ProgressSubscriber
        // gets the extra true argument, as requestMoreHistory's does.
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .requestDaiLiMyHtInfo()
                .compose(Rxutil.<List<DaiLiMyHtBean>>handleResult())
                .compose(Rxutil.<List<DaiLiMyHtBean>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<DaiLiMyHtBean>>(mContext,true) {
                    @Override
                    public void onNext(List<DaiLiMyHtBean> listBeans) {
                        mView.showSignMyHt(listBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

}
