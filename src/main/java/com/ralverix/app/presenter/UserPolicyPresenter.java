/*
 * Fetches the user agreement or the privacy policy and shows either one on the same page view.
 * Both methods build a fresh ApiServer from BuildRetrofit and pass the response through the Rxutil
 * transformers. They unpack the UserPolicyBean the same way, so they differ only in the endpoint
 * called. Each subscription is registered through addSubscribe and reports through a
 * ProgressSubscriber on the stored context.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.UserPolicyBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.UserPolicyContract;

public class UserPolicyPresenter extends RxPresenter<UserPolicyContract.View> implements UserPolicyContract.Presenter {
    private Context mContext;

    public UserPolicyPresenter(Context context) {
        this.mContext=context;
    }

    @Override
    public void getUserPolicy() {
        addSubscribe(BuildRetrofit.buildRetrofit()
                .create(ApiServer.class)
                .getUserPolicy()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<UserPolicyBean>(mContext) {
                    @Override
                    public void onNext(UserPolicyBean userPolicyBean) {
                        // A null update time or main content becomes an empty string, so the view
                        // always receives text for those two; the name is passed as it comes, null
                        // included.
                        mView.showPage(
                                userPolicyBean.getName(),
                                userPolicyBean.getUpdateTime()==null?"":userPolicyBean.getUpdateTime(),
                                userPolicyBean.getMainContent()!=null?userPolicyBean.getMainContent():"");
                    }
                }));
    }

    @Override
    public void getPrivacyPolicy() {
        addSubscribe(BuildRetrofit.buildRetrofit()
                .create(ApiServer.class)
                .getPrivacyPolicy()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<UserPolicyBean>(mContext) {
                    @Override
                    public void onNext(UserPolicyBean userPolicyBean) {
                        // Same unpacking as getUserPolicy; a change to one has to be made to both
                        // to keep the two pages consistent.
                        mView.showPage(
                                userPolicyBean.getName(),
                                userPolicyBean.getUpdateTime()==null?"":userPolicyBean.getUpdateTime(),
                                userPolicyBean.getMainContent()!=null?userPolicyBean.getMainContent():"");
                    }
                }));
    }

}
