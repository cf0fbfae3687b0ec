/*
 * Presenter with three requests. It loads protocol text by type id, loads EmpowerBean data, and
 * submits a signature value together with a protocol type. Policy text is fetched through a fresh
 * BuildRetrofit service; the other two requests use HttpMethods' shared one. All three pass
 * through handleResult() and rxSchedulerHelper() and are held through addSubscribe.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.EmpowerBean;
import com.ralverix.app.bean.UserPolicyBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.NoDataException;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.EmpowerProveContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class EmpowerProvePresenter extends RxPresenter<EmpowerProveContract.View> implements EmpowerProveContract.Presenter {

    /**
     * Context given to every ProgressSubscriber in this class.
     */
    private Context mContext;

    public EmpowerProvePresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void requestProtocol(final String typeId) {
        // typeId is final so the inner subscriber can return it alongside the policy, telling the
        // view which protocol arrived. No observeOn step is added to this chain.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class).registerPolicy(typeId)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<UserPolicyBean>(mContext) {
                    @Override
                    public void onNext(UserPolicyBean policyBean) {
                        mView.showPolicy(policyBean,typeId);
                    }
                }));
    }

    @Override
    public void requestEmpowerProveInfo() {
        // The EmpowerBean goes to showEmpowerProveInfo as received; errors use the default
        // handling.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestEmpowerInfo()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<EmpowerBean>(mContext, true) {
                    @Override
                    public void onNext(EmpowerBean dataBean) {
                        mView.showEmpowerProveInfo(dataBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void requestFinishEmpowerData(String protocolType, String signKeyValueStr) {
        // Builds a two-key map, "type" and "signImg", which is then formatted with
        // FormatParamsUtil before posting.
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("type", protocolType);
        paramsMap.put("signImg", signKeyValueStr);
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFinishEmpowerInfo(FormatParamsUtil.formatPostParams(paramsMap))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object dataBean) {
                        mView.showFinishEmpower();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A NoDataException is treated like a normal result and calls
                        // showFinishEmpower. Every other error takes the ProgressSubscriber
                        // default path.
                        if (e instanceof NoDataException) {
                            mView.showFinishEmpower();
                        } else {
                            super.onError(e);
                        }
                    }
                }));
    }

}
