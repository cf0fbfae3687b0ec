/*
 * Sends a YYZZ submission built from a parameter map, and fetches a submitted entry's
 * YyzzDetailBean by id, passing each result to the ZhiZhaoContract view. Both calls apply
 * Rxutil.handleResult and rxSchedulerHelper, observe on the main thread, and are registered with
 * RxPresenter.addSubscribe. Errors are left to ProgressSubscriber.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.YyzzDetailBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.ZhiZhaoContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class ZhiZhaoPresenter extends RxPresenter<ZhiZhaoContract.View> implements ZhiZhaoContract.Presenter {
    /**
     * Context passed to each ProgressSubscriber created here.
     */
    private Context mContext;

    public ZhiZhaoPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void requstSubmit(Map<String, String> params) {
        // FormatParamsUtil.formatPostParams converts the map into a post body before sending, and
        // the string the server returns is shown through showSuc.
        addSubscribe(HttpMethods.getInstance().getApiServer().submitYYZZ(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<String>(mContext) {
                    @Override
                    public void onNext(String msg) {
                        mView.showSuc(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view gets no callback; only ProgressSubscriber's handling
                        // runs.
                        super.onError(e);
                    }
                }));

    }

    @Override
    public void requestYYZZDetail(String submittedId) {
        // The id is sent as given, and the detail bean goes to showYYZZDetail unchanged.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestYYZZDetail(submittedId)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<YyzzDetailBean>(mContext) {
                    @Override
                    public void onNext(YyzzDetailBean yydetailBean) {
                        mView.showYYZZDetail(yydetailBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
