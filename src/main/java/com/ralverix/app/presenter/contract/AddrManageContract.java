/*
 * Declares the address management contract: five presenter requests cover add, edit, delete, list
 * and detail, and the view has callbacks for a list, a single address and a text tip.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.AddrBean;

import java.util.List;
import java.util.Map;

public interface AddrManageContract {

     /**
      * Presenter comes before View here; the unqualified View still resolves to the nested
      * AddrManageContract.View.
      */
     interface Presenter extends BasePresenter<View> {

        void requestAddrAddInfo(Map<String, String> map);//1.添加地址
        void requestAddrEditInfo(Map<String, String> map);//2.编辑地址
        void requestAddrDelInfo(String addrId);//3.删除地址
        void requestAddrListInfo();//4.获取地址列表
        /**
         * Unlike edit and delete, the detail request takes no parameter at all.
         */
        void requestAddrDetailInfo();//5.获取地址详情

    }

    interface View extends IBaseView {
        void showAddrListInfo(List<AddrBean> addrList);//获取地址列表成功
        void showAddrDetailInfo(AddrBean addr);//获取地址详情成功

        /**
         * The only View callback here that takes a plain message string rather than bean data.
         */
        void showTip(String msg);
    }
}
