/*
 * Backs the third registration step. It loads agent data, submits certification and agreement
 * requests, fetches agreement and sign URLs, sends an agent notice, loads a policy text and looks
 * up a user by invitation code. Each method asks BuildRetrofit for a client, applies
 * Rxutil.handleResult and then the scheduler helper, and registers the chain with addSubscribe.
 * Results go straight to a matching mView method. In this class, only getUserInfoByInvitationCode
 * checks mView for null first.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.AgentDataBean;
import com.ralverix.app.bean.RandCodeBean;
import com.ralverix.app.bean.UserPolicyBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.IRegisterThirdStepContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class RegisterThirdStepPresenter extends RxPresenter<IRegisterThirdStepContract.View> implements IRegisterThirdStepContract.Presenter {

    private Context mContext;

    public RegisterThirdStepPresenter(Context mContext){
        this.mContext = mContext;
    }


    @Override
    public void registerInit(Map<String, String> params) {

        // The params map is passed on unchanged, and the AgentDataBean from the response goes to
        // registerInitSuccess without any check.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .getAgentData(params)
                .compose(Rxutil.<AgentDataBean>handleResult())
                .compose(Rxutil.<AgentDataBean>rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<AgentDataBean>(mContext) {
                    @Override
                    public void onNext(AgentDataBean agentDataBean) {
                        mView.registerInitSuccess(agentDataBean);
                    }
                }));
    }

    @Override
    public void registerCertifi(Map<String, String> params) {
        // The whole string map from the server is passed on, so the view picks the entries it
        // needs.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .registerCertifi(params)
                .compose(Rxutil.<Map<String,String>>handleResult())
                .compose(Rxutil.<Map<String,String>>rxSchedulerHelper())

                .subscribeWith(new ProgressSubscriber<Map<String,String>>(mContext)
                {
                    @Override
                    public void onNext(Map<String,String> result) {
                        mView.registerCertifiSuccess(result);
                    }
                })
        );

    }

    @Override
    public void registerJxsxy(Map<String,String> params) {
        // This uses the same endpoint as reqDLJXSInfo below, but here the full map reaches the
        // view instead of a single entry.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .registerJxsxy(params)
                .compose(Rxutil.<Map<String,String>>handleResult())
                .compose(Rxutil.<Map<String,String>>rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<Map<String,String>>(mContext)
                {
                    @Override
                    public void onNext(Map<String,String> result) {
                        mView.registerJxsxySuccess(result);
                    }
                })
        );

    }

    @Override
    public void reqDLJXSInfo(Map<String, String> params) {
        // Calls the registerJxsxy endpoint, the same one the method above uses, but hands the view
        // only the url entry. The extra observeOn keeps onNext on the Android main thread after
        // rxSchedulerHelper.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .registerJxsxy(params)
                .compose(Rxutil.<Map<String, String>>handleResult())
                .compose(Rxutil.<Map<String, String>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Map<String, String>>(mContext){
                    @Override
                    public void onNext(Map<String, String> map) {
                        // A null map ends with no callback. A map without a url key still calls
                        // showTopDLXYInfo, passing null.
                        if (map != null){
                            String url = map.get("url");
                            mView.showTopDLXYInfo(url);
                        }
                    }
                }));
    }

    @Override
    public void getMakeSignUrl(Map<String, String> params) {
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .getMakeSignUrl(params)
                .compose(Rxutil.<Map<String, String>>handleResult())
                .compose(Rxutil.<Map<String, String>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Map<String, String>>(mContext){
                    @Override
                    public void onNext(Map<String, String> map) {
                        // Same rule as above: a null map is skipped, and a missing url entry
                        // reaches showMakeSignUrl as null.
                        if (map != null){
                            String url = map.get("url");
                            mView.showMakeSignUrl(url);
                        }
                    }
                }));
    }

    @Override
    public void agentNotice(Map<String, String> params) {
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .agentNotice(params)
                .compose(Rxutil.<Object>handleResult())
                .compose(Rxutil.<Object>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext){
                    @Override
                    public void onNext(Object o) {
                        // The response value is handed to agentNoticeSuc as a plain Object, with
                        // no conversion or check.
                        mView.agentNoticeSuc(o);
                    }
                }));
    }

    @Override
    public void requestProtocol(final String typeId) {
        // The typeId is final so the subscriber can return it together with the policy, which lets
        // showPolicy tell which document arrived.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .registerPolicy(typeId)
                .compose(Rxutil.<UserPolicyBean>handleResult())
                .compose(Rxutil.<UserPolicyBean>rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<UserPolicyBean>(mContext) {
                    @Override
                    public void onNext(UserPolicyBean bean) {
                        mView.showPolicy(bean,typeId);
                    }
                }));
    }

    @Override
    public void getUserInfoByInvitationCode(String code) {
        // The invitation code is the only input and is sent to the getTobeId endpoint. The
        // resulting RandCodeBean is handed over as is.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .getTobeId(code)
                .compose(Rxutil.<RandCodeBean>handleResult())
                .compose(Rxutil.<RandCodeBean>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<RandCodeBean>(mContext) {
                    @Override
                    public void onNext(RandCodeBean bean) {
                        // The view is called only while mView is non-null.
                        if (mView != null) {
                            mView.onGetSuccess(bean);
                        }
                    }
                }));
    }
}
