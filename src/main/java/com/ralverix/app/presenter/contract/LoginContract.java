/*
 * Login contract. The presenter logs in by open ID from parameters together with a WeixinInfoBean,
 * and getTobeId requests a RandCodeBean for a phone. The view gets callbacks for binding Weixin,
 * the main screen, employee login and registration, plus dismissDialog.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.RandCodeBean;
import com.ralverix.app.bean.WeixinInfoBean;

import java.util.Map;

public interface LoginContract extends IBaseView {
    interface View extends IBaseView {
        void gotoBindWeixinActivity();

        void gotoMainActivity();

        void onEmployeeLogin();

        void toRegisterActivity(String phone, String code, String invitationCode);

        void getTobeIdSuc(RandCodeBean randCodeBean);

        void dismissDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void LoginByOpenId(Map<String, String> params, WeixinInfoBean loginResultBean);

        void getTobeId(String phone);
    }
}
