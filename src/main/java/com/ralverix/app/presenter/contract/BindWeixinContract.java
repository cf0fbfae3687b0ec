/*
 * Ties a WeChat binding and login screen to its presenter. The presenter checks a username, logs
 * in with a request map plus a WeixinInfoBean, and sends verification codes. The view gets a
 * boolean check result and navigation callbacks.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.WeixinInfoBean;

import java.util.Map;

public interface BindWeixinContract {
    interface View extends IBaseView {

        void onCheckFinished(boolean flag);

        void onEmployeeLogin();

        /**
         * Takes three separate strings rather than the WeixinInfoBean that login receives.
         */
        void toRegisterActivity(String openId, String space, String headImg);

        void goMainActivity();// 微信登陆成功后跳转到首页

        void sendSuc();// 获取验证码成功
    }

    interface Presenter extends BasePresenter<BindWeixinContract.View> {

        void checkIsValid(String username);

        void login(Map<String, String> map, WeixinInfoBean bean);// 微信登陆

        void sendVerification(Map<String, String> map);//微信发验证码
    }
}
