/*
 * initMyKnowledgeStar takes no input and returns void. The View declares one callback,
 * initMyKnowledgeStarSuc, which receives a MyKnowledgeStarBean.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.MyKnowledgeStarBean;

public interface MyKnowledgeStarContract {

    interface View extends IBaseView {
        void initMyKnowledgeStarSuc(MyKnowledgeStarBean mMyKnowledgeStarBean);
    }

    interface Presenter extends BasePresenter<View> {
        void initMyKnowledgeStar();
    }
}
