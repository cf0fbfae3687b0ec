/*
 * Drives an enterprise staff screen: fetching employees, adding and deleting one, checking a phone
 * and ID pair, requesting an invitation and sending a verification code. Most calls use the shared
 * HttpMethods API server with the handleResult and rxSchedulerHelper chain. checkPhoneAndID and
 * sendVerification instead create a new ApiServer from BuildRetrofit. sendVerification also skips
 * handleResult and inspects resp_code itself, so the two paths report failures differently.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.Employee;
import com.ralverix.app.bean.Invitation;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.EnterpriseStaffListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseStaffListPresenter extends RxPresenter<EnterpriseStaffListContract.View> implements EnterpriseStaffListContract.Presenter{
    private Context mContext;

    public EnterpriseStaffListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void requestStaff(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestEnterpriseStaff(params)
                .compose(Rxutil.<List<Employee>>handleResult())
                .compose(Rxutil.<List<Employee>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<Employee>>(mContext) {
            @Override
            public void onNext(List<Employee> o) {
                // Empty or null lists are ignored, so a response of [] leaves the current list on
                // screen.
                if (o != null && o.size() > 0 && mView != null){
                    mView.showStaff(o);
                }
            }
        }));
    }

    @Override
    public void addEmployee(RequestBody body) {
        addSubscribe(HttpMethods.getInstance().getApiServer().addEmployee(body)
        .compose(Rxutil.handleResult())
        .compose(Rxutil.rxSchedulerHelper())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
            @Override
            public void onNext(Integer integer) {
                if (integer != null && mView != null){
                    mView.onAddFinished(integer);
                }
            }

        }));
    }

    @Override
    public void deleteEmployee(RequestBody body) {
        addSubscribe(HttpMethods.getInstance().getApiServer().deleteEmployee(body)
        .compose(Rxutil.handleResult())
        .compose(Rxutil.rxSchedulerHelper())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ProgressSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object o) {
                // Deletion ignores the payload and only needs a view to notify.
                if (mView != null){
                    mView.onDeletedFinished();
                }
            }
        }));
    }

    @Override
    public void checkPhoneAndID(final String type, final String phone, final String idCard,
                                final String name, final String countryCode, final int position) {
        // Only mobile and idCard are sent. type, name, countryCode and position never leave the
        // device; they are echoed back to the view unchanged with a positive result.
        Map<String,String> params = new HashMap<>();
        params.put("mobile",phone);
        params.put("idCard",idCard);
        // Here rxSchedulerHelper is composed before handleResult, the reverse of the other calls,
        // and no observeOn follows.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class).checkMobileAndId(params)
        .compose(Rxutil.rxSchedulerHelper())
        .compose(Rxutil.handleResult())
        .subscribeWith(new ProgressSubscriber<Boolean>(mContext,true) {
            @Override
            public void onNext(Boolean resp) {
                // A false result produces no callback and no message.
                if (resp){
                    mView.checkPhoneAndIdOK(type,phone,idCard,name,countryCode,position);
                }
            }
        }));
    }

    @Override
    public void requestInvitation(RequestBody body) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestInvitation(body)
        .compose(Rxutil.handleResult())
        .compose(Rxutil.rxSchedulerHelper())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ProgressSubscriber<Invitation>(mContext) {
            @Override
            public void onNext(Invitation o) {
                // The Invitation payload is forwarded without its own null check; only the view is
                // checked.
                if (mView != null){
                    mView.onSendInvitation(o);
                }
            }
        }));
    }

    @Override
    public void sendVerification(Map<String, String> params) {
        // Threading is set directly here with subscribeOn(io) and observeOn(mainThread) instead of
        // rxSchedulerHelper. The response arrives as a plain Object because handleResult is not
        // applied.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class).getVerification(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ProgressSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object object) {
                try {
                    // The untyped response is serialised back to JSON with Gson so that org.json
                    // can read its fields by name.
                    String jsonStr = new Gson().toJson(object);
                    JSONObject json = new JSONObject(jsonStr);
                    // getString reads resp_code as text, and success means that text equals "0". A
                    // missing key throws JSONException, which is caught below, so neither
                    // onSendSuccuss nor a toast happens.
                    if ("0".equals(json.getString("resp_code"))){
                        if (mView != null){
                            mView.onSendSuccuss();
                        }
                    }else {
                        // Any other code shows the server's resp_msg and skips the view callback.
                        ToastUtil.showShort(json.getString("resp_msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));

    }
}
