/*
 * Sends a close request for an FN meeting and notifies the view once the server accepts it. The
 * request uses the shared API server with handleResult and rxSchedulerHelper, and the result is
 * delivered on the main thread.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.FNMeetingCloseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class FNMeetingClosePresenter extends RxPresenter<FNMeetingCloseContract.View> implements FNMeetingCloseContract.Presenter {
    private Context mContext;

    public FNMeetingClosePresenter(Context context){
        this.mContext = context;
    }

    /**
     * 关闭
     */
    @Override
    public void requsetCloseData(Map<String,String> postMap) {
        // postMap is reformatted with formatPostParams before sending, as in the create and edit
        // calls.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingCloseInfo(FormatParamsUtil.formatPostParams(postMap))
                .compose(Rxutil.<Object>handleResult())
                .compose(Rxutil.<Object>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext,true) {
                    @Override
                    public void onNext(Object resp) {
                        // The payload is typed as Object and discarded; reaching onNext is itself
                        // the success signal.
                        mView.showCloseData();
                    }

                    // Only delegates to ProgressSubscriber, so the view gets no failure callback
                    // from this presenter.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                })
        );
    }
}
