/*
 * Covers four request kinds, and each presenter request has one matching view callback. Three of
 * the callbacks receive typed lists and one receives a URL string.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.DaiLiJYBean;
import com.ralverix.app.bean.DaiLiMyHtBean;
import com.ralverix.app.bean.SignHtBean;

import java.util.List;
import java.util.Map;

/**
 * 代理合同
 */
public interface DaiLiHtContract {

    interface View extends IBaseView {

        void showSignHt(List<SignHtBean> list);//代理修改个人信息/公司信息合同列表

        void showSignMyHt(List<DaiLiMyHtBean> list);//我的合同列表

        /**
         * Elements are the nested YGJY type declared inside DaiLiJYBean, not DaiLiJYBean itself.
         */
        void showDLJYHt(List<DaiLiJYBean.YGJY> list);//代理劳动合同列表

        void showDLSignUrl(String url);//创建签约链接。
    }

    interface Presenter extends BasePresenter<DaiLiHtContract.View> {

        void requstSignList(Map<String, String> map);//代理修改个人信息/公司信息合同列表

        /**
         * The only request in this Presenter that takes no parameter map.
         */
        void requstSignMyHtList();//我的合同列表

        void requstDLJYList(Map<String, String> map);//代理劳动合同列表

        /**
         * The view receives only the resulting URL as a String.
         */
        void requstDLSignUrl(Map<String, String> map);//创建签约链接。
    }
}
