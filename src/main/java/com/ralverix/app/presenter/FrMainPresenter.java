/*
 * Requests a list of DialogInfo using the caller's unformatted map. The list reaches the view on
 * the main thread after Rxutil.handleResult and rxSchedulerHelper, and the Disposable is
 * registered through addSubscribe.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.FrMainContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class FrMainPresenter extends RxPresenter<FrMainContract.View> implements FrMainContract.Presenter {


    /**
     * Context used to build the ProgressSubscriber.
     */
    private Context mContext;

    public FrMainPresenter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public void requestDialogInfo(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestDialogInfo(map)
                .compose(Rxutil.<List<DialogInfo>>handleResult())
                .compose(Rxutil.<List<DialogInfo>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<DialogInfo>>(mContext, true) {
                    @Override
                    public void onNext(List<DialogInfo> data) {
                        // Unlike the other presenters here, this one checks mView before use. When
                        // it is null, the received list is dropped instead of being dereferenced.
                        if (mView != null) {
                            mView.showDialogInfoList(data);
                        }
                    }
                }));
    }
}
