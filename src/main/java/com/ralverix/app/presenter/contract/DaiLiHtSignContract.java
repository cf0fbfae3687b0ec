/*
 * The presenter declares seven requests, but the view has only four callbacks. reqDLXYInfo,
 * reqDLJXSInfo and reqShiMingInfo have no same-named view callback. Every request takes a string
 * parameter map.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.AgentDataBean;

import java.util.Map;

public interface DaiLiHtSignContract {

    interface View extends IBaseView {
        void showTopDLXYInfo(String url);//1.代理协议

        /**
         * The view gets only the URL string, not which sign case produced it, so the caller has to
         * track that itself.
         */
        void showMakeSignUrl(String url);//5.当sign为2时，调用此接口，生成企业签名。/当sign为3时，调用此接口，获取员工版合同地址，一般用于查看签名结果。

        /**
         * Takes Object, so the one callback shared by both notice cases carries no typed payload.
         */
        void agentNoticeSuc(Object o);//9.代理企业待签提醒。/10.全给员工。

        /**
         * Receives a single AgentDataBean for every kind of data that registerInit covers.
         */
        void showInitSuccess(AgentDataBean bean); // 注册地址短信，个人、企业信息/地址显示数据接口
    }

    interface Presenter extends BasePresenter<DaiLiHtSignContract.View> {

        void reqTopDLXYInfo(Map<String, String> map);//1.代理协议

        void reqDLXYInfo(Map<String, String> map);//2.代理协议修改

        void reqDLJXSInfo(Map<String, String> map);//3.代理协议修改记录。

        void getMakeSignUrl(Map<String, String> map);//5.当sign为2时，调用此接口，生成企业签名。/当sign为3时，调用此接口，获取员工版合同地址，一般用于查看签名结果。

        void agentNotice(Map<String, String> map);//9.代理企业待签提醒。/10.全给员工。

        void registerInit(Map<String, String> map); // 注册地址短信，个人、企业信息/地址显示数据接口

        /**
         * Same signature as the reqShiMingInfo declared in DailiCovertContract.
         */
        void reqShiMingInfo(Map<String, String> map);//3.实名开户二要素信息。

    }
}
