/*
 * Signs a staff member in, fetches the staff profile with the new token, stores session and
 * profile data in preferences, and checks whether a mobile number is registered. login must run
 * first: it saves the parent id in mParentId and, on a usable token, calls getUserInfo, which
 * reads that field for its own request. Only after the profile arrives are the token and profile
 * written with SpUtil and the view told to open the main screen. Every request is registered
 * through addSubscribe and reports through a ProgressSubscriber on the stored context.
 */
package com.ralverix.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.LoginBean;
import com.ralverix.app.bean.StaffLoginBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.TimeUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.StaffLoginContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffLoginPresenter extends RxPresenter<StaffLoginContract.View> implements StaffLoginContract.Presenter {
    private Context mContext;
    /**
     * Parent id from the latest login call; getUserInfo reads it later, so a second login before
     * the first finishes replaces the value both requests use.
     */
    private String mParentId;

    public StaffLoginPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void login(Map<String, String> requestMap,String parentId) {
        mParentId=parentId;
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .login(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<LoginBean>(mContext) {
                    @Override
                    public void onNext(LoginBean loginBean) {
                        if(loginBean!=null){
                            String token = loginBean.getAccess_token();
                            int resp_cod = loginBean.resp_code;

                            // A login fails when the token is null or empty, or when resp_code is
                            // 401 even if a token came back; for example, token "abc" with code
                            // 401 shows resp_msg and stops. A null LoginBean does nothing.
                            if (TextUtils.isEmpty(token)||resp_cod==401){
                                ToastUtil.showShort(loginBean.resp_msg);
                            }else{
                                // Success moves on to the profile request instead of finishing
                                // here, so nothing is saved until that second call succeeds.
                                getUserInfo(loginBean);
                            }
                        }
                    }
                }));
    }

    @Override
    public void sendVerification(Map<String, String> map) {
        addSubscribe(BuildRetrofit.buildRetrofit()
                .create(ApiServer.class)
                .getVerification(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        try {
                            // The untyped response is re-serialized with Gson so resp_code and
                            // resp_msg can be read from a JSONObject.
                            String respData = new Gson().toJson(o);
                            JSONObject jo = new JSONObject(respData);
                            // Success only when resp_code reads as "0"; any other code is shown as
                            // a toast, and a missing key throws JSONException, which is printed
                            // and nothing else.
                            if("0".equals(jo.getString("resp_code"))){
                                //发送验证码
                                mView.sendSuc();
                            }else{
                                ToastUtil.showShort(jo.getString("resp_msg"));
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Second step of login: requests the staff profile with the parent id saved by login, the
     * access token as a parameter and isAgent set to "1". The request goes through a Retrofit
     * instance built with the same token by buildRetrofitWithHead.
     */
    private void getUserInfo(final LoginBean bean){
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("parentId",mParentId);
        requestMap.put("access_token",bean.getAccess_token());
        requestMap.put("isAgent","1");
        addSubscribe(BuildRetrofit.buildRetrofitWithHead(bean.getAccess_token())
                .create(ApiServer.class)
                .getStaffUserInfo(requestMap)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<StaffLoginBean>(mContext, true) {
                    @Override
                    public void onNext(StaffLoginBean staffLoginBean) {
                        if (staffLoginBean!=null){
                            // The token, refresh token and the time they were stored are written
                            // only here, after the profile succeeds, so a failed profile call
                            // writes none of them.
                            SpUtil.putString("token", bean.getAccess_token());
                            SpUtil.putString("renewalToken", bean.getRefresh_token());
                            SpUtil.putLong("latestTimeOfToken", TimeUtils.getNowMills());

                            SpUtil.putString("userId", AppUtils.getString(staffLoginBean.getUserId()));
                            SpUtil.putString("avatar",staffLoginBean.getAvatar());
                            SpUtil.putString("mobile", staffLoginBean.getMobile());
                            SpUtil.putString("username", staffLoginBean.getName());
                            // Level and user type are fixed values for every staff login, not
                            // taken from the response.
                            SpUtil.putString("level", "none_employee");
                            SpUtil.putString("user_type", "employee");
                            // Navigation comes last, after all preference writes have been issued.
                            mView.toMainActivity();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // One specific server message is shown directly as a toast; every other
                        // error, including one with a null message, goes to the base handler.
                        if("所属公司不匹配".equals(e.getMessage())){
                            ToastUtil.showShort(e.getMessage());
                        }else{
                            super.onError(e);
                        }
                    }
                }));
    }

    @Override
    public void checkIsValid(String mobile) {
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .checkMobileRegistered(mobile)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext,true) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Reaching onNext means the server did not return the already-exists
                        // error, so the number is reported as not registered whatever the Boolean
                        // holds.
                        if(mView!=null){
                            mView.onCheckFinished(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The "number already exists" error is the registered signal. All other
                        // errors go to the base handler.
                        if(e!=null&&"手机号码已存在".equals(e.getMessage())&&mView!=null){
                            mView.onCheckFinished(true);
                        }else {
                            super.onError(e);
                        }
                    }
                }));
    }
}
