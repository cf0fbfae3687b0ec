/*
 * Handles address list, detail, add, delete and edit requests, each through the same chain: the
 * HttpMethods singleton's ApiServer call, Rxutil.handleResult, Rxutil.rxSchedulerHelper, delivery
 * on the Android main thread, and a ProgressSubscriber built from the stored context with the flag
 * true, registered through addSubscribe. List and detail results go to their own show methods,
 * while add, delete and edit pass the returned string to showTip.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.AddrBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.AddrManageContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class AddrManagePresenter extends RxPresenter<AddrManageContract.View> implements AddrManageContract.Presenter {

    /**
     * Held only to build the ProgressSubscriber that each request creates.
     */
    private Context mContext;

    public AddrManagePresenter(Context context) {
        mContext = context;
    }

    @Override
    public void requestAddrListInfo() {
        // Takes no parameters, and the whole list arrives in one onNext.
        ProgressSubscriber<List<AddrBean>> subscribeWith = HttpMethods.getInstance()
                .getApiServer()
                .requestAddrListInfo()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<AddrBean>>(mContext,true) {

                    @Override
                    public void onNext(List<AddrBean> addrBeans) {
                        mView.showAddrListInfo(addrBeans);
                    }
                });
        addSubscribe(subscribeWith);

    }

    @Override
    public void requestAddrDetailInfo() {
        // Unlike delete, no address id is passed in; the API call is made with no arguments.
        ProgressSubscriber<AddrBean> subscribeWith = HttpMethods.getInstance()
                .getApiServer()
                .requestAddrDetailInfo()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<AddrBean>(mContext, true) {

                    @Override
                    public void onNext(AddrBean bean) {
                        mView.showAddrDetailInfo(bean);
                    }
                });
        addSubscribe(subscribeWith);
    }

    @Override
    public void requestAddrAddInfo(Map<String, String> parameters) {
        ProgressSubscriber<String> subscribeWith = HttpMethods.getInstance()
                .getApiServer()
                .requestAddrAddInfo(FormatParamsUtil.formatPostParams(parameters))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<String>(mContext, true) {

                    @Override
                    public void onNext(String msg) {
                        // The server's message string goes straight to the view as a tip, and the
                        // view is not told which operation produced it.
                        mView.showTip(msg);
                    }
                });
        addSubscribe(subscribeWith);
    }

    @Override
    public void requestAddrDelInfo(String addrId) {
        ProgressSubscriber<String> subscribeWith = HttpMethods.getInstance()
                .getApiServer()
                .requestAddrDelInfo(addrId)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<String>(mContext, true) {

                    @Override
                    public void onNext(String msg) {
                        // Uses the same showTip path as add, so the text the user sees comes from
                        // the server.
                        mView.showTip(msg);
                    }
                });
        addSubscribe(subscribeWith);
    }

    @Override
    public void requestAddrEditInfo(Map<String, String> parameters) {
        ProgressSubscriber<String> subscribeWith = HttpMethods.getInstance()
                .getApiServer()
                .requestAddrEditInfo(FormatParamsUtil.formatPostParams(parameters))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<String>(mContext, true) {

                    @Override
                    public void onNext(String msg) {
                        mView.showTip(msg);
                    }
                });
        addSubscribe(subscribeWith);
    }

}
