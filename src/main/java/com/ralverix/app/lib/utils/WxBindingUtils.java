/*
 * Binds the user's WeChat account: ShareSDK authorization fetches the WeChat profile, the fields
 * are copied into a WeixinInfoBean and the openid is stored, then the bean is posted as JSON to
 * the server. The outcome reaches the caller through OnWxUpdateListener, with cancellation
 * reported to no one.
 */
package com.ralverix.app.lib.utils;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralverix.app.bean.WeixinInfoBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.NoDataException;
import com.ralverix.app.http.Rxutil;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class WxBindingUtils {

    public void updateWx(Activity activity, OnWxUpdateListener listener) {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(false);

        //回调信息，可以在这里获取基本的授权返回的信息，但是注意如果做提示和UI操作要传到主线程handler里去执行
        wechat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform plat, int action, Throwable throwable) {
                listener.onError(throwable);
            }

            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                // sex must arrive as an Integer; casting a missing or non-Integer value throws
                // inside this callback. It is kept as text and parsed back to int in
                // updateWeixinInfo.
                WeixinInfoBean weixinInfoBean = new WeixinInfoBean();
                weixinInfoBean.setNickname((String) res.get("nickname"));
                weixinInfoBean.setOpenId((String) res.get("openid"));
                weixinInfoBean.setFace((String) res.get("headimgurl"));

                weixinInfoBean.setSex((int) res.get("sex") + "");
                weixinInfoBean.setCountry((String) res.get("country"));
                weixinInfoBean.setProvince((String) res.get("province"));
                weixinInfoBean.setCity((String) res.get("city"));
                // The openid is saved before the server call, so it stays stored even if the
                // binding request fails.
                SpUtil.putString("openId", (String) res.get("openid"));
                // The user id comes from local storage, not from WeChat.
                weixinInfoBean.setUserId(SpUtil.getString("userId"));
                updateWeixinInfo(activity, weixinInfoBean, listener);


            }

            @Override
            public void onCancel(Platform plat, int action) {
            }
        });
        ShareSDK.setActivity(activity);
        // Starts authorization and the profile fetch; the result arrives in onComplete or onError
        // above.
        wechat.showUser(null);//授权并获取用户信息
    }

    private void updateWeixinInfo(Activity activity, WeixinInfoBean weixinInfoBean, OnWxUpdateListener listener) {
        // Any null argument ends the binding silently, with no listener call.
        if (activity == null || weixinInfoBean == null || listener == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", weixinInfoBean.getUserId());
            jsonObject.put("openId", weixinInfoBean.getOpenId());
            jsonObject.put("openid", weixinInfoBean.getOpenId());
            // A sex value that is not an integer string throws here and is reported through the
            // catch below.
            jsonObject.put("sex", Integer.parseInt(weixinInfoBean.getSex()));
            jsonObject.put("nickname", weixinInfoBean.getNickname());
            jsonObject.put("face", weixinInfoBean.getFace());
            jsonObject.put("country", weixinInfoBean.getCountry());
            jsonObject.put("province", weixinInfoBean.getProvince());
            jsonObject.put("city", weixinInfoBean.getCity());
            // The server call carries the stored login token as access_token.
            jsonObject.put("access_token", SpUtil.getString("token"));
            jsonObject.put("appId", "YOUR_WECHAT_APP_ID");
            jsonObject.put("appIdKey", "vlookAppId");
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            // The returned subscription is not kept, so nothing here can cancel this request.
            HttpMethods.getInstance().getApiServer().updateWeixinInfo(body)
                    .compose(Rxutil.handleResult())
                    .compose(Rxutil.rxSchedulerHelper())
                    .subscribeWith(new DefaultSubscriber<Object>(activity) {
                        @Override
                        public void onNext(Object loginBeanResult) {
                            listener.onSuccess(loginBeanResult);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A NoDataException counts as success and yields an empty Object.
                            // Other errors go to the listener's onError.
                            if (e instanceof NoDataException) {
                                listener.onSuccess(new Object());
                            } else {
                                listener.onError(e);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                    });
        } catch (
                Exception e) {
            // JSON building or parsing failures reach the listener as errors, and no request is
            // sent.
            listener.onError(e);
        }
    }

    public interface OnWxUpdateListener {
        void onSuccess(Object o);

        void onError(Throwable e);
    }
}
