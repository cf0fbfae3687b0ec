/*
 * Loads a policy text, employee details and invitation data, and sends verification codes,
 * forwarding each outcome to the attached view. requestProtocol and sendVerification build a fresh
 * ApiServer from BuildRetrofit, while the other two use the shared instance in HttpMethods. Each
 * subscription is registered through addSubscribe and reports through a ProgressSubscriber on the
 * stored context. sendVerification alone skips the Rxutil transformers and reads the raw response
 * body itself.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.Employee;
import com.ralverix.app.bean.Invitation;
import com.ralverix.app.bean.UserPolicyBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.IStaffContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffContractPresenter extends RxPresenter<IStaffContract.View> implements IStaffContract.Presenter {
    private Context mContext;

    public StaffContractPresenter(Context context) {
        this.mContext=context;
    }

    @Override
    public void requestProtocol(String typeId) {
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .registerPolicy(typeId)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<UserPolicyBean>(mContext) {
                    @Override
                    public void onNext(UserPolicyBean userPolicyBean) {
                        // typeId is captured from the call and handed back with the policy,
                        // pairing each response with the type that was asked for.
                        mView.showPolicy(userPolicyBean,typeId);
                    }
                }));
    }

    @Override
    public void requestEmployeeInfo(Map<String, String> requestMap) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .requestEmployeeInfo(requestMap)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Employee>(mContext) {
                    @Override
                    public void onNext(Employee employeeInfo) {
                        // Drops the result when the body is null or the view is gone.
                        if(employeeInfo!=null&&mView!=null){
                            mView.showEmployeeInfo(employeeInfo);
                        }
                    }
                }));
    }

    @Override
    public void requestInvitation(RequestBody body) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .requestInvitation(body)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Invitation>(mContext) {
                    @Override
                    public void onNext(Invitation invitation) {
                        // Only the view is checked here; a null invitation is still forwarded to
                        // it.
                        if(mView!=null){
                            mView.onSendInvitation(invitation);
                        }
                    }
                }));
    }

    @Override
    public void sendVerification(Map<String, String> requestData) {
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .getVerification(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        try {
                            // The untyped response is serialized back to JSON with Gson and parsed
                            // as a JSONObject so its fields can be read by name.
                            String respData = new Gson().toJson(o);
                            JSONObject jo = new JSONObject(respData);
                            // getString turns the resp_code value into text, so success means it
                            // reads exactly "0"; any other value shows resp_msg as a toast. A
                            // missing key throws JSONException, which is only printed, and the
                            // view is not told.
                            if("0".equals(jo.getString("resp_code"))){
                                //发送验证码
                                if(mView!=null){
                                    mView.onSendSuccess();
                                }
                            }else{
                                ToastUtil.showShort(jo.getString("resp_msg"));
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }
                }));
    }
}
