/*
 * Sends an activity sign-in. The caller's map passes through FormatParamsUtil.formatPostParams and
 * goes to activityAttend. The reply then goes through Rxutil.handleResult and rxSchedulerHelper
 * before reaching the view.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.FNMeetingSignInContract;

import java.util.Map;

public class FNMeetingSignInPresenter extends RxPresenter<FNMeetingSignInContract.View>
        implements FNMeetingSignInContract.Presenter {


    /**
     * Context used to build the ProgressSubscriber.
     */
    private Context mContext;

    /**
     * 构造中初始化
     */
    public FNMeetingSignInPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void activitySignIn(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().activityAttend(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.<Object>handleResult())
                .compose(Rxutil.<Object>rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<Object>(mContext, true) {
                    // The returned Object is forwarded as is to signInSuccess. No onError is
                    // overridden, so failures use ProgressSubscriber's own handling.
                    @Override
                    public void onNext(Object data) {
                        mView.signInSuccess(data);
                    }
                }));
    }


}
