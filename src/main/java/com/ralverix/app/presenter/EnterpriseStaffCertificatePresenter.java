/*
 * Lists and adds staff certificates through the shared API server. Both calls use the same chain:
 * handleResult unwraps the envelope, rxSchedulerHelper sets threading, and observeOn moves
 * delivery to the main thread. The list goes to showStaffCertificates, and a successful add
 * triggers onAddFinished. Both skip the view when it is null.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.StaffCertificate;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.EnterpriseStaffCertificateContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class EnterpriseStaffCertificatePresenter extends RxPresenter<EnterpriseStaffCertificateContract.View> implements EnterpriseStaffCertificateContract.Presenter {
    private Context mContext;

    public EnterpriseStaffCertificatePresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void requestStaffCertificates(Map<String, String> params) {
        // The params map is sent as given.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestStaffCertificate(params)
                .compose(Rxutil.<List<StaffCertificate>>handleResult())
                .compose(Rxutil.<List<StaffCertificate>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<StaffCertificate>>(mContext) {
                    @Override
                    public void onNext(List<StaffCertificate> o) {
                        // Unlike the tax and staff lists, an empty list is still forwarded to
                        // showStaffCertificates; only null is filtered out.
                        if (o != null && mView != null){
                            mView.showStaffCertificates(o);
                        }
                    }
                }));
    }

    @Override
    public void addStaffCertificate(RequestBody body){
        addSubscribe(HttpMethods.getInstance().getApiServer().addStaffCertificate(body)
        .compose(Rxutil.handleResult())
        .compose(Rxutil.rxSchedulerHelper())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ProgressSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object object) {
                // A null payload from handleResult means no onAddFinished call, even if the
                // request itself completed.
                if (object != null && mView != null){
                    mView.onAddFinished();
                }
            }
        }));
    }
}
