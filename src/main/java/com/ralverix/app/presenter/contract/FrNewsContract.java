/*
 * Contract for the message center. The presenter sends list, mark-as-read and first-page requests
 * for several message categories. The view gets message lists, a read confirmation, first-page
 * data or an error state. Both halves also inherit DialogContract's members.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.MessageFirstBean;
import com.ralverix.app.bean.NewsListBean;

import java.util.List;
import java.util.Map;

public interface FrNewsContract {
    interface View extends IBaseView,DialogContract.View {
        //请求我的消息
        void showList(List<NewsListBean> list);
        /**
         * Takes no error code, so only the fact of a failure reaches the view, not which of the
         * many requests failed.
         */
        void showErrorView();

        //标记单个消息为已读
        void showMessageRead();

        //消息首页信息
        void showFirstData(MessageFirstBean firstBean);

    }

    interface Presenter extends BasePresenter<View>,DialogContract.Presenter {
        /**
         * Parameters go in as a string-to-string map, as with every list and read-marking request
         * here; the four first-page requests take none.
         */
        void requestData(Map<String, String> paramsGetMsg);

        //请求我的消息
        void requestJxxMsg(Map<String, String> paramsJxxGetMsg);

        //标记消息为已读，个人消息
        void requestMessageRead(Map<String, String> paramsMsgSetRead);

        //标记消息为全部已读，个人消息
        void requestMessageAllRead(Map<String, String> paramsMsgRead);

        //首页个人消息
        void requestMessageSystemFirstData();

        //首页审核公告
        void requestMessageSZMDFirstData();

        //首页相识卡包
        void requestMessageXSKBFirstData();

        //首页接受公司
        void requestMessageJSSFirstData();

        //相识卡包消息
        void requestXSKBMsg(Map<String, String> paramsXSKBMsg);

        //相识卡包全部已读
        void requestXSKBMessageAllRead(Map<String, String> paramsXSKBReadAll);

        //审核公告消息
        void requestSZMDMsg(Map<String, String> paramsSZMDMsg);

        //审核公告全部已读
        void requestSZMDMessageAllRead(Map<String, String> paramsSZMDReadAll);
    }
}
