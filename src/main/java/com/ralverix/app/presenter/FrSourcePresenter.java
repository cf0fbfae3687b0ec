/*
 * Fetches title data and dialog info for a view. Each call goes through the HttpMethods
 * singleton's api server with Rxutil transformers and a ProgressSubscriber on the stored Context,
 * and is registered through addSubscribe. Results go to the view in mView. Neither method
 * overrides onError, so a failure gets no view callback from this class.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.BaseBean;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.FrSourceContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class FrSourcePresenter extends RxPresenter<FrSourceContract.View>
        implements FrSourceContract.Presenter{
    /**
     * Context passed to each ProgressSubscriber; it is set once in the constructor.
     */
    private Context mContext;
    public FrSourcePresenter(Context context) {
        this.mContext = context;
    }


    /**
     * Passes map to initMainTitleData and hands the List<BaseBean> to showMainTitle as received,
     * empty or not. It uses the one-argument ProgressSubscriber constructor.
     */
    @Override
    public void requestMainTitleData(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().initMainTitleData(map)
        .compose(Rxutil.handleResult())
        .compose(Rxutil.rxSchedulerHelper())
        .subscribeWith(new ProgressSubscriber<List<BaseBean>>(mContext) {
            @Override
            public void onNext(List<BaseBean> list) {
                mView.showMainTitle(list);
            }
        }));
    }

    /**
     * Forwards the dialog list only when mView is set and the list has at least one entry; a null
     * list or one of size 0 does nothing.
     */
    @Override
    public void requestDialogInfo(Map<String, String> map) {
        addSubscribe(
                HttpMethods.getInstance().getApiServer().requestDialogInfo(map)
                        .compose(Rxutil.handleResult())
                        .compose(Rxutil.rxSchedulerHelper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ProgressSubscriber<List<DialogInfo>>(mContext,true) {
                            @Override
                            public void onNext(List<DialogInfo> dialogInfoList) {
                                if (null!=mView && null!=dialogInfoList && dialogInfoList.size()>0) {
                                    mView.showDialogInfoList(dialogInfoList);
                                }
                            }
                        })
        );
    }
}
