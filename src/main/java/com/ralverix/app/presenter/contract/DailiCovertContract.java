/*
 * Declares five presenter requests and three view callbacks. The two map-taking requests for
 * conversion info and its release have no data-carrying callback, while the contract info request
 * pairs with a typed bean.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.DaiLiCovertHtBean;

import java.util.Map;

/**
 * 代理转企
 */
public interface DailiCovertContract {

    interface View extends IBaseView {

        /**
         * Has no parameters, so any data returned for the info request does not reach the view
         * through this method.
         */
        void showDLCovertCompanyInfo();//代理转企信息

        void showDLCovertCompanyHtInfo(DaiLiCovertHtBean info);//代理转企合同信息

        void showMakeSignUrl(String url);//5.当sign为2时，调用此接口，生成企业签名。/当sign为3时，调用此接口，获取员工版合同地址，一般用于查看签名结果。
    }

    interface Presenter extends BasePresenter<DailiCovertContract.View> {

        void requsetDLCovertCompanyInfo(Map<String, String> map);//代理转企信息

        void requsetDLRestCovertCompanyInfo(Map<String, String> map);//解除代理转企合同信息

        /**
         * Takes no map, unlike every other request in this Presenter.
         */
        void requsetDLCovertCompanyHtInfo();//代理转企合同信息

        /**
         * Same signature as getMakeSignUrl in DaiLiHtSignContract, with showMakeSignUrl as its
         * view side here too.
         */
        void getMakeSignUrl(Map<String, String> map);//5.当sign为2时，调用此接口，生成企业签名。/当sign为3时，调用此接口，获取员工版合同地址，一般用于查看签名结果。

        void reqShiMingInfo(Map<String, String> map);//3.实名开户二要素信息。
    }
}
