/*
 * Declares three request and callback pairs: a parameterless query whose callback takes a single
 * DaiLiJYBean.YGJY, and two actions whose view callbacks carry no data.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.DaiLiJYBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 待签劳动合同 员工劳动合同
 */
public interface DaiLiHtJYContract {

    interface View extends IBaseView {

        void showDLYGJY( DaiLiJYBean.YGJY info);//待签员工查询接口。

        void showDLJYSH();//待签员工劳动合同审核通过接口。

        void showDLYGSQ();
    }

    interface Presenter extends BasePresenter<DaiLiHtJYContract.View> {

        void requstDLYGJYInfo();//待签员工查询接口。

        void requstDLJYSH(Map<String, String> map);//待签员工劳动合同审核通过接口。

        /**
         * Declared with HashMap rather than the Map interface used elsewhere, so callers must pass
         * a HashMap or a subclass.
         */
        void reqDLYGSQ(HashMap<String, String> map);

    }
}
